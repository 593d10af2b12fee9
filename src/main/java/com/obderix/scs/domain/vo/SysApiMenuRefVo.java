package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysApiMenuRef;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口菜单关联列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysApiMenuRefVo extends SysApiMenuRef {
    /**
     * 菜单名称
     */
    private String menuName;
}
