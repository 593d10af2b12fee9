package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysMenuEnterpriseRef;

/**
 * 企业和菜单之间的关联（管理端）(SysMenuEnterpriseRef)表服务接口
 */
public interface SysMenuEnterpriseRefService extends IService<SysMenuEnterpriseRef> {

}
