/*
 * Serves the HTTP endpoints for body camera alarm records: a paged query, an Excel export, a
 * detail lookup, handling an alarm, listing the alarm types, and checking whether the current user
 * may handle alarms. Most endpoints first validate input and project permission inside a try
 * block, where any CustomException becomes an error response through R.Err before any further
 * work. Handling needs the record to be in state 1 and the current user to appear in the project's
 * user references; verify runs the same membership test but returns it as a true or false answer.
 * Paging relies on PageHelper, so startPage must run right before the service query that it pages.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.SafetyBodyCameraUserRef;
import com.obderix.scs.domain.vo.SafetyBodyCameraAlarmHistoryVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.SafetyBodyCameraAlarmTypeService;
import com.obderix.scs.service.SafetyBodyCameraUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.EasyPoiUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @apiNote 安全-执法记录仪报警信息表  前端控制器
 */
@RestController
@RequestMapping(value = "safetyBodyCameraAlarm", name = "安全-执法记录仪报警数据层")
public class SafetyBodyCameraAlarmController {

    private final SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService;
    private final SysUserService userService;
    private final SafetyBodyCameraAlarmTypeService safetyBodyCameraAlarmTypeService;
    private final SafetyBodyCameraUserRefService safetyBodyCameraUserRefService;

    /**
     * Spring supplies the four services through this constructor, and they are kept in final
     * fields.
     */
    public SafetyBodyCameraAlarmController(SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService,
                                           SysUserService userService, SafetyBodyCameraAlarmTypeService safetyBodyCameraAlarmTypeService,
                                           SafetyBodyCameraUserRefService safetyBodyCameraUserRefService) {
        this.safetyBodyCameraAlarmHistoryService = safetyBodyCameraAlarmHistoryService;
        this.userService = userService;
        this.safetyBodyCameraAlarmTypeService = safetyBodyCameraAlarmTypeService;
        this.safetyBodyCameraUserRefService = safetyBodyCameraUserRefService;
    }

    /**
     * @param projectId  所属项目
     * @param unitId     所属项目下的施工单位、分包单位、监理单位
     * @param personName 姓名
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param alarmType  报警类型
     * @param state      状态（0:已处理 1:未处理）
     * @param pageNum    页码
     * @param pageSize   每页数量
     * @return com.obderix.scs.utils.R
     */
    @GetMapping(value = "getAlarmPage", name = "分页获取执法记录仪报警列表")
    public R getAlarmPage(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String personName,
                          Long startTime, Long endTime, Integer alarmType, Integer state, Integer level, String deviceCode, Long exceptionId) {
        try {
            // The permission check sits inside the try, so any CustomException it raises is
            // returned as an error response instead of a page.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If any paging value is missing or not positive, both values are reset together. For
        // example, pageNum=3 with pageSize=0 becomes page 1 of size 5, so the valid page number is
        // discarded too.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // The bounds arrive as epoch milliseconds. A missing bound stays null and is passed to the
        // service as null.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper applies the paging to the next query on this thread and fills this Page
        // object. That is why the service's return value is ignored here and the rows are read
        // from the page instead.
        Page<SafetyBodyCameraAlarmHistoryVo> page = PageMethod.startPage(pageNum, pageSize);
        safetyBodyCameraAlarmHistoryService.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, level, deviceCode, exceptionId);
        PageUtils<SafetyBodyCameraAlarmHistoryVo> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no() rather than a success response with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    @GetMapping(value = "exportAlarmList", name = "导出执法记录仪报警列表")
    public void exportAlarmList(Long projectId, Long unitId, String personName, Long startTime, Long endTime,
                                Integer alarmType, Integer state, HttpServletResponse response) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            // When validation or the permission check fails, the method returns without writing
            // anything to the response, so the client gets no file and no error body.
            return;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // There is no paging and no level, device or exception filter here, so every alarm that
        // matches the remaining filters is exported.
        List<SafetyBodyCameraAlarmHistoryVo> alarmList = safetyBodyCameraAlarmHistoryService.getAlarmList(projectId, unitId, personName, startDate, endDate, alarmType, state, null, null, null);

        // The rows are written as an xlsx workbook straight to the servlet response, with the VO
        // class as the row type.
        EasyPoiUtils.exportExcel(alarmList, "BodyCameraAlarm", "BodyCameraAlarm",
                SafetyBodyCameraAlarmHistoryVo.class, "BodyCameraAlarm.xlsx", response);
    }


    @GetMapping(value = "getInfoById", name = "通过报警记录id获取执法记录仪报警详情")
    public R getInfoById(Long id) {
        SafetyBodyCameraAlarmHistoryVo safetyBodyCameraAlarmHistoryVo;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The record is loaded before the permission check because the project to check comes
            // from the record itself, so the caller only sends the id.
            safetyBodyCameraAlarmHistoryVo = safetyBodyCameraAlarmHistoryService.getInfoById(id);
            if (safetyBodyCameraAlarmHistoryVo == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(safetyBodyCameraAlarmHistoryVo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotNull(safetyBodyCameraAlarmHistoryVo);
    }

    @PostMapping(value = "handle", name = "处理执法记录仪报警记录")
    public R handle(@RequestBody SafetyBodyCameraAlarmHistory o) {
        try {
            // A null body and a body without an id are both rejected as missing input.
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            SafetyBodyCameraAlarmHistory byId = safetyBodyCameraAlarmHistoryService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // Only a record in state 1 (unhandled) may be handled, so handling the same alarm a
            // second time fails with HANDLE_ERROR.
            if (byId.getState() != 1) {
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
            // This loads every user reference for the alarm's project. The caller must hold
            // project permission and also be listed here as a handler.
            List<SafetyBodyCameraUserRef> list = this.safetyBodyCameraUserRefService.list(Wrappers.<SafetyBodyCameraUserRef>lambdaQuery().eq(SafetyBodyCameraUserRef::getProjectId, byId.getProjectId()));
            List<Long> collect = list.stream().map(SafetyBodyCameraUserRef::getUserId).collect(Collectors.toList());
            Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
            if (!collect.contains(userIdFromCurrentUser)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A new entity is built with only these fields rather than reusing the request body. As a
        // result, any other fields the client sends, such as the project or the state, are not
        // applied.
        SafetyBodyCameraAlarmHistory alarm = new SafetyBodyCameraAlarmHistory();
        alarm.setId(o.getId());
        alarm.setProcessingContent(o.getProcessingContent());
        // The processing time and the handling user are taken from the server, not from the
        // request.
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userService.getUserIdFromCurrentUser());
        // Setting state 0 marks the alarm as handled, which blocks any later handle call on it.
        alarm.setState(0);
        boolean b = safetyBodyCameraAlarmHistoryService.updateById(alarm);
        return R.isTrue(b);
    }

    @GetMapping(value = "getTypeList", name = "获取报警类型集合")
    public R getTypeList() {
        // This endpoint has no input and no permission check, and it returns every alarm type.
        return R.isNotBlank(safetyBodyCameraAlarmTypeService.list());
    }

    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        // Only the null check can fail here; there is no project permission check.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        // The query filters by both the current user and the project. Any matching row means the
        // user may handle the project's alarms, which mirrors the membership test in handle.
        List<SafetyBodyCameraUserRef> list = this.safetyBodyCameraUserRefService.list(Wrappers.<SafetyBodyCameraUserRef>lambdaQuery().eq(SafetyBodyCameraUserRef::getUserId, userIdFromCurrentUser)
                .eq(SafetyBodyCameraUserRef::getProjectId, projectId));
        if (list != null && !list.isEmpty()) {
            // Both outcomes are success responses, and the answer is carried in the data field.
            return R.ok().data(true);
        } else {
            return R.ok().data(false);
        }
    }
}
