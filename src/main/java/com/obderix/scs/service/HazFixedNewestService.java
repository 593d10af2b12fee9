package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedNewest;

/**
 * <p>
 * 固定式危范区监测设备通道实时数据 服务类
 * </p>
 *
 */
public interface HazFixedNewestService extends IService<HazFixedNewest> {

}
