/*
 * Maps sys_user rows and also acts as the Spring Security principal. roleList is not a column and
 * must be filled separately; it is the only source of granted authorities. The four account-status
 * checks are fixed to true. The password and the derived security properties are hidden from JSON
 * output, and createTime is formatted as yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 系统用户
 */
@TableName(value ="sys_user")
@Data
public class SysUser implements UserDetails, Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    @JsonIgnore
    private String password;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 头像地址
     */
    private String imgUrl;
    /**
     * 公司
     */
    private String company;
    /**
     * 职位
     */
    private String position;
    /**
     * 登录后进入路径
     */
    private String enterPath;
    /**
     * 所属企业ID
     */
    private Long enterpriseId;
    /**
     * 级别 1企业级 2项目级
     */
    private Integer level;
    /**
     * 是否拥有全部项目权限 0否 1是
     */
    private Integer allProject;
    /**
     * 状态 0禁用 1启用
     */
    private Integer state;
    /**
     * APP客户端ID
     */
    private String cid;
    /**
     * 微信openId
     */
    private String wechatOpenId;
    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    /**
     * 角色列表
     */
    @TableField(exist = false)
    private List<SysRole> roleList;

    /**
     * Hidden from JSON, so serializing a user does not emit an authorities property.
     */
    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Each role becomes one SimpleGrantedAuthority built from its rights string, in list
        // order; two roles with the same rights give duplicate entries. If roleList was never set
        // the result is null, not an empty list, so roles must be loaded before the authorities
        // are read.
        return roleList == null ? null : roleList.stream().map(r -> new SimpleGrantedAuthority(r.getRights())).collect(Collectors.toList());
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonExpired() {
        // Always true; expiry is not derived from any field.
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonLocked() {
        // Always true; no field drives locking.
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isCredentialsNonExpired() {
        // Always true; credential age is not tracked here.
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isEnabled() {
        // Always true; this does not consult the state field.
        return true;
    }
}
