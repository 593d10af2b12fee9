/*
 * Service for the DeviceInspectorUserRef table. To the inherited MyBatis-Plus CRUD it adds one
 * lookup, which hands projectId and type to the mapper and returns the view-object list unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DeviceInspectorUserRef;
import com.obderix.scs.domain.vo.DeviceInspectorUserRefVo;
import com.obderix.scs.mapper.DeviceInspectorUserRefMapper;
import com.obderix.scs.service.DeviceInspectorUserRefService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备巡查人员关联 服务实现类
 * </p>
 */
@Service
public class DeviceInspectorUserRefServiceImpl extends ServiceImpl<DeviceInspectorUserRefMapper, DeviceInspectorUserRef> implements DeviceInspectorUserRefService {

    /**
     * Set by Spring field injection after construction, so the field is null if the class is
     * created with new outside the container.
     */
    @Autowired
    private DeviceInspectorUserRefMapper deviceInspectorUserRefMapper;

    /**
     * Both filters are forwarded as given, including nulls.
     */
    @Override
    public List<DeviceInspectorUserRefVo> getBindingUser(Long projectId, Integer type) {
        return deviceInspectorUserRefMapper.getBindingUser(projectId, type);
    }
}
