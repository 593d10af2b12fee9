/*
 * A mapper for SafetyBodyCameraNewestRecord rows that adds a per-project list of newest-record
 * views and a single Integer count to BaseMapper's CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraNewestRecord;
import com.obderix.scs.domain.vo.SafetyBodyCameraNewestRecordVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraNewestRecordMapper extends BaseMapper<SafetyBodyCameraNewestRecord> {

    List<SafetyBodyCameraNewestRecordVo> getBodyCameraNewestList(Long projectId);

    /**
     * The Integer return means a NULL result arrives as null, and unboxing it to int without a
     * check throws.
     */
    Integer getOnLineCount(Long projectId);
}
