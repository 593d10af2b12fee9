/*
 * Declares the SaeVrRecord service. It adds a list filtered by user type and name, with the visit
 * range passed as String values.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SaeVrRecord;
import com.obderix.scs.domain.vo.SaeVrRecordPageVo;

import java.util.List;

/**
 * <p>
 * VR体验记录表 服务类
 * </p>
 *
 */
public interface SaeVrRecordService extends IService<SaeVrRecord> {

    List<SaeVrRecordPageVo> pagelist(Integer userType, String  userName, String  visitStartDate, String  visitEndTime);
}
