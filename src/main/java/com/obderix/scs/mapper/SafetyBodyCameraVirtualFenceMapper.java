/*
 * A MyBatis-Plus mapper for SafetyBodyCameraVirtualFence rows with no custom statements; all
 * access goes through BaseMapper's generic CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFence;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraVirtualFenceMapper extends BaseMapper<SafetyBodyCameraVirtualFence> {
}
