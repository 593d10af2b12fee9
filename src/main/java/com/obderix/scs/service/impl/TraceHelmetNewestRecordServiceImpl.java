/*
 * Serves the latest-record table for a project. It forwards the project id to three mapper
 * queries: the newest records as view objects, an online count, and the raw record entities.
 * Generic CRUD comes from the MyBatis-Plus ServiceImpl base class, and the mapper is supplied
 * through the constructor.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.vo.TraceHelmetNewestRecordVo;
import com.obderix.scs.mapper.TraceHelmetNewestRecordMapper;
import com.obderix.scs.service.TraceHelmetNewestRecordService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能安全帽最新记录表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetNewestRecordServiceImpl extends ServiceImpl<TraceHelmetNewestRecordMapper, TraceHelmetNewestRecord> implements TraceHelmetNewestRecordService {

    private final TraceHelmetNewestRecordMapper traceHelmetNewestRecordMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created.
     */
    public TraceHelmetNewestRecordServiceImpl(TraceHelmetNewestRecordMapper traceHelmetNewestRecordMapper) {
        this.traceHelmetNewestRecordMapper = traceHelmetNewestRecordMapper;
    }

    @Override
    public List<TraceHelmetNewestRecordVo> getHelmetNewestList(Long projectId) {
        // Returns view objects, while getHelmetList returns the plain entities for the same
        // project id.
        return traceHelmetNewestRecordMapper.getHelmetNewestList(projectId);
    }

    @Override
    public Integer getOnLineCount(Long projectId) {
        // Returns the mapper's Integer count as it is, with no conversion here.
        return traceHelmetNewestRecordMapper.getOnLineCount(projectId);
    }

    @Override
    public List<TraceHelmetNewestRecord> getHelmetList(Long projectId) {
        return traceHelmetNewestRecordMapper.getHelmetList(projectId);
    }
}
