/*
 * Declares the SafetyBodyCameraDevice service. It adds a lookup by id, several list queries, a
 * per-user device list, a per-project count and an export list.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceExport;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;

import java.util.List;

/**
 * <p>
 * 执法卫士-监测设备信息表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraDeviceService extends IService<SafetyBodyCameraDevice> {

	SafetyBodyCameraDeviceVo getInfoById(Long id);

	List<SafetyBodyCameraDeviceVo> getList(Long projectId, Long unitId, String deviceName, Integer type,Integer status, Integer online);

    List<SafetyBodyCameraDeviceVo> getListByFenceId(Long id);

    /**
     * Accepts a list of unit ids, so one call covers several units within a project.
     */
    List<SafetyBodyCameraDeviceVo> getListByUnitIds(Long projectId, List<Long> unitIds);

	List<UserDeviceVo> userDeviceList(Long projectId);

	Integer getAllCount(Long projectId);

	/**
	 * Takes exactly the same parameters as getList but returns SafetyBodyCameraDeviceExport rows.
	 */
	List<SafetyBodyCameraDeviceExport> exportDeviceList(Long projectId, Long unitId, String deviceName, Integer type, Integer status, Integer online);
}
