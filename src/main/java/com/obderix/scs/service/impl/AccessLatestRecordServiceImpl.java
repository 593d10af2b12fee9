/*
 * Serves latest-record list queries and runs a per-project cleanup. checkLatestRecord first
 * deletes latest-record rows whose record time DateUtils.isOverDate flags. It then closes open
 * task-time rows whose in time it flags, stamping an out time and zero working hours. The cleanup
 * reads and writes through this class's mapper and the injected AccessTaskTimeService, and its two
 * steps touch separate tables.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessLatestRecord;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.vo.AccessLatestRecordVo;
import com.obderix.scs.mapper.AccessLatestRecordMapper;
import com.obderix.scs.service.AccessLatestRecordService;
import com.obderix.scs.service.AccessTaskTimeService;
import com.obderix.scs.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * (AccessLatestRecord)表服务实现类
 */
@Service
public class AccessLatestRecordServiceImpl extends ServiceImpl<AccessLatestRecordMapper, AccessLatestRecord> implements AccessLatestRecordService {

    @Autowired
    private AccessLatestRecordMapper accessLatestRecordMapper;
    /**
     * Used in this class only by checkLatestRecord, to read and batch-update task-time rows.
     */
    @Autowired
    private AccessTaskTimeService taskTimeService;

    @Override
    public List<AccessLatestRecordVo> pagelist(Long projectId, Long unitId, String name, Long workerTypeId, String startDate, String endDate) {
        return accessLatestRecordMapper.pagelist(projectId, unitId, name, workerTypeId, startDate, endDate);
    }

    @Override
    public void checkLatestRecord(Long projectId) {
        List<AccessLatestRecord> latestRecords = accessLatestRecordMapper.selectList(Wrappers.<AccessLatestRecord>query().eq("project_id", projectId));
        List<Long> ids = new ArrayList<>();
        for (AccessLatestRecord record : latestRecords) {
            if (DateUtils.isOverDate(record.getRecordTime())) {
                ids.add(record.getId());
            }
        }
        // Skips the batch delete when no record matched, so deleteBatchIds never receives an empty
        // id list.
        if (ids.size() > 0) {
            accessLatestRecordMapper.deleteBatchIds(ids);
        }

        System.out.println("工时检查.........");
        // Captured once, so every row closed in this pass gets the identical out time.
        Date now = new Date();
        BigDecimal ling = new BigDecimal(0);
        // Only rows with a null out_time are loaded, so rows that are already closed are never
        // re-stamped.
        List<AccessTaskTime> taskTimeList = taskTimeService.list(Wrappers.<AccessTaskTime>query().eq("project_id", projectId).isNull("out_time"));
        for (AccessTaskTime taskTime : taskTimeList) {
            if (DateUtils.isOverDate(taskTime.getInTime())) {
                taskTime.setOutTime(now);
                taskTime.setWorkingHours(ling);
            }
        }
        // The whole loaded list is written back by id, both the rows the loop changed and the ones
        // it left as they were.
        taskTimeService.updateBatchById(taskTimeList);
    }
}
