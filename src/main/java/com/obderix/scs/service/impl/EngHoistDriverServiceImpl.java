package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistDriver;
import com.obderix.scs.mapper.EngHoistDriverMapper;
import com.obderix.scs.service.EngHoistDriverService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机司机 服务实现类
 * </p>
 */
@Service
public class EngHoistDriverServiceImpl extends ServiceImpl<EngHoistDriverMapper, EngHoistDriver> implements EngHoistDriverService {

}
