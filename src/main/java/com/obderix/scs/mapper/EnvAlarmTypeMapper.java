package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvAlarmType;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 环境报警类型表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvAlarmTypeMapper extends BaseMapper<EnvAlarmType> {

}
