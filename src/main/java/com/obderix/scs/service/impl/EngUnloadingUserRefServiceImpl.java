package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngUnloadingUserRef;
import com.obderix.scs.mapper.EngUnloadingUserRefMapper;
import com.obderix.scs.service.EngUnloadingUserRefService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 卸料平台报警推送用户关联 服务实现类
 * </p>
 */
@Service
public class EngUnloadingUserRefServiceImpl extends ServiceImpl<EngUnloadingUserRefMapper, EngUnloadingUserRef> implements EngUnloadingUserRefService {

}
