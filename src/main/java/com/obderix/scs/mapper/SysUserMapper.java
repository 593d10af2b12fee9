package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysUserEnterprisePageVo;
import com.obderix.scs.domain.vo.UserBriefVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 用户信息表 Mapper 接口
 *
 */
@Repository
public interface SysUserMapper extends BaseMapper<SysUser> {
    /**
     * 根据用户名获取用户信息
     *
     * @param username    用户名
     * @return
     */
    SysUser getUserByUsername(String username);

    /**
     * 按条件分页获取用户列表
     *
     * @param enterpriseId 企业（单位）id
     * @param name 姓名
     * @param username 用户名
     * @param email 电子邮件
     * @param state 状态
     * @return
     */
    List<SysUserEnterprisePageVo> pagelist(@Param("enterpriseId") Long enterpriseId, @Param("name") String name,
                                           @Param("username") String username, @Param("email") String email, @Param("state") Integer state);

    /**
     * 获得用户的角色信息
     *
     * @param id 用户id
     *
     * @return 返回用户的角色
     */
    List<String> getRoleNameListByUserId(Long id);

    /**
     * 获得用户的项目信息
     *
     * @param id 用户id
     *
     * @return 返回用户的项目
     */
    List<String> getProjectNameListByUserId(Long id);

    /**
     * 获得用户的角色信息
     *
     * @param id 用户id
     *
     * @return 返回用户的角色
     */
    List<NameIdVo> getRoleNameIdListByUserId(Long id);

    /**
     * 获得用户的项目信息
     *
     * @param id 用户id
     *
     * @return 返回用户的项目
     */
    List<NameIdVo> getProjectNameIdListByUserId(Long id);

    /**
     * 多条件 获得模块被分配的人员
     *
     * @param table
     * @param projectId
     *
     * @return 返回人员列表
     */
    List<UserBriefVo> getPersonListByModuleRef(@Param("table") String table, @Param("projectId") Long projectId);
}
