/*
 * For each project, builds one daily statistics row from the worklist table and inserts it through
 * the mapper. Yesterday's and today's midnights are read once, before the loop, so every project's
 * row shares the same window and date label. Three counts are run per project, each limited to
 * that project's id and a null fid: records created in the window, records examined in the window
 * with state 3, and records now flagged overtime. Each call inserts a fresh row per project.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatHidWorklistDayCount;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.mapper.StatHidWorklistDayCountMapper;
import com.obderix.scs.service.HidWorklistService;
import com.obderix.scs.service.StatHidWorklistDayCountService;
import com.obderix.scs.service.SysProjectService;
import com.obderix.scs.utils.DateUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 隐患工单每日定时统计
 */
@Service
public class StatHidWorklistDayCountServiceImpl extends ServiceImpl<StatHidWorklistDayCountMapper, StatHidWorklistDayCount> implements StatHidWorklistDayCountService {

    /**
     * Used only for the final insert; the counts go through worklistService.
     */
    @Autowired
    private StatHidWorklistDayCountMapper statHidWorklistDayCountMapper;
    @Autowired
    private HidWorklistService worklistService;
    @Autowired
    private SysProjectService projectService;

    @Override
    public void setDayWorklist() {
        // Both bounds are taken once, so a run that crosses midnight still uses one window for all
        // projects.
        Date today = DateUtils.getTodayZero();
        Date yesterday = DateUtils.getYesterdayZero();
        List<SysProject> codeProjects = projectService.list();
        for (SysProject p : codeProjects) {
            StatHidWorklistDayCount dayback = new StatHidWorklistDayCount();
            // The row is labelled with yesterday's date because the counts describe the day that
            // has just ended.
            dayback.setDate(DateUtils.getDateString(yesterday));
            // Wrappers.query() gives an untyped query wrapper, so it is cast to a raw Wrapper to
            // fit count; records in state 4 are left out.
            Integer todayNewCount = worklistService.count((Wrapper) Wrappers.query().eq("project_id", p.getId()).isNull("fid").ne("state", 4)
                    .between("created_date", yesterday, today));
            dayback.setNewCount(todayNewCount);

            // Keyed on examine_date rather than created_date, so a record created on an earlier
            // day but examined yesterday is counted here.
            Integer todayPassCount = worklistService.count((Wrapper) Wrappers.query().eq("project_id", p.getId()).isNull("fid").eq("state", 3)
                    .between("examine_date", yesterday, today));
            dayback.setPassCount(todayPassCount);
            //超期工单个数
            Integer todayOvertimeCount = worklistService.count((Wrapper) Wrappers.query().eq("project_id", p.getId()).isNull("fid").ne("state", 4).eq("overtime", 1));
            // This count has no date range: it is a snapshot of every non-state-4 record with
            // overtime = 1 at run time.
            dayback.setOvertimeCount(todayOvertimeCount);
            //设置项目id
            dayback.setProjectId(p.getId());

            // With an empty project list the loop inserts nothing.
            statHidWorklistDayCountMapper.insert(dayback);
        }
    }
}
