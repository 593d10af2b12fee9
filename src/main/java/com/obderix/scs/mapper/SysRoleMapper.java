package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysRoleEnterprisePageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 角色信息表 Mapper 接口
 *
 */
@Repository
public interface SysRoleMapper extends BaseMapper<SysRole> {
    /**
     * 根据用户id获取角色
     *
     * @param userId    用户id
     * @return
     */
    List<SysRole> getRoleByUserId(Long userId);

    /**
     * 按条件分页获取角色列表
     *
     * @param enterpriseId 企业（单位）id
     * @param name 角色名称
     * @param state 状态
     * @return
     */
    List<SysRoleEnterprisePageVo> pagelist(@Param("enterpriseId") Long enterpriseId, @Param("name") String name, @Param("state") Integer state);

    /**
     * 根据角色id获取拥有该角色的用户姓名
     *
     * @param id 角色id
     * @return
     */
    List<String> getRealNameListByRoleId(Long id);

    /**
     * 获取项目角色名称列表
     *
     * @param enterpriseId
     *
     * @return
     */
    List<NameIdVo> namelist(Long enterpriseId);

    /**
     * 获取企业角色名称列表
     *
     * @param enterpriseId
     *
     * @return
     */
    List<NameIdVo> nameListEnterpriseLevel(Long enterpriseId);

    /**
     *
     * 根据项目id获取项目级角色信息
     *
     * @param projectId
     * @return
     */
    List<NameIdVo> nameListProjectLevel(Long projectId);
}
