/*
 * Gives daily body-camera alarm statistics rows the generic MyBatis-Plus CRUD service. It adds no
 * methods of its own: saving, listing and removal all come from ServiceImpl and its mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatSafetyBodyCameraAlarmDayCount;
import com.obderix.scs.mapper.StatSafetyBodyCameraAlarmDayCountMapper;
import com.obderix.scs.service.StatSafetyBodyCameraAlarmDayCountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全管理-执法记录仪(历史)报警日统计 服务实现类
 * </p>
 */
@Service
public class StatSafetyBodyCameraAlarmDayCountServiceImpl extends ServiceImpl<StatSafetyBodyCameraAlarmDayCountMapper, StatSafetyBodyCameraAlarmDayCount> implements StatSafetyBodyCameraAlarmDayCountService {

    /**
     * A second reference to the table's mapper, injected by field; ServiceImpl keeps its own.
     */
    @Autowired
    private StatSafetyBodyCameraAlarmDayCountMapper statSafetyBodyCameraAlarmDayCountMapper;

}
