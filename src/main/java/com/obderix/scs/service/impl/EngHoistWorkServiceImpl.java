package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistWork;
import com.obderix.scs.mapper.EngHoistWorkMapper;
import com.obderix.scs.service.EngHoistWorkService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机工作循环 服务实现类
 * </p>
 */
@Service
public class EngHoistWorkServiceImpl extends ServiceImpl<EngHoistWorkMapper, EngHoistWork> implements EngHoistWorkService {

}
