package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 角色菜单权限 新增/修改入参
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysRoleMenuRefUpdateDto {
    /**
     * 角色ID
     */
    private Long roleId;
    /**
     * 菜单ID列表
     */
    private List<Long> menuIds;
}
