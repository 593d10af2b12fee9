package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiText;

import org.springframework.stereotype.Repository;

/**
 * AI预警文本推送(scs_ai_text)，持久层
 *
 */
@Repository
public interface AiTextMapper extends BaseMapper<AiText> {
}
