package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysEnterprise;

import org.springframework.stereotype.Repository;

/**
 * 企业（单位）表 Mapper 接口
 *
 */
@Repository
public interface SysEnterpriseMapper extends BaseMapper<SysEnterprise> {

}
