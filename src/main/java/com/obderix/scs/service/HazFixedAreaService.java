/*
 * Declares the HazFixedArea service. It adds an Integer count and a list query, both taking a
 * project id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedArea;

import java.util.List;

/**
 * <p>
 * 检测区域-设备 服务类
 * </p>
 *
 */
public interface HazFixedAreaService extends IService<HazFixedArea> {

    Integer getOnLineCount(Long projectId);

    List<HazFixedArea> getOnlineList(Long projectId,String areaName);
}
