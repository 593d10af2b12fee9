package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EventSetUp;

/**
 * <p>
 * 事件设定 服务类
 * </p>
 *
 */
public interface EventSetUpService extends IService<EventSetUp> {

}
