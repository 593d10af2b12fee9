/*
 * Serves role data for one enterprise. Each custom method forwards its arguments unchanged to the
 * role mapper and returns the mapper's list: a filtered role list, user real names for a role, and
 * name/id pairs for drop-downs split by enterprise level and project level. Plain CRUD on the role
 * table comes from the MyBatis-Plus ServiceImpl base class.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysRoleEnterprisePageVo;
import com.obderix.scs.mapper.SysRoleMapper;
import com.obderix.scs.service.SysRoleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色表 服务实现类
 * </p>
 *
 */
@Service
public class SysRoleServiceImpl extends ServiceImpl<SysRoleMapper, SysRole> implements SysRoleService {

    /**
     * Injected mapper behind all custom queries in this class; the inherited CRUD methods use the
     * base class's own mapper reference.
     */
    @Autowired
    private SysRoleMapper sysRoleMapper;

    /**
     * 获取分页信息
     *
     * @param enterpriseId 企业ID
     * @param name         名称
     * @param state        状态
     * @return 返回角色列表
     */
    @Override
    public List<SysRoleEnterprisePageVo> pagelist(Long enterpriseId, String name, Integer state) {
        // The enterprise id, name and state filters reach the mapper unchanged, and no page limits
        // are applied in this method.
        return sysRoleMapper.pagelist(enterpriseId, name, state);
    }

    @Override
    public List<String> getRealNameListByRoleId(Long roleId) {
        // The list comes from the mapper's join for the given role id; no deduplication or sorting
        // is done here.
        return sysRoleMapper.getRealNameListByRoleId(roleId);
    }

    @Override
    public List<NameIdVo> namelist(Long enterpriseId) {
        // Returns name/id pairs for the enterprise's roles without the level split used by the two
        // methods below.
        return sysRoleMapper.namelist(enterpriseId);
    }

    /**
     * 获取企业级角色（用户下拉选）
     *
     * @param enterpriseId 企业ID
     * @return 返回角色列表
     */
    @Override
    public List<NameIdVo> nameListEnterpriseLevel(Long enterpriseId) {
        // Delegates to a separate mapper query from nameListProjectLevel, so the two drop-downs
        // can hold different role sets for the same enterprise.
        return sysRoleMapper.nameListEnterpriseLevel(enterpriseId);
    }

    /**
     * 获取项目级角色（用户下拉选）
     *
     * @param enterpriseId 企业ID
     * @return 返回角色列表
     */
    @Override
    public List<NameIdVo> nameListProjectLevel(Long enterpriseId) {
        // Counterpart of nameListEnterpriseLevel that uses the project-level mapper query.
        return sysRoleMapper.nameListProjectLevel(enterpriseId);
    }
}
