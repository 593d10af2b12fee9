package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysEnterprise;

/**
 * 企业信息(SysEnterprise)表服务接口
 */
public interface SysEnterpriseService extends IService<SysEnterprise> {

}
