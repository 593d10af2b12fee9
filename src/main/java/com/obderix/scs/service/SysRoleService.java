/*
 * Declares the service for SysRole rows, adding a paged view listing, a real-name lookup by role
 * id and three NameIdVo name listings to the MyBatis-Plus CRUD.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysRoleEnterprisePageVo;

import java.util.List;

/**
 * 角色信息(SysRole)表服务接口
 */
public interface SysRoleService extends IService<SysRole> {

    List<SysRoleEnterprisePageVo> pagelist(Long currentProjectId,String name,Integer level) ;
    List<String> getRealNameListByRoleId(Long roleId) ;


    List<NameIdVo> namelist(Long currentProjectId);


    /**
     * This and the next method share an identical signature; which roles each returns is decided
     * only by the implementation.
     */
    List<NameIdVo> nameListEnterpriseLevel(Long currentProjectId);
    List<NameIdVo> nameListProjectLevel(Long currentProjectId);
}
