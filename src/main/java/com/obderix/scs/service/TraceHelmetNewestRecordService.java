/*
 * Declares the service for TraceHelmetNewestRecord rows, adding to MyBatis-Plus CRUD two
 * per-project listings and a per-project count.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.vo.TraceHelmetNewestRecordVo;

import java.util.List;

/**
 * 人员实时列表分页(TraceHelmetNewestRecord)表服务接口
 */
public interface TraceHelmetNewestRecordService extends IService<TraceHelmetNewestRecord> {

    List<TraceHelmetNewestRecordVo> getHelmetNewestList(Long currentProjectId);

    Integer getOnLineCount(Long currentProjectId);

    /**
     * Returns entities rather than the Vo type that getHelmetNewestList returns for the same
     * project id.
     */
    List<TraceHelmetNewestRecord> getHelmetList(Long currentProjectId);

}
