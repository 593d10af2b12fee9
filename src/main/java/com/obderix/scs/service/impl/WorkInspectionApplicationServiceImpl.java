/*
 * Serves work inspection application records. MyBatis-Plus ServiceImpl supplies the generic CRUD
 * methods. The two list queries here pass every argument unchanged to the mapper methods of the
 * same name, so all filtering and paging happen in the mapper's SQL.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.WorkInspectionApplication;
import com.obderix.scs.mapper.WorkInspectionApplicationMapper;
import com.obderix.scs.service.WorkInspectionApplicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkInspectionApplicationServiceImpl extends ServiceImpl<WorkInspectionApplicationMapper, WorkInspectionApplication> implements WorkInspectionApplicationService {

    /**
     * ServiceImpl keeps its own mapper reference for the inherited CRUD methods; the two custom
     * queries below call this injected field instead.
     */
    @Autowired
    private WorkInspectionApplicationMapper workInspectionApplicationMapper;

    @Override
    public List<WorkInspectionApplication> unResolvedpage(Long projectId, String startDate, String endDate, Long inspectorId, Long approverId, Integer type, Long readId) {
        // Nulls are passed through as given, so whether a null filter is ignored or matched
        // depends on the mapper SQL.
        return workInspectionApplicationMapper.unResolvedpage(projectId,startDate,endDate,inspectorId,approverId,type,readId);
    }

    @Override
    public List<WorkInspectionApplication> getMyWoklistPage(Long projectId, String startDate, String endDate, Long readId, Long userId, Integer isOver) {
        // readId comes before userId here, unlike unResolvedpage, so keep this argument order
        // aligned with the mapper signature when editing.
        return workInspectionApplicationMapper.getMyWoklistPage(projectId,startDate,endDate,readId,userId,isOver);
    }
}
