/*
 * Declares the service for TraceHelmetDevice rows, adding to MyBatis-Plus CRUD single and list
 * view lookups, a device count, and a user-device listing.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;

import java.util.List;

/**
 * 智能安全帽管控单个设备当前(TraceHelmetDevice)表服务接口
 */
public interface TraceHelmetDeviceService extends IService<TraceHelmetDevice> {

    TraceHelmetDeviceVo getInfoById(Long id);

    List<TraceHelmetDeviceVo> getList(Long currentProjectId, Long unitId, String projectName, Integer type) ;

    List<TraceHelmetDeviceVo> getListByFenceId(Long currentProjectId) ;

    /**
     * Takes a list of Long ids together with the project id, in addition to the unit-based filter
     * of getList.
     */
    List<TraceHelmetDeviceVo> getListByUnitIds(Long currentProjectId, List<Long> ids);

    /**
     * Returns a boxed Integer, so callers that unbox it need the implementation to avoid returning
     * null.
     */
    Integer getAllCount(Long currentProjectId);


    /**
     * Takes projectId rather than currentProjectId and returns UserDeviceVo instead of
     * TraceHelmetDeviceVo.
     */
    public List<UserDeviceVo>    userDeviceList(Long projectId);

}
