/*
 * Declares the service for SysProject rows, extending MyBatis-Plus CRUD with two SysProjectVo
 * listings and two NameIdVo name listings.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysProjectVo;

import java.util.List;

/**
 * 管理项目表(SysProject)表服务接口
 */
public interface SysProjectService extends IService<SysProject> {

    List<SysProjectVo> pagelist(Long currentProjectId,String key);

    /**
     * Adds a userId to the parameters of pagelist above.
     */
    List<SysProjectVo> pagelistByUserId(Long currentProjectId,String key,Long userId);

    List<NameIdVo> namelist(Long currentProjectId,Long userId);

    /**
     * Same as namelist but without the userId parameter.
     */
    List<NameIdVo> namelistAll(Long currentProjectId);

}
