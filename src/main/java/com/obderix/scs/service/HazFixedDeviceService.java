/*
 * Declares the HazFixedDevice service. It adds a list query and a lookup by id, both returning
 * HazFixedDeviceVo view objects.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.vo.HazFixedDeviceVo;

import java.util.List;

/**
 * <p>
 * 固定式危范区监测设备信息表 服务类
 * </p>
 *
 */
public interface HazFixedDeviceService extends IService<HazFixedDevice> {


    List<HazFixedDeviceVo> pagelist(Long projectId, String deviceNo, String typeName);

    HazFixedDeviceVo getInfoById(Long id);
}
