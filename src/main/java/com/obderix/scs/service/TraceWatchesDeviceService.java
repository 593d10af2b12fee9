/*
 * Declares the watch device service, adding per-project listing, detail lookup, counting, a user
 * name/id list and an export query to the inherited MyBatis-Plus CRUD operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceExport;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;

import java.util.List;

/**
 * (TraceWatchesDevice)表服务接口
 */
public interface TraceWatchesDeviceService extends IService<TraceWatchesDevice> {

    List<TraceWatchesDeviceVo> getList(Long buildProjectId, Long unitId, String code, Integer type, Integer online, Integer lowPower);

    TraceWatchesDeviceVo getInfoById(Long id);

    Integer getAllCount(Long buildProjectId);

    List<NameIdVo> getWatchesUserList(Long buildProjectId);

    /**
     * Takes the same six filters in the same order as getList, but returns
     * TraceWatchesDeviceExport rows instead of view objects.
     */
    List<TraceWatchesDeviceExport> exportDeviceList(Long buildProjectId, Long unitId, String code, Integer type, Integer online, Integer lowPower);
}
