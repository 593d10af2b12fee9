/*
 * Declares the service for SysHiddenTrouble rows, adding a list query to the inherited
 * MyBatis-Plus CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysHiddenTrouble;

import java.util.List;

/**
 * 检查项隐患项(SysHiddenTrouble)表服务接口
 */
public interface SysHiddenTroubleService extends IService<SysHiddenTrouble> {

    /**
     * Six parameters, with Integer and String values alternating, so arguments passed by position
     * are easy to misplace.
     */
    List<SysHiddenTrouble> pagelist(Integer currentProjectId, Integer checkContentId, String status, Integer level, String remark, String name);
}
