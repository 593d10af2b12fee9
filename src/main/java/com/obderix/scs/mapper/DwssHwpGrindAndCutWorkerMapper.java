package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;

import org.springframework.stereotype.Repository;

/**
 * 危险作业-高处作业-打磨与切割作业-工人(scs_dwss_hwp_grind_and_cut_worker)，持久层
 *
 */
@Repository
public interface DwssHwpGrindAndCutWorkerMapper extends BaseMapper<DwssHwpGrindAndCutWorker> {
}
