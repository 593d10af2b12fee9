package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EnvUserRef;

/**
 * <p>
 * 环境设备用户关联表 服务类
 * </p>
 *
 */
public interface EnvUserRefService extends IService<EnvUserRef> {

}
