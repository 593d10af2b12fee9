/*
 * Declares the service for SysMenu rows, adding to MyBatis-Plus CRUD two paged view listings, a
 * per-user listing pair, a single-menu view lookup and a role-name lookup by menu id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.domain.vo.SysMenuEnterprisePageVo;
import com.obderix.scs.domain.vo.SysMenuInnerPageVo;

import java.util.List;

/**
 * 系统菜单(SysMenu)表服务接口
 */
public interface SysMenuService extends IService<SysMenu> {

    List<SysMenuInnerPageVo> innerPage(Integer currentProjectId,Long parentId, String title, String type, Integer grade) ;

    /**
     * pagelistWithoutFunc below has the identical signature; which entries differ between the two
     * is decided by the implementation.
     */
    List<SysMenuEnterprisePageVo> pagelist(Long sysUserId,Integer currentProjectId) ;

    List<SysMenuEnterprisePageVo> pagelistWithoutFunc(Long sysUserId,Integer currentProjectId);

    /**
     * Returns one view object rather than a list for a given menu id.
     */
    SysMenuInnerPageVo getMenuVoById(Long menuId);

    List<String> getRoleNameListByMenuId(Long menuId);
}
