package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysUser;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 企业账号管理 分页查询结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysUserEnterprisePageVo extends SysUser {
    /**
     * 角色名称
     */
    private List<String> roleName;
    /**
     * 项目名称
     */
    private List<String> projectName;
}
