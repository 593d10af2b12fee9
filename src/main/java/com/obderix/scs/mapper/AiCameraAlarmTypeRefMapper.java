package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiCameraAlarmTypeRef;

import org.springframework.stereotype.Repository;

/**
 * 摄像头与事件关联表(scs_ai_camera_alarm_type_ref)，持久层
 *
 */
@Repository
public interface AiCameraAlarmTypeRefMapper extends BaseMapper<AiCameraAlarmTypeRef> {

}
