/*
 * A MyBatis-Plus mapper for SafetyBodyCameraVirtualFenceDeviceRef rows with no custom statements;
 * callers use only BaseMapper's generic CRUD methods.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFenceDeviceRef;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraVirtualFenceDeviceRefMapper extends BaseMapper<SafetyBodyCameraVirtualFenceDeviceRef> {
}
