package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvUserRef;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 环境监测参数与人员关联表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvUserRefMapper extends BaseMapper<EnvUserRef> {

}
