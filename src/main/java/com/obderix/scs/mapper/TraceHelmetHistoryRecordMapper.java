package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽历史记录 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetHistoryRecordMapper extends BaseMapper<TraceHelmetHistoryRecord> {
    /**
     * 获取 某日在线人数
     *
     * @return
     */
    List<NameCountDate> getTraceHelmetOnLineDayCount(Date now);


}
