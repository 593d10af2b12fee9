package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DeviceInspectorUserRef;
import com.obderix.scs.domain.vo.DeviceInspectorUserRefVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 设备巡查人员关联(scs_device_inspector_user_ref)，持久层
 *
 */
@Repository
public interface DeviceInspectorUserRefMapper extends BaseMapper<DeviceInspectorUserRef> {
    /**
     * 获取关联人信息
     * @param projectId 项目id
     * @param type 巡查类型
     */
    List<DeviceInspectorUserRefVo> getBindingUser(@Param("projectId") Long projectId, @Param("type") Integer type);
}
