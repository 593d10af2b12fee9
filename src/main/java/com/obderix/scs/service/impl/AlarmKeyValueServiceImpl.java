/*
 * Registers a Spring service for the AlarmKeyValue table. Its body is empty, so callers get the
 * generic CRUD inherited from MyBatis-Plus ServiceImpl.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AlarmKeyValue;
import com.obderix.scs.mapper.AlarmKeyValueMapper;
import com.obderix.scs.service.AlarmKeyValueService;

import org.springframework.stereotype.Service;

@Service
public class AlarmKeyValueServiceImpl extends ServiceImpl<AlarmKeyValueMapper, AlarmKeyValue> implements AlarmKeyValueService {

}
