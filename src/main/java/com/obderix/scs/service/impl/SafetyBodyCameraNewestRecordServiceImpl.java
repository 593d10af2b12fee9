/*
 * Spring service for SafetyBodyCameraNewestRecord: on top of the inherited MyBatis-Plus CRUD, two
 * reads take a project id and pass it straight to the mapper, one returning a list of view objects
 * and the other a single count.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SafetyBodyCameraNewestRecord;
import com.obderix.scs.domain.vo.SafetyBodyCameraNewestRecordVo;
import com.obderix.scs.mapper.SafetyBodyCameraNewestRecordMapper;
import com.obderix.scs.service.SafetyBodyCameraNewestRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪最新记录 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraNewestRecordServiceImpl extends ServiceImpl<SafetyBodyCameraNewestRecordMapper, SafetyBodyCameraNewestRecord> implements SafetyBodyCameraNewestRecordService {
    private final SafetyBodyCameraNewestRecordMapper safetyBodyCameraNewestRecordMapper;

    /**
     * Constructor injection fixes the mapper in a final field once Spring has created the bean.
     */
    public SafetyBodyCameraNewestRecordServiceImpl(SafetyBodyCameraNewestRecordMapper safetyBodyCameraNewestRecordMapper){
        this.safetyBodyCameraNewestRecordMapper = safetyBodyCameraNewestRecordMapper;
    }

    @Override
    public List<SafetyBodyCameraNewestRecordVo> getBodyCameraNewestList(Long projectId) {
        return safetyBodyCameraNewestRecordMapper.getBodyCameraNewestList(projectId);
    }

    /**
     * The Integer comes back boxed and unchanged, and no default is substituted here.
     */
    @Override
    public Integer getOnLineCount(Long projectId) {
        return safetyBodyCameraNewestRecordMapper.getOnLineCount(projectId);
    }
}
