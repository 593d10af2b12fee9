/*
 * Extends SysMenu with extra page data: parent directory name, role names, menu id, display flag,
 * parent address key and channel.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysMenu;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysMenuEnterprisePageVo extends SysMenu {
    /**
     * 上级目录名称(所属目录)
     */
    private String parentName;
    /**
     * 角色名称
     */
    private List<String> roleName;
    /**
     *菜单id
     */
    private Long menuId;
    /**
     * 是否展示
     */
    private  Integer isDisplay;
    /**
     *父级菜单地址
     */
    private String parentAddressKey;

    /**
     * 渠道(0:默认全部, 1:web端, 2:移动端)
     * */
    private Integer channel;
}
