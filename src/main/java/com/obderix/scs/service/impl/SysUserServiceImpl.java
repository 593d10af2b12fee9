/*
 * Provides user data and checks on the logged-in user. Several methods read the user that
 * SecurityUtils reports as current to get its enterprise id, user id or real name, or to decide
 * whether that user may access a project. The project check uses the user's all-project flag, the
 * project service and the user–project association mapper. Login loads the account by username
 * through the user mapper and attaches its roles from the role mapper. The remaining methods
 * forward their arguments unchanged to user mapper queries, and CRUD comes from the MyBatis-Plus
 * ServiceImpl base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.SysUserProjectRef;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysUserEnterprisePageVo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.mapper.SysRoleMapper;
import com.obderix.scs.mapper.SysUserMapper;
import com.obderix.scs.mapper.SysUserProjectRefMapper;
import com.obderix.scs.service.SysProjectService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.SecurityUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 *
 */
@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements SysUserService {

    @Autowired
    private SysUserMapper sysUserMapper;

    @Autowired
    private SysUserProjectRefMapper userProjectRefMapper;

    @Autowired
    private SysRoleMapper roleMapper;

    /**
     * Used only by hasProjectPermission to load a project and compare its enterprise with the
     * user's.
     */
    @Autowired
    private SysProjectService sysProjectService;

    /**
     * 从当前用户获取到所属企业ID
     *
     * @return 返回当前登录用户所属企业Id
     */
    @Override
    public Long getEnterpriseIdFromCurrentUser() {
        // A null current user does not return null; it ends in the ROLE_DATA_ERROR exception
        // below.
        SysUser sysUser = SecurityUtils.getCurrentUser();
        if (null != sysUser) {
            return sysUser.getEnterpriseId();
        }
        throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
    }

    /**
     * 判断当前用户是否有该项目权限
     *
     * @param projectId 项目ID
     */
    @Override
    public void hasProjectPermission(Long projectId) {
        // Every path through this method either returns normally, meaning access is granted, or
        // throws ROLE_DATA_ERROR, so callers treat a normal return as permission.
        SysUser sysUser = SecurityUtils.getCurrentUser();
        //如果有所有项目权限
        if (sysUser.getAllProject() == 1) {
            SysProject sysProject = sysProjectService.getById(projectId);
            // A missing project, or a project from another enterprise, is rejected. For example, a
            // user of enterprise 4 asking for a project of enterprise 9 gets the exception.
            if (sysProject != null && sysProject.getEnterpriseId().equals(sysUser.getEnterpriseId())) {
                return;
            } else {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } else {
            //否则只有允许的项目
            List<SysUserProjectRef> projectRefs = userProjectRefMapper.selectList(Wrappers.<SysUserProjectRef>query().eq("project_id", projectId));
            for (SysUserProjectRef ref : projectRefs) {
                // Grants access when any row for the project names this user. If project 7 has
                // rows for users 3 and 5, user 5 passes and user 6 does not.
                if (ref.getUserId().equals(sysUser.getId())) {
                    return;
                }
            }
        }
        // Reached only from the restricted branch when no association row matched, including when
        // the project has no rows at all.
        throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
    }

    /**
     * 从当前用户获取到当前用户ID
     *
     * @return Long
     */
    @Override
    public Long getUserIdFromCurrentUser() {
        SysUser sysUser = SecurityUtils.getCurrentUser();
        // Returns the id of the user SecurityUtils reports as current; nothing is read from the
        // database.
        return sysUser.getId();
    }

    /**
     * 从当前用户获取到当前用户名称
     *
     * @return String
     */
    @Override
    public String getRealNameFromCurrentUser() {
        SysUser sysUser = SecurityUtils.getCurrentUser();
        return sysUser.getRealName();
    }

    /**
     * 账号登陆
     *
     * @param username 账号
     * @return 用户对象
     */
    @Override
    public SysUser loadUserByUsername(String username) {
        // Looks up the account by the exact username passed in; roles are not part of this first
        // query.
        SysUser sysUser = sysUserMapper.getUserByUsername(username);
        if (ObjectUtils.isNull(sysUser)) {
            // Throws Spring Security's exception type for an unknown account, so the login flow
            // reports it as a failed username lookup.
            throw new UsernameNotFoundException("账号不存在！");
        }
        // 查询角色
        List<SysRole> roleList = roleMapper.getRoleByUserId(sysUser.getId());
        sysUser.setRoleList(roleList);
        return sysUser;
    }

    @Override
    public List<SysUserEnterprisePageVo> pagelist(Long enterpriseId, String name, String username, String email, Integer state) {
        // All five filters go unchanged to the mapper, and no page limits are applied in this
        // method.
        return sysUserMapper.pagelist(enterpriseId, name, username, email, state);
    }

    @Override
    public List<String> getRoleNameListByUserId(Long userId) {
        return sysUserMapper.getRoleNameListByUserId(userId);
    }

    @Override
    public List<NameIdVo> getRoleNameIdListByUserId(Long userId) {
        return sysUserMapper.getRoleNameIdListByUserId(userId);
    }

    @Override
    public List<String> getProjectNameListByUserId(Long userId) {
        // The names-only form of getProjectNameIdListByUserId; both come from separate mapper
        // queries.
        return sysUserMapper.getProjectNameListByUserId(userId);
    }

    @Override
    public List<NameIdVo> getProjectNameIdListByUserId(Long userId) {
        return sysUserMapper.getProjectNameIdListByUserId(userId);
    }

    /**
     * 通过模块关联表查看项目人员信息
     *
     * @param table     关联表
     * @param projectId 项目ID
     * @return 人员列表
     */
    @Override
    public List<UserBriefVo> getPersonListByModuleRef(String table, Long projectId) {
        // The table name is passed unchanged to the mapper together with the project id, so the
        // caller decides which association table is queried.
        return sysUserMapper.getPersonListByModuleRef(table, projectId);
    }
}
