/*
 * Binds the attendance data entity to its mapper through MyBatis-Plus ServiceImpl, so every
 * operation this service offers is an inherited generic CRUD method. It is registered as a Spring
 * bean and receives its mapper by field injection.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessDateAttendanceData;
import com.obderix.scs.mapper.AccessDateAttendanceDataMapper;
import com.obderix.scs.service.AccessDateAttendanceDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (AccessDateAttendanceData)表服务实现类
 */
@Service
public class AccessDateAttendanceDataServiceImpl extends ServiceImpl<AccessDateAttendanceDataMapper, AccessDateAttendanceData> implements AccessDateAttendanceDataService {

    @Autowired
    private AccessDateAttendanceDataMapper accessDateAttendanceDataMapper;


}
