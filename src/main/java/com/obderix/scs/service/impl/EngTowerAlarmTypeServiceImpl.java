package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerAlarmType;
import com.obderix.scs.mapper.EngTowerAlarmTypeMapper;
import com.obderix.scs.service.EngTowerAlarmTypeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊报警类型 服务实现类
 * </p>
 */
@Service
public class EngTowerAlarmTypeServiceImpl extends ServiceImpl<EngTowerAlarmTypeMapper, EngTowerAlarmType> implements EngTowerAlarmTypeService {

}
