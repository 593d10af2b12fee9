/*
 * Declares the EnvHistoryRecord service. It adds a NameCountDate statistics query keyed by a
 * device number string.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.List;

/**
 * <p>
 * 环境设备历史数据记录表 服务类
 * </p>
 *
 */
public interface EnvHistoryRecordService extends IService<EnvHistoryRecord> {

    List<NameCountDate> getEnvDataHourCount(String deviceNo);
}
