package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistUserRef;
import com.obderix.scs.mapper.EngHoistUserRefMapper;
import com.obderix.scs.service.EngHoistUserRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机报警推送用户关联 服务实现类
 * </p>
 */
@Service
public class EngHoistUserRefServiceImpl extends ServiceImpl<EngHoistUserRefMapper, EngHoistUserRef> implements EngHoistUserRefService {

}
