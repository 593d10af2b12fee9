/*
 * Serves each watch's latest record through inherited MyBatis-Plus operations and adds two
 * project-scoped queries: one lists latest positions as view objects, the other counts online
 * watches.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.vo.TraceWatchesNewestRecordVo;
import com.obderix.scs.mapper.TraceWatchesNewestMapper;
import com.obderix.scs.service.TraceWatchesNewestRecordService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 人员手表最新信息 服务实现类
 * </p>
 */
@Service
@RequiredArgsConstructor
public class TraceWatchesNewestRecordServiceImpl extends ServiceImpl<TraceWatchesNewestMapper, TraceWatchesNewestRecord> implements TraceWatchesNewestRecordService {

    /**
     * Final, injected by the Lombok constructor, and shared by both project queries below.
     */
    private final TraceWatchesNewestMapper traceWatchesNewestMapper;

    /**
     * 功能描述：获取手表最新上报位置
     *
     * @param projectId       项目ID
     * @return java.util.List<com.obderix.scs.domain.vo.TraceWatchesNewestRecordVo>
     */
    @Override
    public List<TraceWatchesNewestRecordVo> getWatchesNewestList(Long projectId) {
        // Passes the project id to the mapper and returns its view-object list unchanged; how a
        // null id is treated depends on the mapper's query.
        return traceWatchesNewestMapper.getWatchesNewestList(projectId);
    }

    /**
     * 功能描述：实时获取手表在线数量
     *
     * @param projectId 项目ID
     * @return java.lang.Integer
     */
    @Override
    public Integer getOnLineCount(Long projectId) {
        // Returns the boxed count exactly as the mapper gives it, with no default value
        // substituted here, so callers get whatever the query yields for that project.
        return traceWatchesNewestMapper.getOnLineCount(projectId);
    }
}
