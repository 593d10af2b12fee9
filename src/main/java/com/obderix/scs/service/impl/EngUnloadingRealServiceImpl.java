package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingReal;
import com.obderix.scs.mapper.EngUnloadingRealMapper;
import com.obderix.scs.service.EngUnloadingRealService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台历史数据 服务实现类
 * </p>
 */
@Service
public class EngUnloadingRealServiceImpl extends ServiceImpl<EngUnloadingRealMapper, EngUnloadingReal> implements EngUnloadingRealService {

}
