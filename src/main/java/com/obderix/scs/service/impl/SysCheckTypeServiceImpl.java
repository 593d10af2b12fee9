/*
 * Serves check-type rows, adding one filtered list query on top of the generic CRUD. Its arguments
 * go to the mapper untouched.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysCheckType;
import com.obderix.scs.mapper.SysCheckTypeMapper;
import com.obderix.scs.service.SysCheckTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysCheckTypeServiceImpl extends ServiceImpl<SysCheckTypeMapper, SysCheckType> implements SysCheckTypeService {

    /**
     * Field-injected mapper used by pagelist.
     */
    @Autowired
    private SysCheckTypeMapper sysCheckTypeMapper;

    /**
     * startTime and endTime stay strings here, so their format must match what the mapper SQL
     * compares against; no paging is applied in this method.
     */
    @Override
    public List<SysCheckType> pagelist(Integer item, String updateUser, Integer state, String startTime, String endTime){
        return sysCheckTypeMapper.pagelist(item, updateUser, state, startTime, endTime);
    }
}
