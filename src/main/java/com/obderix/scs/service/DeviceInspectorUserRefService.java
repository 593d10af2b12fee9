/*
 * Service contract for DeviceInspectorUserRef entities, offering the generic IService operations
 * plus a query for the users bound to one device.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DeviceInspectorUserRef;
import com.obderix.scs.domain.vo.DeviceInspectorUserRefVo;

import java.util.List;

public interface DeviceInspectorUserRefService extends IService<DeviceInspectorUserRef> {

    /**
     * The Integer type is a second filter beside deviceId, and the results are
     * DeviceInspectorUserRefVo rows.
     */
    List<DeviceInspectorUserRefVo> getBindingUser(Long deviceId, Integer type);
}
