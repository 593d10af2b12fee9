/*
 * Declares the EnvDevice service. It adds one list query filtered by project, device fields, a
 * Date range, status and type.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvDevice;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 环境设备信息表 服务类
 * </p>
 *
 */
public interface EnvDeviceService extends IService<EnvDevice> {


	List<EnvDevice> getList(Long projectId, String deviceNo, String deviceName,Date startTime, Date endTime, Integer status, Integer type);
}
