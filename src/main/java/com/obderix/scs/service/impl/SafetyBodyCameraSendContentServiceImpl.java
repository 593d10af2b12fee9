/*
 * Spring service for SafetyBodyCameraSendContent whose behaviour is entirely the generic create,
 * read, update and delete inherited from MyBatis-Plus ServiceImpl; it declares no query methods of
 * its own.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraSendContent;
import com.obderix.scs.mapper.SafetyBodyCameraSendContentMapper;
import com.obderix.scs.service.SafetyBodyCameraSendContentService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪下行记录 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraSendContentServiceImpl extends ServiceImpl<SafetyBodyCameraSendContentMapper, SafetyBodyCameraSendContent> implements SafetyBodyCameraSendContentService {
    private final SafetyBodyCameraSendContentMapper safetyBodyCameraSendContentMapper;

    /**
     * Spring passes in the mapper bean when it constructs this service.
     */
    public SafetyBodyCameraSendContentServiceImpl(SafetyBodyCameraSendContentMapper safetyBodyCameraSendContentMapper) {
        this.safetyBodyCameraSendContentMapper = safetyBodyCameraSendContentMapper;
    }

}
