/*
 * Declares the SaeMeeting service. It adds a list filtered by project name, address and a Date
 * range.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.domain.vo.SaeMeetingVo;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 三会一课表 服务类
 * </p>
 *
 */
public interface SaeMeetingService extends IService<SaeMeeting> {

    List<SaeMeetingVo> pagelist(String projectName, String address,Date startTime, Date endTime);
}
