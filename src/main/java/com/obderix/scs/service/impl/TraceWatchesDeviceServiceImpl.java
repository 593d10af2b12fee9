package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceExport;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.mapper.TraceWatchesDeviceMapper;
import com.obderix.scs.service.TraceWatchesDeviceService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能手表设备 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesDeviceServiceImpl extends ServiceImpl<TraceWatchesDeviceMapper, TraceWatchesDevice> implements TraceWatchesDeviceService {

    private final TraceWatchesDeviceMapper traceWatchesDeviceMapper;

    /**
     * 功能描述：根据项目ID获取云手环设备列表信息
     *
     * @param projectId    项目ID
     * @param unitId       工区ID
     * @param personName   人员姓名
     * @param state        状态
     * @param inOutState   进出状态
     * @param bindingState 绑定状态
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesDeviceVo>
     */
    @Override
    public List<TraceWatchesDeviceVo> getList(Long projectId, Long unitId, String personName, Integer state, Integer inOutState, Integer bindingState) {
        return traceWatchesDeviceMapper.getList(projectId, unitId, personName, state, inOutState, bindingState);
    }

    /**
     * 功能描述：获取云手环设备信息详情
     *
     * @param id 云手环设备信息Id
     * @return com.obderix.scs.domain.vo.TraceWatchesDeviceVo
     */
    @Override
    public TraceWatchesDeviceVo getInfoById(Long id) {
        return traceWatchesDeviceMapper.getInfoById(id);
    }

    /**
     * 功能描述：获取云手環设备总数
     *
     * @param projectId 项目ID
     * @return java.lang.Integer
     */
    @Override
    public Integer getAllCount(Long projectId) {
        return traceWatchesDeviceMapper.getAllCount(projectId);
    }

    /**
     * 功能描述：获取智能手表人员列表信息
     *
     * @param projectId 项目ID
     * @return java.util.List<com.obderix.scs.domain.vo.NameIdVo>
     */
    @Override
    public List<NameIdVo> getWatchesUserList(Long projectId) {
        return traceWatchesDeviceMapper.getWatchesUserList(projectId);
    }

    /**
     * 功能描述：导出云手环设备列表
     *
     * @param projectId    项目ID
     * @param unitId       分组ID
     * @param personName   人员名称
     * @param state        状态
     * @param inOutState   进出状态
     * @param bindingState 绑定状态
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesDeviceExport>
     */
    @Override
    public List<TraceWatchesDeviceExport> exportDeviceList(Long projectId, Long unitId, String personName, Integer state, Integer inOutState, Integer bindingState) {
        return traceWatchesDeviceMapper.exportDeviceList(projectId, unitId, personName, state, inOutState, bindingState);
    }

}
