package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色信息
 */
@TableName(value ="sys_role")
@Data
public class SysRole implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 角色名称
     */
    private String name;
    /**
     * 角色权限字符（如ROLE_DEV、ROLE_EN_ADMIN）
     */
    private String rights;
    /**
     * 描述
     */
    private String description;
    /**
     * 级别 1企业级 2项目级
     */
    private Integer level;
    /**
     * 所属企业ID
     */
    private Long enterpriseId;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 状态 0禁用 1启用
     */
    private Integer state;
    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
