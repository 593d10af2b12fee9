/*
 * Service contract for AccessDateAttendanceData entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AccessDateAttendanceData;

public interface AccessDateAttendanceDataService extends IService<AccessDateAttendanceData> {

}
