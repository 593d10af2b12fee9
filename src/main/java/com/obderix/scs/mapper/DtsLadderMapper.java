package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DtsLadder;

import org.springframework.stereotype.Repository;

/**
 * 风机-梯子-现场(scs_dts_ladder)，持久层
 *
 */
@Repository
public interface DtsLadderMapper extends BaseMapper<DtsLadder> {
}
