/*
 * Exposes workbench task records through the CRUD operations inherited from MyBatis-Plus
 * ServiceImpl, adding no methods or logic of its own beyond that base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.WorkbenchTask;
import com.obderix.scs.mapper.WorkbenchTaskMapper;
import com.obderix.scs.service.WorkbenchTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkbenchTaskServiceImpl extends ServiceImpl<WorkbenchTaskMapper, WorkbenchTask> implements WorkbenchTaskService {
    @Autowired
    private WorkbenchTaskMapper workbenchTaskMapper;
}
