package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraHistoryRecord;

/**
 * <p>
 * 执法卫士-历史位置表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraHistoryRecordService extends IService<SafetyBodyCameraHistoryRecord> {

}
