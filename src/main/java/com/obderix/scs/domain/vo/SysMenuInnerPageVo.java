package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysMenu;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 内部菜单管理 分页查询结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysMenuInnerPageVo extends SysMenu {
    /**
     * 上级目录名称(所属目录)
     */
    private String parentName;
}
