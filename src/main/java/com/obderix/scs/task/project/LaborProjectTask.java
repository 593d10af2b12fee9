/*
 * Once a month, at 01:00 on day 1, records per-project labor personnel counts for the month string
 * from DateUtils.getYesterdayMonth. A run stops if any row already exists for that month.
 * Otherwise it loads every project, runs three person count queries for each, and saves one row
 * per project in a single batch at the end.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.StatLaborPersonFlowMonthService;
import com.obderix.scs.service.SysProjectService;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description 每月创建劳务人员月流动情况
 */
@Component
public class LaborProjectTask {

    @Autowired
    private LaborPersonService personService;

    @Autowired
    private StatLaborPersonFlowMonthService personFlowMonthService;

    @Autowired
    private SysProjectService projectService;



    /**
     * 每月1日统计上个月人员流动情况
     */
    @Scheduled(cron = "0 0 1 1 * ?")
    public void monthlyPersonCount() {

        //查询上个月是否已生成统计
        String lastMonth = DateUtils.getYesterdayMonth();
        // Any single existing row for the month stops the whole run, so a partial set of rows for
        // that month is not completed by a later run.
        int count = personFlowMonthService.count(Wrappers.<StatLaborPersonFlowMonth>query().eq("month_date", lastMonth));
        if (count != 0) {
            return;
        }

        //获取上个月第一天和今天
        String firstDay = DateUtils.getLastMonthFirstDay(); //获取上个月第一天
        // Both bounds feed the between filters below, which in SQL include both ends, so records
        // dated on either boundary day are counted.
        String lastDay = DateUtils.getToday(); //今天

        // 统计数据
        List<SysProject> projectList = projectService.list(); //获取所有项目
        List<StatLaborPersonFlowMonth> statList = new ArrayList<>();
        // Per project, the total counts non-deleted people with state 1, the in count adds an
        // in_date inside the window, and the out count uses state 0 with an out_date inside the
        // window. With 3 projects this makes 9 count queries and 3 rows.
        for (SysProject project : projectList) {
            // 累计人员
            Integer totalCount = personService.count((Wrapper) Wrappers.query().eq("project_id", project.getId()).eq("deleted", 0).eq("state", 1));
            // 月入场人员
            Integer inCount = personService.count((Wrapper) Wrappers.query().eq("project_id", project.getId()).eq("deleted", 0).eq("state", 1).between("in_date", firstDay, lastDay));
            // 月出场人员
            Integer outCount = personService.count((Wrapper) Wrappers.query().eq("project_id", project.getId()).eq("deleted", 0).eq("state", 0).between("out_date", firstDay, lastDay));

            StatLaborPersonFlowMonth personFlowMonth = new StatLaborPersonFlowMonth();
            personFlowMonth.setProjectId(project.getId()); //项目id
            personFlowMonth.setTotalCount(totalCount); //累计人员
            personFlowMonth.setInCount(inCount); //月入场人数
            personFlowMonth.setOutCount(outCount); //月出场人数
            personFlowMonth.setMonthDate(lastMonth); //月份
            statList.add(personFlowMonth);
        }
        // Rows are written only here, so an exception in any count query leaves nothing saved for
        // the month and the next run starts over.
        personFlowMonthService.saveBatch(statList);

    }
}
