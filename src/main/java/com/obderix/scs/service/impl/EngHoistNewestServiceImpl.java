package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistNewest;
import com.obderix.scs.mapper.EngHoistNewestMapper;
import com.obderix.scs.service.EngHoistNewestService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机实时数据 服务实现类
 * </p>
 */
@Service
public class EngHoistNewestServiceImpl extends ServiceImpl<EngHoistNewestMapper, EngHoistNewest> implements EngHoistNewestService {

}
