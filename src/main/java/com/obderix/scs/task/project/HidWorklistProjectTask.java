/*
 * Two daily jobs maintain worklists. Just after midnight, isWorklistOvertime flags overdue
 * top-level worklists, and setDayWorklist then hands the daily statistics to
 * StatHidWorklistDayCountService.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.service.HidWorklistService;
import com.obderix.scs.service.StatHidWorklistDayCountService;
import com.obderix.scs.service.SysProjectService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class HidWorklistProjectTask {

    @Autowired
    private HidWorklistService hidWorklistService;
    @Autowired
    private StatHidWorklistDayCountService hidWorklistDayCountService;
    @Autowired
    private SysProjectService projectService;


    /**
     * 将未完成且已过整改日期的工单标记为超时
     */
    @Scheduled(cron = "10 0 0 * * ?")
    public void isWorklistOvertime() {
        System.out.println("************************");
        System.out.println("工单每天超时统计");
        Date now = new Date();
        // The query uses raw column names and matches rows with a null fid, a state other than 3,
        // and a rectification_date before now. Under SQL comparison rules, a row whose state or
        // rectification_date is null does not match. Rows that are already flagged match again
        // each day and are rewritten with the same value.
        List<HidWorklist> list = hidWorklistService.list(new QueryWrapper<HidWorklist>().isNull("fid").ne("state", 3).lt("rectification_date", now));
        for(HidWorklist hidWorklist : list) {
            hidWorklist.setOvertime(1);
        }
        hidWorklistService.updateBatchById(list);
    }

    /**
     * This runs at 00:01:00, fifty seconds after the overtime job, so the overtime flags are set
     * first as long as that job finishes within the gap.
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void setDayWorklist() {
        hidWorklistDayCountService.setDayWorklist();
    }

}
