/*
 * Spring service for SafetyBodyCameraDeviceHistory: generic CRUD comes from MyBatis-Plus
 * ServiceImpl, and getList hands a single code string straight to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraDeviceHistory;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceHistoryVo;
import com.obderix.scs.mapper.SafetyBodyCameraDeviceHistoryMapper;
import com.obderix.scs.service.SafetyBodyCameraDeviceHistoryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪历史设备 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraDeviceHistoryServiceImpl extends ServiceImpl<SafetyBodyCameraDeviceHistoryMapper, SafetyBodyCameraDeviceHistory> implements SafetyBodyCameraDeviceHistoryService {
    private final SafetyBodyCameraDeviceHistoryMapper safetyBodyCameraDeviceHistoryMapper;

    /**
     * Constructor injection keeps the mapper in a final field, so it is set once when Spring
     * creates the bean.
     */
    public SafetyBodyCameraDeviceHistoryServiceImpl(SafetyBodyCameraDeviceHistoryMapper safetyBodyCameraDeviceHistoryMapper) {
        this.safetyBodyCameraDeviceHistoryMapper = safetyBodyCameraDeviceHistoryMapper;
    }

    /**
     * The code is forwarded without trimming or null checks, and the returned list is the mapper's
     * own.
     */
    @Override
    public List<SafetyBodyCameraDeviceHistoryVo> getList(String code) {
        return safetyBodyCameraDeviceHistoryMapper.getList(code);
    }
}
