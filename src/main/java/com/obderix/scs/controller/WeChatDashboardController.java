/*
 * Supplies the mini-program dashboard figures for one project: people and vehicles on site,
 * today's tower and hoist alarm counts, and HidWorklist work-order counts over three periods.
 * Every endpoint repeats the same guard: it checks that projectId is present and that the caller
 * may see the project, and turns a thrown CustomException into an error result. It then builds
 * MyBatis-Plus query wrappers on column names and fills a view object. The services are
 * field-injected, and the class keeps no other state.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.vo.WxDashboardEngCountVo;
import com.obderix.scs.domain.vo.WxDashboardHidWorklistVo;
import com.obderix.scs.domain.vo.WxDashboardPresentCountVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistBaseService;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerBaseService;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.HidWorklistService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信小程序-看板
 */
@RestController
@RequestMapping(value = "weChatDashboard", name = "微信小程序-看板")
public class WeChatDashboardController {

    @Autowired
    private SysUserService userService;
    @Autowired
    private LaborPersonService personService;
    @Autowired
    private EngVehicleService vehicleService;
    @Autowired
    private EngTowerBaseService engTowerBaseService;
    @Autowired
    private EngHoistBaseService engHoistBaseService;
    @Autowired
    private EngTowerAlarmService engTowerAlarmService;
    @Autowired
    private EngHoistAlarmService engHoistAlarmService;
    @Autowired
    private HidWorklistService hidWorklistService;

    @GetMapping(value = "presentCount", name = "获取在场数量")
    public R presentCount(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        WxDashboardPresentCountVo presentCountVo = new WxDashboardPresentCountVo();
        // Present counts come from each service's gettotalNumberOn. Totals count rows in the
        // project with deleted = 0; people are further restricted to state 1, while vehicles have
        // no state filter.
        presentCountVo.setPresentPerson(personService.gettotalNumberOn(projectId));
        // The raw Wrapper cast lets the untyped Wrappers.query() be passed to the service's count
        // method.
        presentCountVo.setTotalPerson(personService.count((Wrapper)
                Wrappers.query()
                        .eq("deleted", 0)
                        .eq("state", 1)
                        .eq("project_id", projectId)));
        presentCountVo.setPresentCar(vehicleService.gettotalNumberOn(projectId));
        presentCountVo.setTotalCar(vehicleService.count((Wrapper) Wrappers.query()
                .eq("deleted", 0)
                .eq("project_id", projectId)));

        // Equipment presence is fixed at zero for both the present and the total figure.
        presentCountVo.setPresentEng(0);
        presentCountVo.setTotalEng(0);

        return R.ok().data(presentCountVo);
    }

    @GetMapping(value = "engCount", name = "设备管理")
    public R engCount(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Alarm counts cover today from midnight up to the moment of the request, matched on
        // accept_time with an inclusive between.
        Date startDate = DateUtils.getTodayZero();
        Date endDate = new Date();
        WxDashboardEngCountVo engCountVo = new WxDashboardEngCountVo();
        // 塔吊
        engCountVo.setTotalTower(engTowerBaseService.count((Wrapper) Wrappers.query()
                .eq("in_out_state", 1)
                .eq("project_id", projectId)));
        // Level 2 records count as alarms and level 1 as warnings. Totals count only equipment
        // with in_out_state 1. The hoist block below repeats the same three queries on its own
        // services.
        engCountVo.setTowerAlarm(engTowerAlarmService.count((Wrapper) Wrappers.query()
                .eq("level", 2)
                .eq("project_id", projectId)
                .between("accept_time", startDate, endDate)));
        engCountVo.setTowerWarn(engTowerAlarmService.count((Wrapper) Wrappers.query()
                .eq("level", 1)
                .eq("project_id", projectId)
                .between("accept_time", startDate, endDate)));
        // 升降机
        engCountVo.setTotalHoist(engHoistBaseService.count((Wrapper) Wrappers.query()
                .eq("in_out_state", 1)
                .eq("project_id", projectId)));
        engCountVo.setHoistAlarm(engHoistAlarmService.count((Wrapper) Wrappers.query()
                .eq("level", 2)
                .eq("project_id", projectId)
                .between("accept_time", startDate, endDate)));
        engCountVo.setHoistWarn(engHoistAlarmService.count((Wrapper) Wrappers.query()
                .eq("level", 1)
                .eq("project_id", projectId)
                .between("accept_time", startDate, endDate)));

        return R.ok().data(engCountVo);
    }

    @GetMapping(value = "hidWorklistCount", name = "隐患管理")
    public R hidWorklistCount(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // 今日、一周内、一月内的新增与已处理主工单数
        Date[] startDates = {DateUtils.getTodayZero(), DateUtils.getLastWeekZero(), DateUtils.getMonthZero()};
        // Six slots, two per period: index 2i holds new orders and 2i+1 handled ones. For i = 1
        // (since last week), the pair lands in counts[2] and counts[3], and the view object's
        // constructor takes the values in this interleaved order.
        int[] counts = new int[6];
        for (int i = 0; i < startDates.length; i++) {
            // New orders are top-level ones (fid null) created since the period start, excluding
            // state 4.
            counts[2 * i] = hidWorklistService.count(Wrappers.<HidWorklist>query()
                    .eq("project_id", projectId).isNull("fid")
                    .ne("state", 4)
                    .ge("created_date", startDates[i]));
            // Handled orders are top-level ones in state 3 whose examine_date, not created_date,
            // is on or after the period start.
            counts[2 * i + 1] = hidWorklistService.count(Wrappers.<HidWorklist>query()
                    .eq("project_id", projectId).isNull("fid")
                    .eq("state", 3)
                    .ge("examine_date", startDates[i]));
        }
        WxDashboardHidWorklistVo engCountVo = new WxDashboardHidWorklistVo(counts[0], counts[1], counts[2], counts[3], counts[4], counts[5]);
        return R.ok().data(engCountVo);
    }
}
