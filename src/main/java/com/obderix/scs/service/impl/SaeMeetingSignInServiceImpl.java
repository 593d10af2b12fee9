/*
 * Provides meeting sign-in records only through the generic CRUD methods inherited from
 * MyBatis-Plus ServiceImpl, bound to SaeMeetingSignInMapper and the SaeMeetingSignIn entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SaeMeetingSignIn;
import com.obderix.scs.mapper.SaeMeetingSignInMapper;
import com.obderix.scs.service.SaeMeetingSignInService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全会议-签到 服务实现类
 * </p>
 *
 */
@Service
public class SaeMeetingSignInServiceImpl extends ServiceImpl<SaeMeetingSignInMapper, SaeMeetingSignIn> implements SaeMeetingSignInService {

    /**
     * Sign-in mapper, injected by Spring by type.
     */
    @Autowired
    private SaeMeetingSignInMapper saeMeetingSignInMapper;

}
