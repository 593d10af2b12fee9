package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedUserRef;

/**
 * <p>
 * 固定式危范区监测设备-用户关联表 服务类
 * </p>
 *
 */
public interface HazFixedUserRefService extends IService<HazFixedUserRef> {

}
