/*
 * Gives the logged-in user their workbench tasks for one project: a paged list with an optional
 * time window and status filter, and counts of tasks falling today, this week and this month. Both
 * endpoints first reject a missing project id and check project permission. Every query is then
 * restricted to the current user's id.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.WorkbenchTask;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.WorkbenchTaskService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 工作台-任务 前端控制器
 *
 */

@RestController
@RequestMapping(value = "workbenchTask", name = "工作台-任务")
public class WorkbenchTaskController {


    @Autowired
    private SysUserService userService;

    @Autowired
    private WorkbenchTaskService workbenchTaskService;




    /**
     * 只能返回该帐户分在某个工程的任务
     */
    @GetMapping(value = "myTasks", name = "获取我的任务")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long startTime, Long endTime, Integer type) {
        try{
            if (projectId == null ) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            userService.hasProjectPermission(projectId);
        }catch (CustomException e){
            return R.Err(e);
        }

        // Missing or non-positive paging falls back to page 1 of 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = new Integer(1);
            pageSize = new Integer(5);
        }
        Date startDate = null;
        Date endDate = null;
        // Times arrive as epoch milliseconds, e.g. 86400000 is one day after the epoch. The window
        // below is applied only when both bounds are given; a single bound is ignored.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }



        Long userId = userService.getUserIdFromCurrentUser();
        // startPage binds to the next query on this thread, the list call below. That call's
        // result is discarded because page holds the rows and total.
        Page<WorkbenchTask> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<WorkbenchTask> wrapper = Wrappers.lambdaQuery(WorkbenchTask.class);

        wrapper.eq(WorkbenchTask::getProjectId, projectId);

        if (startDate != null && endDate != null ) {
            wrapper.between(WorkbenchTask::getTime, startDate, endDate);
        }

        wrapper.eq(WorkbenchTask::getUserId, userId);


        wrapper.orderByDesc(WorkbenchTask::getTime);

        // 未创建、类型不为3且状态为0的任务
        if (Integer.valueOf(1).equals(type)) {
            // Comparing through Integer.valueOf(...).equals lets a null type fall through without
            // error. A null type, or any value other than 1, 2 or 3, adds no status filter. These
            // conditions are added after orderByDesc, but MyBatis-Plus still places them in the
            // WHERE clause and puts the ORDER BY at the end.
            wrapper.eq(WorkbenchTask::getIsCreated, 0).ne(WorkbenchTask::getTaskType, 3).eq(WorkbenchTask::getState, 0);
        }else if(Integer.valueOf(2).equals(type)){
            // 类型为3且状态为1的任务
            wrapper.eq(WorkbenchTask::getState, 1).eq(WorkbenchTask::getTaskType, 3);
        }else if(Integer.valueOf(3).equals(type)){
            // 已创建的任务
            wrapper.eq(WorkbenchTask::getIsCreated, 1);
        }

        workbenchTaskService.list(wrapper);
        PageUtils<WorkbenchTask> pageUtils = new PageUtils<>(page);
        // An empty page returns R.no() rather than an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 获取不同时间的任务数量
     */
    @GetMapping(value = "tasksNum", name = "获取我的任务")
    public R tasksNum(Long projectId) {
        try{
            if (projectId == null ) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            userService.hasProjectPermission(projectId);
        }catch (CustomException e){
            return R.Err(e);
        }
        Map<String, Integer> summary = new HashMap<>();
        Long userId = userService.getUserIdFromCurrentUser();

        // 当天任务数量
        LocalDateTime startOfDay = LocalDateTime.of(LocalDate.now(), LocalTime.MIN);
        // The day runs from 00:00 to LocalTime.MAX, one nanosecond before midnight, of the
        // server's current date. between includes both ends.
        LocalDateTime endOfDay = LocalDateTime.of(LocalDate.now(), LocalTime.MAX);
        summary.put("todayTasks", workbenchTaskService.count(Wrappers.<WorkbenchTask>query().eq("project_id", projectId).eq("user_id", userId).between("time", startOfDay, endOfDay)));


        // 本周任务数量
        LocalDateTime startOfWeek = LocalDateTime.now().with(LocalTime.MIN).with(DayOfWeek.MONDAY);
        // with(DayOfWeek.MONDAY) and with(DayOfWeek.SUNDAY) move within the same Monday-to-Sunday
        // week. On a Wednesday, the window runs from the Monday two days earlier at 00:00 to the
        // Sunday four days later at its last instant.
        LocalDateTime endOfWeek = LocalDateTime.now().with(LocalTime.MAX).with(DayOfWeek.SUNDAY);
        summary.put("weeklyTasks", workbenchTaskService.count(Wrappers.<WorkbenchTask>query().eq("project_id", projectId).eq("user_id", userId).between("time", startOfWeek, endOfWeek)));


        // 本月任务数量
        LocalDateTime startOfMonth = LocalDateTime.now().with(LocalTime.MIN).withDayOfMonth(1);
        // The month runs from day 1 to lengthOfMonth, which is 28 to 31. The three windows
        // overlap, so a task dated today is counted in all three totals.
        LocalDateTime endOfMonth = LocalDateTime.now().with(LocalTime.MAX).withDayOfMonth(LocalDate.now().lengthOfMonth());
        summary.put("monthlyTasks", workbenchTaskService.count(Wrappers.<WorkbenchTask>query().eq("project_id", projectId).eq("user_id", userId).between("time", startOfMonth, endOfMonth)));

        return R.ok().data(summary);
    }
}
