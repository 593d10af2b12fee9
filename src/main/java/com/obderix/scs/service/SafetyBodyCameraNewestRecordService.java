/*
 * Declares the SafetyBodyCameraNewestRecord service. It adds a list of view objects and an Integer
 * count, both keyed by unit id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraNewestRecord;
import com.obderix.scs.domain.vo.SafetyBodyCameraNewestRecordVo;

import java.util.List;

/**
 * <p>
 * 执法仪-最新数据表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraNewestRecordService extends IService<SafetyBodyCameraNewestRecord> {

	List<SafetyBodyCameraNewestRecordVo> getBodyCameraNewestList(Long unitId);

    Integer getOnLineCount(Long unitId);
}
