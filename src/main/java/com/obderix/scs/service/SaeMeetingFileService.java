package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SaeMeetingFile;

/**
 * <p>
 * 三会一课文件表 服务类
 * </p>
 *
 */
public interface SaeMeetingFileService extends IService<SaeMeetingFile> {

}
