package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiAlarmType;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * AI告警类型(scs_ai_alarm_type)，持久层
 *
 */
@Repository
public interface AiAlarmTypeMapper extends BaseMapper<AiAlarmType> {

    /**
     * 根据摄像头id获取事件列表
     * @param cameraId 摄像头id
     * @return
     */
    List<AiAlarmType> getListByCameraId(Long cameraId);

}
