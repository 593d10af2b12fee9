package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerReal;
import com.obderix.scs.mapper.EngTowerRealMapper;
import com.obderix.scs.service.EngTowerRealService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊历史数据 服务实现类
 * </p>
 */
@Service
public class EngTowerRealServiceImpl extends ServiceImpl<EngTowerRealMapper, EngTowerReal> implements EngTowerRealService {

}
