/*
 * Declares the service for SysCheckType rows, adding to the inherited MyBatis-Plus CRUD one list
 * query over project, name, level, type and status.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysCheckType;

import java.util.List;

/**
 * 巡检类型(SysCheckType)表服务接口
 */
public interface SysCheckTypeService extends IService<SysCheckType> {

    List<SysCheckType> pagelist(Integer currentProjectId, String name, Integer level, String type, String status);

}
