/*
 * Spring service for SafetyBodyCameraHistoryRecord offering only the generic create, read, update
 * and delete operations that MyBatis-Plus ServiceImpl provides through its own base mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraHistoryRecord;
import com.obderix.scs.mapper.SafetyBodyCameraHistoryRecordMapper;
import com.obderix.scs.service.SafetyBodyCameraHistoryRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪历史记录 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraHistoryRecordServiceImpl extends ServiceImpl<SafetyBodyCameraHistoryRecordMapper, SafetyBodyCameraHistoryRecord> implements SafetyBodyCameraHistoryRecordService {
    private final SafetyBodyCameraHistoryRecordMapper safetyBodyCameraHistoryRecordMapper;

    /**
     * Spring builds the bean through this constructor, supplying the mapper bean for the same
     * entity.
     */
    public SafetyBodyCameraHistoryRecordServiceImpl(SafetyBodyCameraHistoryRecordMapper safetyBodyCameraHistoryRecordMapper) {
        this.safetyBodyCameraHistoryRecordMapper = safetyBodyCameraHistoryRecordMapper;
    }
}
