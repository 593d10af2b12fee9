package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.WorkInspectionApplicationFile;

/**
 * (WorkInspectionApplicationFile)表服务接口
 */
public interface WorkInspectionApplicationFileService extends IService<WorkInspectionApplicationFile> {

}
