package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.WorkInspectionApplicationUserRef;

/**
 * (WorkInspectionApplicationUserRef)表服务接口
 */
public interface WorkInspectionApplicationUserRefService extends IService<WorkInspectionApplicationUserRef> {

}
