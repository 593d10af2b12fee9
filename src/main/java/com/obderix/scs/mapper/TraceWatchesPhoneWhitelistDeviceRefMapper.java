package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelistDeviceRef;

import org.springframework.stereotype.Repository;

/**
 * 手机白名单-设备关联关系(TraceWatchesPhoneWhitelistDeviceRef)表数据库持久层
 */
@Repository
public interface TraceWatchesPhoneWhitelistDeviceRefMapper extends BaseMapper<TraceWatchesPhoneWhitelistDeviceRef> {

}
