/*
 * Lists, shows and handles tower crane alarms for a project, and reports whether the current user
 * may handle them. Input and project permission checks run inside try blocks, where any
 * CustomException becomes an R.Err response. The list handler pages with PageHelper's startPage
 * followed by a single service list call, then reads the rows from the Page object. Handling an
 * alarm and the verify check both rely on EngTowerUserRef rows that link user ids to projects.
 * Only users linked to the alarm's project may handle it, and verify reports whether such a link
 * exists.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.EngTowerAlarmType;
import com.obderix.scs.domain.EngTowerUserRef;
import com.obderix.scs.domain.vo.EngTowerAlarmVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerAlarmTypeService;
import com.obderix.scs.service.EngTowerUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 塔机报警层
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engTowerAlarm", name = "塔机报警层")
public class EngTowerAlarmController {
    private final EngTowerAlarmService engTowerAlarmService;
    private final SysUserService userService;
    private final EngTowerAlarmTypeService engTowerAlarmTypeService;
    /**
     * Holds the user-to-project links that decide who may handle alarms.
     */
    private final EngTowerUserRefService engTowerUserRefService;

    public EngTowerAlarmController(EngTowerAlarmService engTowerAlarmService, SysUserService userService, EngTowerAlarmTypeService engTowerAlarmTypeService, EngTowerUserRefService engTowerUserRefService) {
        this.engTowerAlarmService = engTowerAlarmService;
        this.userService = userService;
        this.engTowerAlarmTypeService = engTowerAlarmTypeService;
        this.engTowerUserRefService = engTowerUserRefService;
    }


    @GetMapping(value = "page", name = "分页获取塔机报警信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, String deviceName, Integer type, Long startTime, Long endTime, Integer state, Integer level, Long exceptionId) {

        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both values are reset together when either is missing or not positive, e.g. pageNum=2,
        // pageSize=-1 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Date startDate = null;
        Date endDate = null;
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        // Must stay directly before the list call so that PageHelper pages that query and fills
        // this Page.
        Page<EngTowerAlarm> page = PageMethod.startPage(pageNum, pageSize);


        LambdaQueryWrapper<EngTowerAlarm> lambdaQueryWrapper = Wrappers.lambdaQuery(EngTowerAlarm.class);
        lambdaQueryWrapper.eq(EngTowerAlarm::getProjectId, projectId);
        // The crane-time range applies only when both ends are given.
        if (startDate != null && endDate != null) {
            lambdaQueryWrapper.between(EngTowerAlarm::getCraneTime, startDate, endDate);
        }
        if (deviceSn != null && !deviceSn.isEmpty()) {
            lambdaQueryWrapper.like(EngTowerAlarm::getDeviceSn, deviceSn);
        }
        if (deviceName != null && !deviceName.isEmpty()) {
            lambdaQueryWrapper.like(EngTowerAlarm::getDeviceName, deviceName);
        }
        // The type parameter filters on typeId.
        if (type != null) {
            lambdaQueryWrapper.eq(EngTowerAlarm::getTypeId, type);
        }
        if (state != null) {
            lambdaQueryWrapper.eq(EngTowerAlarm::getState, state);
        }
        if (level != null) {
            lambdaQueryWrapper.eq(EngTowerAlarm::getLevel, level);
        }
        // exceptionId acts as a cursor: only alarms with a smaller id are returned, so
        // exceptionId=500 limits results to ids below 500 that also match the other filters.
        if (exceptionId != null) {
            lambdaQueryWrapper.lt(EngTowerAlarm::getId, exceptionId);
        }
        // Raw SQL is appended at the end of the statement; id breaks ties between alarms with the
        // same crane_time, keeping the order stable for the id cursor.
        lambdaQueryWrapper.last(" ORDER BY crane_time DESC, id DESC ");
        engTowerAlarmService.list(lambdaQueryWrapper);
        PageUtils<EngTowerAlarm> engTowerAlarmPageUtils = new PageUtils<>(page);

        return R.isNotZero(engTowerAlarmPageUtils);
    }

    @GetMapping(value = "getInfoById", name = "通过id获取塔机报警信息")
    public R getInfoById(Long id) {
        // The id goes to the service unchecked; a missing alarm, or one without a project, is
        // answered with INPUT_NULL_ERROR rather than NOT_FIND_ERROR.
        EngTowerAlarmVo byId = engTowerAlarmService.getInfoById(id);
        try {
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    @GetMapping(value = "getTypeList", name = "获取塔机报警类型集合")
    public R getTypeList() {
        List<EngTowerAlarmType> engTowerAlarmTypes = engTowerAlarmTypeService.list();
        return R.isNotBlank(engTowerAlarmTypes);
    }

    @PostMapping(value = "handle", name = "处理塔吊报警")
    public R handle(@RequestBody EngTowerAlarm o) {
        try {
            if (o == null || o.getId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            EngTowerAlarm byId = engTowerAlarmService.getById(o.getId());
            if (byId == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            // Only alarms in state 1 can be handled; handling sets state 0 below, so a second
            // handle call on the same alarm gets HANDLE_ERROR.
            if (byId.getState() != 1)
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
            // Project permission alone is not enough: the caller must also be linked to the
            // alarm's project through EngTowerUserRef.
            List<EngTowerUserRef> list = engTowerUserRefService.list(Wrappers.lambdaQuery(EngTowerUserRef.class).
                    eq(EngTowerUserRef::getProjectId, byId.getProjectId()));
            List<Long> ids = list.stream().map(EngTowerUserRef::getUserId).collect(Collectors.toList());
            Long userId = userService.getUserIdFromCurrentUser();
            if (!ids.contains(userId)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A new object carrying only the id and the handling fields is updated, so under
        // MyBatis-Plus's default rule of skipping null fields the other columns keep their stored
        // values.
        EngTowerAlarm towerAlarm = new EngTowerAlarm();
        towerAlarm.setId(o.getId());
        towerAlarm.setProcessingContent(o.getProcessingContent());
        towerAlarm.setProcessingTime(new Date());
        towerAlarm.setUserId(userService.getUserIdFromCurrentUser());
        towerAlarm.setState(0);
        boolean b = engTowerAlarmService.updateById(towerAlarm);
        // The response reflects whether updateById reported success.
        return R.isTrue(b);
    }

    /**
     * 判断当前用户是否可以处理报警
     */
    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // No project permission check is made here; the answer only says whether a link row for
        // this user and project exists, sent as true or false data rather than as an error.
        Long userId = userService.getUserIdFromCurrentUser();

        List<EngTowerUserRef> list = engTowerUserRefService.list(Wrappers.lambdaQuery(EngTowerUserRef.class)
                .eq(EngTowerUserRef::getUserId, userId)
                .eq(EngTowerUserRef::getProjectId, projectId));
        if (list == null || list.isEmpty()) {
            return R.ok().data(false);
        }

        return R.ok().data(true);
    }


}
