package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysUserProjectRef;

import org.springframework.stereotype.Repository;

/**
 * 用户和项目关联表 Mapper 接口
 *
 */
@Repository
public interface SysUserProjectRefMapper extends BaseMapper<SysUserProjectRef> {

}
