package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvNewestRecord;

/**
 * <p>
 * 环境设备最新数据记录表 服务类
 * </p>
 *
 */
public interface EnvNewestRecordService extends IService<EnvNewestRecord> {

}
