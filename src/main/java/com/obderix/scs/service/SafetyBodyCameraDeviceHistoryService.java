/*
 * Declares the SafetyBodyCameraDeviceHistory service. It adds one list query keyed by a device
 * number string.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraDeviceHistory;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceHistoryVo;

import java.util.List;

/**
 * <p>
 * 执法卫士-设备上下架表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraDeviceHistoryService extends IService<SafetyBodyCameraDeviceHistory> {

	List<SafetyBodyCameraDeviceHistoryVo> getList(String deviceNo);
}
