/*
 * Serves hidden-trouble rows, adding one filtered list query on top of the generic CRUD. The six
 * filters go straight to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysHiddenTrouble;
import com.obderix.scs.mapper.SysHiddenTroubleMapper;
import com.obderix.scs.service.SysHiddenTroubleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysHiddenTroubleServiceImpl extends ServiceImpl<SysHiddenTroubleMapper, SysHiddenTrouble>
        implements SysHiddenTroubleService {

    /**
     * Field-injected mapper used by pagelist.
     */
    @Autowired
    private SysHiddenTroubleMapper sysHiddenTroubleMapper;

    /**
     * Filters pass through unchanged, nulls included; the time bounds stay strings for the mapper
     * SQL to interpret, and no paging is done here.
     */
    @Override
    public List<SysHiddenTrouble> pagelist(Integer item, Integer type, String updateUser, Integer state, String startTime, String endTime) {
        return sysHiddenTroubleMapper.pagelist(item, type, updateUser, state, startTime, endTime);
    }
}
