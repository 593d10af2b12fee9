/*
 * Serves per-project AI alarm type level settings by forwarding both lookups straight to
 * AiAlarmTypeLevelMapper, on top of the inherited CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.domain.vo.AiAlarmTypeLevelVo;
import com.obderix.scs.mapper.AiAlarmTypeLevelMapper;
import com.obderix.scs.service.AiAlarmTypeLevelService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * (AiAlarmTypeLevel)表服务实现类
 */
@Service
public class AiAlarmTypeLevelServiceImpl extends ServiceImpl<AiAlarmTypeLevelMapper, AiAlarmTypeLevel> implements AiAlarmTypeLevelService {
    private final AiAlarmTypeLevelMapper aiAlarmTypeLevelMapper;

    /**
     * Constructor injection keeps the mapper final, and because this is the only constructor,
     * Spring uses it.
     */
    public AiAlarmTypeLevelServiceImpl(AiAlarmTypeLevelMapper aiAlarmTypeLevelMapper) {
        this.aiAlarmTypeLevelMapper = aiAlarmTypeLevelMapper;
    }

    @Override
    public List<AiAlarmTypeLevel> getList(Long projectId) {
        return aiAlarmTypeLevelMapper.getList(projectId);
    }

    @Override
    public AiAlarmTypeLevelVo getInfoByTypeName(Long projectId, String algoName) {
        // Passes projectId first and algoName second, exactly as received; no null check happens
        // before the mapper runs.
        return aiAlarmTypeLevelMapper.getInfoByTypeName(projectId,algoName);
    }

}
