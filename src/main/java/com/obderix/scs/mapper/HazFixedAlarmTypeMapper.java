package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedAlarmType;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区报警类型表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedAlarmTypeMapper extends BaseMapper<HazFixedAlarmType> {

}
