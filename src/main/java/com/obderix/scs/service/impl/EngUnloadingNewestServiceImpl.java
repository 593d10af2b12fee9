package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingNewest;
import com.obderix.scs.mapper.EngUnloadingNewestMapper;
import com.obderix.scs.service.EngUnloadingNewestService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台实时数据 服务实现类
 * </p>
 */
@Service
public class EngUnloadingNewestServiceImpl extends ServiceImpl<EngUnloadingNewestMapper, EngUnloadingNewest> implements EngUnloadingNewestService {

}
