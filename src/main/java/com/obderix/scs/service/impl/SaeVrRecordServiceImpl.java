/*
 * Spring service for SaeVrRecord rows: generic CRUD comes from the MyBatis-Plus ServiceImpl base,
 * and pagelist hands its four arguments to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SaeVrRecord;
import com.obderix.scs.domain.vo.SaeVrRecordPageVo;
import com.obderix.scs.mapper.SaeVrRecordMapper;
import com.obderix.scs.service.SaeVrRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * VR培训 服务实现类
 * </p>
 *
 */
@Service
public class SaeVrRecordServiceImpl extends ServiceImpl<SaeVrRecordMapper, SaeVrRecord> implements SaeVrRecordService {
    /**
     * Filled by field injection, so it stays null if this class is built with new outside Spring.
     */
    @Autowired
    private SaeVrRecordMapper saeVrRecordMapper;

    /**
     * No paging or null checks happen at this layer; the mapper's list is returned as is.
     */
    @Override
    public List<SaeVrRecordPageVo> pagelist(Integer type, String personName, String startTime, String endTime) {
        return saeVrRecordMapper.pagelist(type,personName,startTime,endTime);
    }
}
