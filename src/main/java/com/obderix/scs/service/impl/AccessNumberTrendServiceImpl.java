/*
 * Forwards access head-count trend queries to AccessNumberTrendMapper without changing any
 * argument. One query is keyed by a date string and the other by a Date range.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessNumberTrend;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.AccessNumberTrendMapper;
import com.obderix.scs.service.AccessNumberTrendService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (AccessNumberTrend)表服务实现类
 */
@Service
public class AccessNumberTrendServiceImpl extends ServiceImpl<AccessNumberTrendMapper, AccessNumberTrend> implements AccessNumberTrendService {

    @Autowired
    private AccessNumberTrendMapper accessNumberTrendMapper;

    @Override
    public List<AccessNumberTrend> getTrend(String date, Long unitId, Long projectId) {
        // The mapper receives unitId before projectId here, the reverse of getTrendByDate, so keep
        // this order if either signature changes.
        return accessNumberTrendMapper.getTrend(date, unitId, projectId);
    }

    @Override
    public List<NameCountDate> getTrendByDate(Date startTime, Date endTime,Long projectId,Long unitId) {
        // Start and end are passed as Date objects, unlike the string date that getTrend uses.
        return accessNumberTrendMapper.getTrendByDate(startTime, endTime,projectId,unitId);
    }
}
