package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistReal;
import com.obderix.scs.mapper.EngHoistRealMapper;
import com.obderix.scs.service.EngHoistRealService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机历史数据 服务实现类
 * </p>
 */
@Service
public class EngHoistRealServiceImpl extends ServiceImpl<EngHoistRealMapper, EngHoistReal> implements EngHoistRealService {

}
