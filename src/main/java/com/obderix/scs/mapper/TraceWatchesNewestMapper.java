/*
 * Defines MyBatis-Plus access to the latest watch records, returning per-project view objects and
 * an online count.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.vo.TraceWatchesNewestRecordVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能手表-最新数据(TraceWatchesNewestRecord)表数据库持久层
 */
@Repository
public interface TraceWatchesNewestMapper extends BaseMapper<TraceWatchesNewestRecord> {

    List<TraceWatchesNewestRecordVo> getWatchesNewestList(Long projectId);

    /**
     * The count is a boxed Integer and may be null if the statement returns no row.
     */
    Integer getOnLineCount(Long projectId);
}
