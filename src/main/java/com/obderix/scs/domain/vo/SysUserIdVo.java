package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysUser;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 系统用户-账号管理模块 角色id or name入参接收
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysUserIdVo extends SysUser {
    /**
     * 角色对象
     */
    private List<NameIdVo> roleNameIds;
    /**
     * 项目部对象
     */
    private List<NameIdVo> projectNameIds;

    /**
     * 企业名称
     */
    private String enterpriseName;
}
