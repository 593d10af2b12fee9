/*
 * Once a day, it marks work items whose end date has passed and whose validity state is not 3 as
 * state 4. It marks those with validity state 2 whose start date has passed as state 3. Both
 * groups are saved in one batch update by id.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.DigitalWorklist;
import com.obderix.scs.service.DigitalWorklistService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 工单相关定时任务
 */

@Component
public class DigitalWorklistProjectTask {
    @Autowired
    private DigitalWorklistService digitalWorklistService;

    /**
     * 工单超时，每天更新一次工单状态
     */
    @Scheduled(cron = "0 1 0 * * ?")
    public void isWorklistOvertime(){
        System.out.println("************************");
        System.out.println("工单每天超时统计");
        //每天0点1分执行
        Date now=new Date();
        //结束时间早于现在的时间，并且有效性不为3的工单，
        List<DigitalWorklist> list=digitalWorklistService.list(Wrappers.<DigitalWorklist>query()
                .ne("valid_state",3)
                .lt("end_date",now));
        for (DigitalWorklist worklist : list) {
            worklist.setState(4);
        }
        // The second query runs independently of the first, so a row can appear in both lists as
        // separate objects.
        List<DigitalWorklist> list2=digitalWorklistService.list(Wrappers.<DigitalWorklist>query()
                .eq("valid_state",2)
                .lt("start_date",now));
        for (DigitalWorklist worklist : list2) {
            worklist.setState(3);
        }
        // The end-date list goes after the start-date list, so for a row matched by both, the
        // state-4 copy is written second.
        list2.addAll(list);
        digitalWorklistService.updateBatchById(list2);
    }
}
