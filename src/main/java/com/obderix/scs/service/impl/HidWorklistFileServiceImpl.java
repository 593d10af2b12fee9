/*
 * Spring service for worklist file rows, offering only the CRUD operations inherited from
 * MyBatis-Plus.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HidWorklistFile;
import com.obderix.scs.mapper.HidWorklistFileMapper;
import com.obderix.scs.service.HidWorklistFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HidWorklistFileServiceImpl extends ServiceImpl<HidWorklistFileMapper, HidWorklistFile> implements HidWorklistFileService {
    /**
     * Field-injected by Spring; the base class keeps its own baseMapper too.
     */
    @Autowired
    private HidWorklistFileMapper hidWorklistFileMapper;
}
