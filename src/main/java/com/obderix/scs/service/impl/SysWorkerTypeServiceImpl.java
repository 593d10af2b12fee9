/*
 * Lists worker types filtered by name and state through the mapper's custom query. Generic CRUD on
 * the worker type table comes from the MyBatis-Plus ServiceImpl base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysWorkerType;
import com.obderix.scs.mapper.SysWorkerTypeMapper;
import com.obderix.scs.service.SysWorkerTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 工种表 服务实现类
 * </p>
 *
*/
@Service
public class SysWorkerTypeServiceImpl extends ServiceImpl<SysWorkerTypeMapper, SysWorkerType> implements SysWorkerTypeService {

    @Autowired
    private SysWorkerTypeMapper sysWorkerTypeMapper;

    @Override
    public List<SysWorkerType> pagelist(String name, Integer state) {
       // Both filters reach the mapper unchanged, and no page limits are applied in this method.
       return sysWorkerTypeMapper.pagelist(name,state);
    }
}
