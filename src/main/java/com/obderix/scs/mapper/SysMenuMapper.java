package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.domain.vo.SysMenuEnterprisePageVo;
import com.obderix.scs.domain.vo.SysMenuInnerPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 系统菜单表 Mapper 接口
 *
 */
@Repository
public interface SysMenuMapper extends BaseMapper<SysMenu> {
    /**
     * 多条件查询获取查询列表
     *
     * @param level 层级（1：一级菜单 2：二级菜单 3：三级菜单 4：四级菜单 5：五级菜单）
     * @param parentId 父id
     * @param url 菜单地址
     * @param name 显示名称
     * @param channel 渠道（1：pc端 2：手机端 3：大屏端）
     *
     * @return
     */
    List<SysMenuInnerPageVo> innerPage(@Param("level") Integer level, @Param("parentId") Long parentId,
                                       @Param("url") String url, @Param("name") String name, @Param("channel") Integer channel);

    /**
     *
     * 根据条件获取企业菜单管理列表
     *
     * @param enterpriseId 企业id
     * @param channel 渠道
     * @return
     */
    List<SysMenuEnterprisePageVo> pagelist(@Param("enterpriseId") Long enterpriseId, @Param("channel") Integer channel);

    /**
     * 根据id获取菜单信息
     *
     * @param id 菜单id
     * @return 结果
     */
    SysMenuInnerPageVo getMenuVoById(Long id);

    /**
     * 获得拥有菜单的角色信息
     *
     * @param menuId 菜单id
     *
     * @return 返回拥有菜单的角色名称
     */
    List<String> getRoleNameListByMenuId(Long menuId);

    /**
     *
     * 根据条件获取企业菜单管理列表(不包含菜单功能)
     *
     * @param enterpriseId 企业id
     * @param channel 渠道
     * @return
     */
    List<SysMenuEnterprisePageVo> pagelistWithoutFunc(@Param("enterpriseId") Long enterpriseId, @Param("channel") Integer channel);
}
