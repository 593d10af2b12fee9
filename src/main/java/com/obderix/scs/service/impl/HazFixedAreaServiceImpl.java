/*
 * Fixed hazard area service adding an online count and an online listing, both project-scoped, to
 * the inherited CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedArea;
import com.obderix.scs.mapper.HazFixedAreaMapper;
import com.obderix.scs.service.HazFixedAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedAreaServiceImpl extends ServiceImpl<HazFixedAreaMapper, HazFixedArea> implements HazFixedAreaService {

    @Autowired
    private HazFixedAreaMapper hazFixedAreaMapper;

    @Override
    public Integer getOnLineCount(Long projectId) {
        // Returns the mapper's count for the project without adjusting it.
        return hazFixedAreaMapper.getOnLineCount(projectId);
    }

    @Override
    public List<HazFixedArea> getOnlineList(Long projectId, String areaName) {
        // The area name filter goes to the mapper unchanged, and the query decides whether it is
        // an exact or partial match.
        return hazFixedAreaMapper.getOnlineList(projectId,areaName);
    }
}
