package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysUserProjectRef;

/**
 * 用户和项目的关联表(SysUserProjectRef)表服务接口
 */
public interface SysUserProjectRefService extends IService<SysUserProjectRef> {

}
