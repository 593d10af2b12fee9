package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysUserRoleRef;

import org.springframework.stereotype.Repository;

/**
 * 用户和角色关联表 Mapper 接口
 *
 */
@Repository
public interface SysUserRoleRefMapper extends BaseMapper<SysUserRoleRef> {

}
