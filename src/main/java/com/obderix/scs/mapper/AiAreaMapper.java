package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiArea;

import org.springframework.stereotype.Repository;

/**
 * AI区域划分(scs_ai_area)，持久层
 *
 */
@Repository
public interface AiAreaMapper extends BaseMapper<AiArea> {
}
