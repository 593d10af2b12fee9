/*
 * Gives the user-reference records of work inspection applications the CRUD operations inherited
 * from MyBatis-Plus ServiceImpl. This class adds no behaviour of its own, so every operation it
 * offers comes from the generic base class and its mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.WorkInspectionApplicationUserRef;
import com.obderix.scs.mapper.WorkInspectionApplicationUserRefMapper;
import com.obderix.scs.service.WorkInspectionApplicationUserRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkInspectionApplicationUserRefServiceImpl extends ServiceImpl<WorkInspectionApplicationUserRefMapper, WorkInspectionApplicationUserRef> implements WorkInspectionApplicationUserRefService {

    @Autowired
    private WorkInspectionApplicationUserRefMapper workInspectionApplicationUserRefMapper;
}
