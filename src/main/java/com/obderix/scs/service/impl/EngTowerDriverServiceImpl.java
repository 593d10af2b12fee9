package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerDriver;
import com.obderix.scs.mapper.EngTowerDriverMapper;
import com.obderix.scs.service.EngTowerDriverService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊司机 服务实现类
 * </p>
 */
@Service
public class EngTowerDriverServiceImpl extends ServiceImpl<EngTowerDriverMapper, EngTowerDriver> implements EngTowerDriverService {

}
