package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerUserRef;
import com.obderix.scs.mapper.EngTowerUserRefMapper;
import com.obderix.scs.service.EngTowerUserRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊报警推送用户关联 服务实现类
 * </p>
 */
@Service
public class EngTowerUserRefServiceImpl extends ServiceImpl<EngTowerUserRefMapper, EngTowerUserRef> implements EngTowerUserRefService {

}
