package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysRole;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 企业角色配置 分页查询结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysRoleEnterprisePageVo extends SysRole {
    /**
     * 拥有该角色的用户姓名
     */
    private List<String> realName;
}
