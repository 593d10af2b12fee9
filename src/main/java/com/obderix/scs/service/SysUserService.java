/*
 * Declares the service for SysUser rows, extending MyBatis-Plus CRUD with current-user accessors,
 * a project permission check, username lookup, paging and per-user role and project lookups.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysUserEnterprisePageVo;
import com.obderix.scs.domain.vo.UserBriefVo;

import java.util.List;

/**
 * 系统用户(SysUser)表服务接口
 */
public interface SysUserService extends IService<SysUser> {

    Long getEnterpriseIdFromCurrentUser();

    /**
     * Returns void, so a failed check can only be signalled by throwing; callers get no value to
     * test.
     */
    void hasProjectPermission(Long projectId);

    Long getUserIdFromCurrentUser();

    String getRealNameFromCurrentUser();

    SysUser loadUserByUsername(String username);

    /**
     * currentUserId is an Integer here, while the other user ids in this interface are Long.
     */
    List<SysUserEnterprisePageVo> pagelist(Long currentProjectId, String username, String realName, String phone, Integer currentUserId);

    List<String> getRoleNameListByUserId(Long userId);
    /**
     * Pairs with the method above: this one returns names with their ids as NameIdVo, the other
     * returns plain strings.
     */
    List<NameIdVo> getRoleNameIdListByUserId(Long userId);

    List<String> getProjectNameListByUserId(Long userId);

    /**
     * Same pairing as for roles: names with ids, against the string-only list above.
     */
    List<NameIdVo> getProjectNameIdListByUserId(Long userId);

    List<UserBriefVo> getPersonListByModuleRef(String moduleRef, Long moduleId);
}
