package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AlarmKeyValue;

import org.springframework.stereotype.Repository;

/**
 * 预警次数和等级 缓存(scs_alarm_key_value)，持久层
 *
 */
@Repository
public interface AlarmKeyValueMapper extends BaseMapper<AlarmKeyValue> {

}
