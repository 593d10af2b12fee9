package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DwssHwpGrindAndCutUserRef;

import org.springframework.stereotype.Repository;

/**
 * 危险作业-高处作业-打磨与切割作业人员(scs_dwss_hwp_grind_and_cut_user_ref)，持久层
 *
 */
@Repository
public interface DwssHwpGrindAndCutUserRefMapper extends BaseMapper<DwssHwpGrindAndCutUserRef> {
}
