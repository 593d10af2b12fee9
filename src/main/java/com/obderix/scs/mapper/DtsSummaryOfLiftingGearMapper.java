package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DtsSummaryOfLiftingGear;

import org.springframework.stereotype.Repository;

/**
 * 吊装机械-汇总(scs_dts_summary_of_lifting_gear)，持久层
 *
 */
@Repository
public interface DtsSummaryOfLiftingGearMapper extends BaseMapper<DtsSummaryOfLiftingGear> {
}
