package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HazFixedAlarmType;

/**
 * <p>
 * 报警类型（固定式）表 服务类
 * </p>
 *
 */
public interface HazFixedAlarmTypeService extends IService<HazFixedAlarmType> {

}
