/*
 * Serves the device table for project-level views. Each custom method forwards its arguments
 * unchanged to one mapper query: a single device's details, device lists filtered by project,
 * unit, person name and state, devices by fence id or by a set of unit ids, a device count per
 * project, and a list of users with their devices. Generic CRUD comes from the MyBatis-Plus
 * ServiceImpl base class, and the mapper is supplied through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;
import com.obderix.scs.mapper.TraceHelmetDeviceMapper;
import com.obderix.scs.service.TraceHelmetDeviceService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽设备表 服务实现类
 * </p>
*/
@Service
public class TraceHelmetDeviceServiceImpl extends ServiceImpl<TraceHelmetDeviceMapper, TraceHelmetDevice> implements TraceHelmetDeviceService {

    private final TraceHelmetDeviceMapper traceHelmetDeviceMapper;

    public TraceHelmetDeviceServiceImpl(TraceHelmetDeviceMapper traceHelmetDeviceMapper) {
        this.traceHelmetDeviceMapper = traceHelmetDeviceMapper;
    }

    /**
     * 安全帽设备详情
     * @param id 设备ID
     * @return 设备详情
     */
    @Override
    public TraceHelmetDeviceVo getInfoById(Long id) {
        // Returns whatever the mapper yields for the id, so an unknown id is handled by the
        // mapper's query, not checked here.
        return traceHelmetDeviceMapper.getInfoById(id);
    }

    /**
     * 设备列表
     * @param projectId  项目ID
     * @param unitId 单位ID
     * @param personName 人员名称
     * @param state  状态
     * @return 设备列表
     */
    @Override
    public List<TraceHelmetDeviceVo> getList(Long projectId, Long unitId, String personName, Integer state) {
        // All four filters reach the mapper unchanged, and no page limits are applied in this
        // method.
        return traceHelmetDeviceMapper.getList(projectId, unitId, personName, state);
    }

    @Override
    public List<TraceHelmetDeviceVo> getListByFenceId(Long id) {
        // The id here is a fence id, not a device id.
        return traceHelmetDeviceMapper.getListByFenceId(id);
    }

    @Override
    public List<TraceHelmetDeviceVo> getListByUnitIds(Long projectId, List<Long> unitIds) {
        // The list of unit ids is handed to the mapper as it is; an empty or null list is not
        // handled here.
        return traceHelmetDeviceMapper.getListByUnitIds(projectId, unitIds);
    }

    @Override
    public Integer getAllCount(Long projectId) {
        // Returns the mapper's Integer count as it is.
        return this.traceHelmetDeviceMapper.getAllCount(projectId);
    }

    @Override
    public List<UserDeviceVo> userDeviceList(Long projectId) {
        return traceHelmetDeviceMapper.userDeviceList(projectId);
    }
}
