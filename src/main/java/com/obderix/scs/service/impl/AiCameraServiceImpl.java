/*
 * Service for the AiCamera table. Generic CRUD comes from the MyBatis-Plus ServiceImpl base class.
 * Each of the three custom queries passes its arguments unchanged to AiCameraMapper and returns
 * the mapper's result as is, with no checks or conversion in this class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.vo.AiCameraVo;
import com.obderix.scs.domain.vo.IdName;
import com.obderix.scs.mapper.AiCameraMapper;
import com.obderix.scs.service.AiCameraService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * (AiCamera)表服务实现类
 */
@Service
public class AiCameraServiceImpl extends ServiceImpl<AiCameraMapper, AiCamera> implements AiCameraService {
    private final AiCameraMapper aiCameraMapper;

    /**
     * Constructor injection lets Spring set the final mapper field once, when the bean is created.
     */
    public AiCameraServiceImpl(AiCameraMapper aiCameraMapper) {
        this.aiCameraMapper = aiCameraMapper;
    }

    @Override
    public AiCameraVo getInfoByCameraId(Long cameraId) {
        return aiCameraMapper.getInfoByCameraId(cameraId);
    }

    @Override
    public List<IdName> getUserListByProjectId(Long projectId) {
        return aiCameraMapper.getUserListByProjectId(projectId);
    }

    @Override
    public List<AiCameraVo> getList(Long projectId, String name, Integer state, Integer inOutState) {
        // Filtering by project, name, state and inOutState all happens in the mapper's query; null
        // arguments are forwarded without checks.
        return aiCameraMapper.getList(projectId, name, state, inOutState);
    }
}
