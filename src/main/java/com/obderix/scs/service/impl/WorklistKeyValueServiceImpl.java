/*
 * Exposes worklist key-value records through the CRUD operations inherited from MyBatis-Plus
 * ServiceImpl, adding no methods or logic of its own beyond that generic base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.WorklistKeyValue;
import com.obderix.scs.mapper.WorklistKeyValueMapper;
import com.obderix.scs.service.WorklistKeyValueService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorklistKeyValueServiceImpl extends ServiceImpl<WorklistKeyValueMapper, WorklistKeyValue> implements WorklistKeyValueService {

    @Autowired
    private WorklistKeyValueMapper worklistKeyValueMapper;

}
