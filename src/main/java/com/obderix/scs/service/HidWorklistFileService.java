package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HidWorklistFile;

/**
 * <p>
 * 工单附件表 服务类
 * </p>
 *
 */
public interface HidWorklistFileService extends IService<HidWorklistFile> {

}
