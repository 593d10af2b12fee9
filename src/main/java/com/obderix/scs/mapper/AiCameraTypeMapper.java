package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiCameraType;

import org.springframework.stereotype.Repository;

/**
 * AI摄像头类型(scs_ai_camera_type)，持久层
 *
 */
@Repository
public interface AiCameraTypeMapper extends BaseMapper<AiCameraType> {

}
