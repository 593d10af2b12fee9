/*
 * Exposes inspection attachment records as a Spring service whose data access comes from the
 * inherited MyBatis-Plus ServiceImpl methods over the attachment mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.WorkInspectionApplicationFile;
import com.obderix.scs.mapper.WorkInspectionApplicationFileMapper;
import com.obderix.scs.service.WorkInspectionApplicationFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检事件附件信息 服务实现类
 * </p>
 *
 */
@Service
public class WorkInspectionApplicationFileServiceImpl extends ServiceImpl<WorkInspectionApplicationFileMapper, WorkInspectionApplicationFile> implements WorkInspectionApplicationFileService {

    /**
     * Filled by Spring field injection rather than a constructor, so the field stays null if the
     * class is built by hand outside the container.
     */
    @Autowired
    private WorkInspectionApplicationFileMapper workInspectionApplicationFileMapper;


}
