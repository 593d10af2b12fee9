package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingAlarmType;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车报警类型表 Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingAlarmTypeMapper extends BaseMapper<EngUnloadingAlarmType> {

}
