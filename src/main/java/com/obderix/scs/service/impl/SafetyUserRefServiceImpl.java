/*
 * Service for SafetyUserRef bindings. It adds a getBindingUser lookup by project and type, with
 * the same shape as DeviceInspectorUserRefServiceImpl.getBindingUser but backed by a different
 * mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.vo.SafetyUserRefVo;
import com.obderix.scs.mapper.SafetyUserRefMapper;
import com.obderix.scs.service.SafetyUserRefService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全模块人员绑定 服务实现类
 * </p>
 *
 */
@Service
public class SafetyUserRefServiceImpl extends ServiceImpl<SafetyUserRefMapper, SafetyUserRef> implements SafetyUserRefService {
    /**
     * Final and set once through the constructor.
     */
    private final SafetyUserRefMapper safetyUserRefMapper;

    public SafetyUserRefServiceImpl(SafetyUserRefMapper safetyUserRefMapper) {
        this.safetyUserRefMapper = safetyUserRefMapper;
    }

    /**
     * projectId and type are forwarded unchanged, including nulls.
     */
    @Override
    public List<SafetyUserRefVo> getBindingUser(Long projectId, Integer type) {
        return safetyUserRefMapper.getBindingUser(projectId, type);
    }
}
