/*
 * Declares the service for SysApi rows, adding to MyBatis-Plus CRUD an innerPage query taking an
 * Integer project id plus url, method and name strings.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysApi;

import java.util.List;

/**
 * API接口(SysApi)表服务接口
 */
public interface SysApiService extends IService<SysApi> {

    List<SysApi> innerPage(Integer currentProjectId, String url, String method, String name);
}
