package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysMenuEnterpriseRef;

import org.springframework.stereotype.Repository;

/**
 * 菜单和企业（单位）关联表(企业（单位）类型级别) Mapper 接口
 *
 */
@Repository
public interface SysMenuEnterpriseRefMapper extends BaseMapper<SysMenuEnterpriseRef> {

}
