package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingAlarmType;
import com.obderix.scs.mapper.EngUnloadingAlarmTypeMapper;
import com.obderix.scs.service.EngUnloadingAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台报警类型 服务实现类
 * </p>
 */
@Service
public class EngUnloadingAlarmTypeServiceImpl extends ServiceImpl<EngUnloadingAlarmTypeMapper, EngUnloadingAlarmType> implements EngUnloadingAlarmTypeService {

}
