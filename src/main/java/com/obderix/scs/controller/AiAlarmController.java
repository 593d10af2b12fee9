/*
 * REST endpoints under "aiAlarm" for reading, paging, processing and summarising AI alarm records
 * for a project. Almost every endpoint validates its input and then calls
 * userService.hasProjectPermission inside a try block. A denial surfaces as a CustomException,
 * which the catch turns into R.Err before any alarm data is read or written. The two write paths,
 * handle and distort, also require the alarm to be in state 1 and the current user to belong to
 * the project's user list, then update only a few fields. The statistics endpoints default an
 * omitted type, pass it to AiAlarmService and wrap the rows into PieChart totals or StatUtils
 * series.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmType;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.AiUserRef;
import com.obderix.scs.domain.vo.AiAlarmVo;
import com.obderix.scs.domain.vo.DateCountNumber;
import com.obderix.scs.domain.vo.IdName;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.PieChart;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.AiUserRefService;
import com.obderix.scs.service.StatAiAlarmDayCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.StatUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * AI报警层
 *
 */
@RestController
@RequestMapping(value = "aiAlarm", name = "AI报警层")
public class AiAlarmController {
    private final SysUserService userService;
    private final AiAlarmService aiAlarmService;
    private final AiCameraService aiCameraService;
    private final AiUserRefService aiUserRefService;
    /**
     * Used only by getAIEventCountByDay for the week and month totals; the day total there is
     * counted directly from AiAlarm.
     */
    private final StatAiAlarmDayCountService statAiAlarmDayCountService;


    /**
     * Spring injects all five services through this single constructor, so the final fields are
     * set once and never reassigned.
     */
    public AiAlarmController(SysUserService userService, AiAlarmService aiAlarmService
            , AiCameraService aiCameraService, AiUserRefService aiUserRefService,StatAiAlarmDayCountService statAiAlarmDayCountService) {
        this.userService = userService;
        this.aiAlarmService = aiAlarmService;
        this.aiCameraService = aiCameraService;
        this.aiUserRefService = aiUserRefService;
        this.statAiAlarmDayCountService = statAiAlarmDayCountService;
    }

    /**
     * 获取报警类型集合
     */
    @GetMapping(value = "getAlarmTypeList", name = "获取报警类型集合")
    public R getAlarmTypeList() {
        List<AiAlarmType> ids = aiAlarmService.getAlarmTypeList();
        // Both a null and an empty list lead to R.no(); only a non-empty list is returned as data.
        return ids != null && !ids.isEmpty() ? R.ok().data(ids) : R.no();
    }

    /**
     * 获取报警详情数据
     */
    @GetMapping(value = "getInfoByAlarmId", name = "获取报警详情数据")
    public R getInfoByAlarmId(Long alarmId) {
        AiAlarmVo aiAlarmVo;
        try {
            //1、参数校验报警id
            if (alarmId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、获取报警数据
            aiAlarmVo = aiAlarmService.getInfoByAlarmId(alarmId);
            //3、没有数据或者项目id为空,报错
            if (aiAlarmVo == null || aiAlarmVo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //4、有报警数据,查看是否有权限获取改项目
            userService.hasProjectPermission(aiAlarmVo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        //5、获取项目用户列表
        aiAlarmVo.setList(aiCameraService.getUserListByProjectId(aiAlarmVo.getProjectId()));
        return R.ok().data(aiAlarmVo);
    }

    /**
     * 分页查询AI报警事件
     *
     * @param pageNum   当前页
     * @param pageSize  每页大小
     * @param projectId 项目id
     */
    @GetMapping(value = "page", name = "分页查询AI报警事件")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long cameraId, Integer alarmType, Long startTime, Long endTime, Integer state, String cameraName, String code, Long exceptionId) {
        try {
            //1、校验参数
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、根据当前登陆人查看是否有有权限的项目
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // If either value is missing or not positive, both are reset. For example, pageNum=0 with
        // pageSize=20 becomes page 1 with size 5, discarding the valid size too.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        //3、参数转换
        Date startDate = null;
        Date endDate = null;
        // The bounds arrive as epoch milliseconds, so startTime=0 becomes 1970-01-01T00:00:00Z. A
        // missing bound stays null and is passed on as null.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        //4、分页查询
        Page<AiAlarm> page = PageMethod.startPage(pageNum, pageSize);
        aiAlarmService.getList(projectId, cameraId, alarmType, startDate, endDate, state, cameraName, code, exceptionId);
        PageUtils<AiAlarm> pageUtils = new PageUtils<>(page);
        // An empty page, including a page number past the last page, gives R.no() instead of an
        // empty data set.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 通过报警id查询图片base64
     */
    @GetMapping(value = "getImgById", name = "通过报警id查询图片base64")
    public String getImgById(Long id) {
        AiAlarm byId = aiAlarmService.getById(id);
        // A missing alarm and a denied permission both return an empty string rather than an R, so
        // the caller cannot tell these cases apart.
        if (byId == null) {
            return "";
        }
        try {
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return "";
        }
        return byId.getImgBase64();
    }

    /**
     * 通过摄像头id获取当天对应的报警记录集合
     *
     * @param cameraId 摄像头id
     */
    @GetMapping(value = "getNowDayAlarmByCamearId", name = "通过摄像头id获取当天对应的报警记录集合")
    public R getNowDayAlarmByCamearId(Long cameraId) {
        AiCamera byId = aiCameraService.getById(cameraId);
        try {
            // The permission is checked against the camera's project before that camera's alarms
            // for the current day are loaded.
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<AiAlarm> list = aiAlarmService.getNowDayAlarmByCamearId(cameraId);
        return list != null && !list.isEmpty() ? R.ok().data(list) : R.no();
    }

    /**
     * 处理AI报警事件
     */
    @PostMapping(value = "handle", name = "处理AI报警事件")
    public R handle(@RequestBody AiAlarm o) {
        try {
            //1、校验参数
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、根据报警id获取报警信息
            AiAlarm byId = aiAlarmService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //3、查看是否为新建状态
            if (byId.getState() != 1) {
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            //4、查看当前用户是否有该项目权限
            userService.hasProjectPermission(byId.getProjectId());
            //5、根据项目id获取可处理的用户集合
            List<AiUserRef> list = aiUserRefService.list(Wrappers.lambdaQuery(AiUserRef.class)
                    .eq(AiUserRef::getProjectId, byId.getProjectId()));
            List<Long> collect = list.stream().map(AiUserRef::getUserId).collect(Collectors.toList());
            //6、获取当前登录用户id判断用户是否在可操作范围之内
            Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
            if (!collect.contains(userIdFromCurrentUser)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        //7、更新
        AiAlarm alarm = new AiAlarm();
        alarm.setId(o.getId());
        alarm.setProcessingContent(o.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userService.getUserIdFromCurrentUser());
        alarm.setState(0);
        boolean b = aiAlarmService.updateById(alarm);
        return R.isTrue(b);
    }


    /**
     * 误报处理
     */
    @PostMapping(value = "distort", name = "误报处理AI报警事件")
    public R distort(Long id) {
        // Declared outside the try so the id read at step 6 can be written into the update after
        // the catch.
        Long userIdFromCurrentUser;
        try {
            //1、校验参数
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、根据id获取报警数据
            AiAlarm alarm = aiAlarmService.getById(id);
            if (alarm == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //3、获取摄像数据
            AiCamera byId = aiCameraService.getById(alarm.getCameraId());
            //4、查看是否为新建状态
            if (alarm.getState() != 1) {
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            //5、查看当前登录用户有无权限
            userService.hasProjectPermission(byId.getProjectId());
            //6、获取登陆人id
            userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
            //7、根据项目id查询该项目下用户数据
            List<IdName> userListByCameraId = aiCameraService.getUserListByProjectId(byId.getProjectId());
            List<Long> collect = userListByCameraId.stream().map(IdName::getId).collect(Collectors.toList());
            //8、判断当前用户是否在该数据内
            if (!collect.contains(userIdFromCurrentUser)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        //9、更新
        AiAlarm update = new AiAlarm();
        update.setId(id);
        // State 3 marks the alarm as a false report. Because the state is no longer 1, both handle
        // and distort reject any later call on this alarm.
        update.setState(3);
        update.setProcessingTime(new Date());
        update.setUserId(userIdFromCurrentUser);
        boolean b = aiAlarmService.updateById(update);
        return b ? R.ok() : R.no();
    }


    /**
     * 获取事件报警数量统计
     */
    @GetMapping(value = "getEventCount", name = "获取事件报警数量统计")
    public R getEventCount(Long projectId, Integer type) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、调用通用方法 获取数据
        if (type == null) {
            // An omitted type becomes 1 and is passed unchanged to the service, which decides the
            // grouping.
            type = 1;
        }
        List<NameCountDate> lists = aiAlarmService.getEventCount(projectId, type);
        Integer sum = 0;
        PieChart pieChart = new PieChart();
        // The pie total is the sum of every slice's count. Slices of 3, 5 and 2 give a sum of 10,
        // and an empty result gives 0.
        for (NameCountDate list : lists) {
            sum = sum + list.getCount();
        }
        pieChart.setSum(sum);
        pieChart.setList(lists);
        return R.ok().data(pieChart);
    }

    /**
     * 获取事件处理率数量统计
     */
    @GetMapping(value = "getHandleCount", name = "获取事件处理率数量统计")
    public R getHandleCount(Long projectId, Integer type) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、调用通用方法 获取数据
        if (type == null) {
            // The type default and the summing loop match getEventCount; only the service query
            // differs.
            type = 1;
        }
        List<NameCountDate> lists = aiAlarmService.getHandleCount(projectId, type);
        Integer sum = 0;
        PieChart pieChart = new PieChart();
        for (NameCountDate list : lists) {
            sum = sum + list.getCount();
        }
        pieChart.setSum(sum);
        pieChart.setList(lists);
        return R.ok().data(pieChart);
    }

    /**
     * 获取等级报警数量统计
     */
    @GetMapping(value = "getLevelCount", name = "获取等级报警数量统计")
    public R getLevelCount(Long projectId, Integer type) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、调用通用方法 获取数据
        if (type == null) {
            // The type default and the summing loop match getEventCount; only the service query
            // supplies level-based rows.
            type = 1;
        }
        List<NameCountDate> lists = aiAlarmService.getLevelCount(projectId, type);
        Integer sum = 0;
        PieChart pieChart = new PieChart();
        for (NameCountDate list : lists) {
            sum = sum + list.getCount();
        }
        pieChart.setSum(sum);
        pieChart.setList(lists);
        return R.ok().data(pieChart);
    }

    /**
     * 获取24小时报警统计
     */
    @GetMapping(value = "getAlarmCountBy24Hour", name = "获取24小时报警统计")
    public R getAlarmCountBy24Hour(Long projectId) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、调用 获取数据
        List<NameCountDate> lists = aiAlarmService.getAlarmCountBy24Hour(projectId);
        //4、数据整理
        StatData<String, Integer> statData = StatUtils.setData(DateUtils.getHourTimeForString(), lists, DateUtils.getHourStringTimes());

        return R.ok().data(statData);
    }

    /**
     * 获取天数报警统计
     */
    @GetMapping(value = "getAlarmCountByDay", name = "获取天数报警统计")
    public R getAlarmCountByDay(Long projectId, Integer type) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、调用通用方法 获取数据
        int day = -7;
        if (type == null) {
            type = 2;
        } else if (type == 3) {
            day = -30;
        } else if (type == 4) {
            day = -14;
        }
        List<NameCountDate> lists = aiAlarmService.getAlarmCountByDay(projectId, type);
        //4、数据整理
        StatData<String, Integer> statData = StatUtils.setData(DateUtils.getDateTimes(DateUtils.getIntDate(day), new Date()), lists);

        return R.ok().data(statData);
    }

    /**
     * AI看板获取事件统计
     */
    @GetMapping(value = "getAIEventCountByDay", name = "AI看板获取事件统计")
    public R getAIEventCountByDay(Long projectId) {
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //2、项目权限校验
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //3、获取事件统计
        //当天事件数量统计
        Integer count1 = aiAlarmService.count(Wrappers.<AiAlarm>query().eq("project_id",projectId).last(" AND DATE(alarm_time) = CURDATE() "));
        //当周事件数量统计
        Integer week = statAiAlarmDayCountService.getAlarmSum(projectId, 2);
        //当月事件数量统计
        Integer month = statAiAlarmDayCountService.getAlarmSum(projectId, 3);
        DateCountNumber dateCountNumber = new DateCountNumber();
        dateCountNumber.setDay(count1);
        // A null week or month sum from the stat service is reported as 0. The day count comes
        // straight from the count query.
        dateCountNumber.setWeek(week == null ? 0 : week);
        dateCountNumber.setMonth(month == null ? 0 : month);
        return R.ok().data(dateCountNumber);
    }

    /**
     * 验证当前用户是否可以处理
     */
    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        // Unlike the other endpoints, no project permission is checked; only the projectId
        // presence is validated.
        try {
            //1、入参校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        //2、获取当前用户ＩＤ
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        List<AiUserRef> list = aiUserRefService.list(Wrappers.lambdaQuery(AiUserRef.class).eq(AiUserRef::getUserId,userIdFromCurrentUser)
                .eq(AiUserRef::getProjectId,projectId));
        // The result is true when at least one AiUserRef row links the current user to the
        // project, and false otherwise. Both outcomes are wrapped in R.ok.
        if(list != null && !list.isEmpty()){
            return R.ok().data(true);
        }
        return R.ok().data(false);
    }
}
