/*
 * Declares the SafetyUserRef service. It adds one query that takes a device id and a type and
 * returns SafetyUserRefVo rows.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.vo.SafetyUserRefVo;

import java.util.List;

/**
 * <p>
 * 警务通-设备用户关联表 服务类
 * </p>
 *
 */
public interface SafetyUserRefService extends IService<SafetyUserRef> {

    List<SafetyUserRefVo> getBindingUser(Long deviceId, Integer type);
}
