/*
 * Spring service for SafetyBodyCameraDevice that pairs the generic CRUD of MyBatis-Plus
 * ServiceImpl with seven read queries. Each query method forwards its arguments unchanged to the
 * same-named method on the injected mapper and returns the mapper's result without conversion. The
 * service holds no state of its own besides the mapper, so no call order is required.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceExport;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;
import com.obderix.scs.mapper.SafetyBodyCameraDeviceMapper;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪设备 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraDeviceServiceImpl extends ServiceImpl<SafetyBodyCameraDeviceMapper, SafetyBodyCameraDevice> implements SafetyBodyCameraDeviceService {
    private final SafetyBodyCameraDeviceMapper safetyBodyCameraDeviceMapper;

    public SafetyBodyCameraDeviceServiceImpl(SafetyBodyCameraDeviceMapper safetyBodyCameraDeviceMapper) {
        this.safetyBodyCameraDeviceMapper = safetyBodyCameraDeviceMapper;
    }

    @Override
    public SafetyBodyCameraDeviceVo getInfoById(Long id){
        return safetyBodyCameraDeviceMapper.getInfoById(id);
    }

    /**
     * Shares its six filters, in the same order, with exportDeviceList; a filter added to one
     * should be added to the other so both mapper queries receive the same conditions.
     */
    @Override
    public List<SafetyBodyCameraDeviceVo> getList(Long projectId,Long unitId,String personName,Integer state,Integer inOutState,Integer bindingState) {
        return safetyBodyCameraDeviceMapper.getList(projectId,unitId,personName,state,inOutState,bindingState);
    }

    @Override
    public List<SafetyBodyCameraDeviceVo> getListByFenceId(Long id) {
        return safetyBodyCameraDeviceMapper.getListByFenceId(id);
    }

    @Override
    public List<SafetyBodyCameraDeviceVo> getListByUnitIds(Long projectId, List<Long> unitIds) {
        return safetyBodyCameraDeviceMapper.getListByUnitIds(projectId,unitIds);
    }

    @Override
    public List<UserDeviceVo> userDeviceList(Long projectId) {
        return safetyBodyCameraDeviceMapper.userDeviceList(projectId);
    }

    /**
     * The boxed Integer is passed back without unboxing, so no default value is substituted here.
     */
    @Override
    public Integer getAllCount(Long projectId) {
        return safetyBodyCameraDeviceMapper.getAllCount(projectId);
    }

    @Override
    public List<SafetyBodyCameraDeviceExport> exportDeviceList(Long projectId,Long unitId,String personName,Integer state,Integer inOutState,Integer bindingState) {
        return safetyBodyCameraDeviceMapper.exportDeviceList(projectId,unitId,personName,state,inOutState,bindingState);
    }
}
