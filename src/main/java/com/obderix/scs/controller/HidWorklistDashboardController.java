/*
 * Builds a project's dashboard figures for hidden-danger worklist items. Each endpoint checks
 * projectId and the caller's permission, then counts HidWorklist rows with fid null, i.e.
 * top-level items. It returns the figures as a map or list inside R.ok(). Where the caller
 * supplies epoch-millisecond startTime and endTime (both must be given), they replace the default
 * window: the current month, or the last week for the trend. The trend endpoint reads precomputed
 * per-day rows from StatHidWorklistDayCount instead of counting items.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.StatHidWorklistDayCount;
import com.obderix.scs.domain.vo.NameValue;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.HidWorklistService;
import com.obderix.scs.service.StatHidWorklistDayCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "hidWorklistDashboard", name = "隐患问题看板")
public class HidWorklistDashboardController {

    @Autowired
    private StatHidWorklistDayCountService hidWorklistDayCountService;
    @Autowired
    private HidWorklistService hidWorklistService;
    @Autowired
    private SysUserService userService;

    @GetMapping(value = "getMonthView", name = "本月一览")
    public R getMonthView(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        Date lastMonthZero = DateUtils.getLastMonthZero();
        Date monthZero = DateUtils.getMonthZero();
        Date nextMonthZero = DateUtils.getNextMonthZero();

        // All three counts leave out state "4". between includes both ends, so an item created
        // exactly at monthZero falls in both the last-month and this-month windows.
        int lastCount = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .ne("state", "4")
                .between("created_date", lastMonthZero, monthZero));

        int count = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .ne("state", "4")
                .between("created_date", monthZero, nextMonthZero));

        // notPass also leaves out state 3, so it counts this month's items in any other state.
        int notPass = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .ne("state", "4")
                .ne("state", 3)
                .between("created_date", monthZero, nextMonthZero));


        Map<String, Object> map = new HashMap<>();

        // Levels by this month's count: 0 to 5 gives "1", 6 to 15 gives "2", 16 or more gives "3".
        if (count <= 5) {
            map.put("level", "1");
        } else if (count <= 15) {
            map.put("level", "2");
        } else {
            map.put("level", "3");
        }
        map.put("count",count);
        map.put("notPass",notPass);
        // percent is a fraction, not times 100. A drop from 8 to 6 gives "-" and 0.25. Here
        // lastCount exceeds count, which is at least 0, so the division never divides by zero.
        if ((count - lastCount) < 0 ) {
            map.put("flag","-");
            map.put("percent",((double)(lastCount - (double)count)/(double)lastCount));
        }else if(lastCount == 0 ){
            if (count == 0 ) {
                map.put("flag","0");
            }else if(count > 0){
                map.put("flag","+");
            }else{
                map.put("flag","-");
            }

            map.put("percent",0);
        }else{
            // Reached when lastCount is positive and count is not lower. 4 to 6 gives 0.5, and
            // equal counts give "+" with 0.0.
            map.put("flag","+");
            map.put("percent",((double) ((double) count - (double) lastCount)/(double) lastCount));
        }


        return R.ok().data(map);
    }


    @GetMapping(value = "getPass", name = "整改占比")
    public R getPass(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // The total leaves out state 4 and the passed count takes only state 3, both over all
        // time.
        int totalCount = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .ne("state", 4));

        int passCount = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .eq("state", 3));

        Map<String, Object> map = new HashMap<>();
        map.put("totalCount", totalCount);
        map.put("passCount", passCount);
        // Example: 3 passed of 12 gives 0.25. A project with no counted items reports the integer
        // 1.
        if (totalCount != 0) {
            map.put("passPercent", (double)passCount/(double)totalCount);
        } else {
            map.put("passPercent", 1);
        }

        return R.ok().data(map);
    }


    @GetMapping(value = "getOvertime", name = "超时占比")
    public R getOvertime(Long projectId, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        Date startDate;
        Date endDate;
        // If only one bound is given, the defaults for the current month are used instead.
        if (startTime != null && endTime != null) {
            startDate = new Date(startTime);
            endDate = new Date(endTime);
        } else {
            startDate = DateUtils.getMonthZero();
            endDate = DateUtils.getNextMonthZero();
        }

        // Rows whose overtime is neither 0 nor 1 fall in neither count.
        int notOvertime = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .eq("overtime", 0)
                .between("created_date", startDate, endDate));


        int overtime = hidWorklistService.count(Wrappers.<HidWorklist>query()
                .eq("project_id", projectId).isNull("fid")
                .eq("overtime", 1)
                .between("created_date", startDate, endDate));

        Map<String, Object> map = new HashMap<>();
        map.put("overtime", overtime);
        map.put("notOvertime", notOvertime);

        return R.ok().data(map);
    }


    @GetMapping(value = "getType", name = "类型占比")
    public R getType(Long projectId, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        Date startDate;
        Date endDate;
        if (startTime != null && endTime != null) {
            startDate = new Date(startTime);
            endDate = new Date(endTime);
        } else {
            startDate = DateUtils.getMonthZero();
            endDate = DateUtils.getNextMonthZero();
        }

        // The window is passed as strings formatted by DateUtils.getDateString, and grouping by
        // type happens in groupType.
        List<NameValue> list = hidWorklistService.groupType(DateUtils.getDateString(startDate),DateUtils.getDateString(endDate), projectId);
        Map<String, Object> map = new HashMap<>();

        // total sums every group's value, e.g. 2 and 5 give 7. An empty list gives 0.
        Integer total = 0;
        for (NameValue nameValue : list) {
            total = total + nameValue.getValue();
        }

        map.put("total", total);
        map.put("list", list);

        return R.ok().data(map);
    }


    @GetMapping(value = "getTrend", name = "获取问题趋势图")
    public R getTrend(Long projectId, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        Date startDate;
        Date endDate;
        if (startTime != null && endTime != null) {
            startDate = new Date(startTime);
            endDate = new Date(endTime);
        } else {
            // By default the trend runs from the start of last week through the start of
            // yesterday. Rows are ordered by date ascending so they plot in time order.
            startDate = DateUtils.getLastWeekZero();
            endDate = DateUtils.getYesterdayZero();
        }

        List<StatHidWorklistDayCount> list = hidWorklistDayCountService.list(Wrappers.<StatHidWorklistDayCount>query()
                .eq("project_id", projectId)
                .between("date", startDate, endDate).orderByAsc("date")
        );


        return R.ok().data(list);
    }
}
