/*
 * Declares the service for SysWorkerType rows, adding to MyBatis-Plus CRUD a list query by name
 * and status.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysWorkerType;

import java.util.List;

/**
 * 从业人员类型(SysWorkerType)表服务接口
 */
public interface SysWorkerTypeService extends IService<SysWorkerType> {

    List<SysWorkerType> pagelist(String name,Integer status);
}
