package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingBase;
import com.obderix.scs.mapper.EngUnloadingBaseMapper;
import com.obderix.scs.service.EngUnloadingBaseService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台设备 服务实现类
 * </p>
 */
@Service
public class EngUnloadingBaseServiceImpl extends ServiceImpl<EngUnloadingBaseMapper, EngUnloadingBase> implements EngUnloadingBaseService {

}
