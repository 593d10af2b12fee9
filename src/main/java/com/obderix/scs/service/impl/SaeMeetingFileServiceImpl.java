/*
 * Provides meeting attachment records only through the generic CRUD methods inherited from
 * MyBatis-Plus ServiceImpl, bound to SaeMeetingFileMapper and the SaeMeetingFile entity.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SaeMeetingFile;
import com.obderix.scs.mapper.SaeMeetingFileMapper;
import com.obderix.scs.service.SaeMeetingFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全会议-附件 服务实现类
 * </p>
 *
 */
@Service
public class SaeMeetingFileServiceImpl extends ServiceImpl<SaeMeetingFileMapper, SaeMeetingFile> implements SaeMeetingFileService {

    /**
     * Mapper for the attachment table, injected by Spring by type.
     */
    @Autowired
    private SaeMeetingFileMapper saeMeetingFileMapper;

}
