package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SaeMeetingSignIn;

/**
 * <p>
 * 三会一课签到表 服务类
 * </p>
 *
 */
public interface SaeMeetingSignInService extends IService<SaeMeetingSignIn> {

}
