package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerWork;
import com.obderix.scs.mapper.EngTowerWorkMapper;
import com.obderix.scs.service.EngTowerWorkService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊工作循环 服务实现类
 * </p>
 */
@Service
public class EngTowerWorkServiceImpl extends ServiceImpl<EngTowerWorkMapper, EngTowerWork> implements EngTowerWorkService {

}
