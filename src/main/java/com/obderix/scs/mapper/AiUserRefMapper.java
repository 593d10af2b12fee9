package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiUserRef;

import org.springframework.stereotype.Repository;

/**
 * AI摄像头与项目人员关联表(scs_ai_user_ref)，持久层
 *
 */
@Repository
public interface AiUserRefMapper extends BaseMapper<AiUserRef> {

}
