/*
 * Serves the HTTP endpoints for alarms raised on fixed hazardous areas: a paged list, lookup by
 * id, the alarm type list, a check of whether the current user may handle a project's alarms, and
 * handling an alarm. Before alarm data is returned or changed, permission on the project is
 * checked through the user service. A CustomException thrown inside a check block becomes an error
 * response. Handling moves an alarm from state 1 to state 0 and records the handler, the time and
 * the content, and only users linked to the alarm's project through the user-ref table may do it.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.HazFixedAlarmType;
import com.obderix.scs.domain.HazFixedUserRef;
import com.obderix.scs.domain.vo.HazFixedAlarmVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedAlarmTypeService;
import com.obderix.scs.service.HazFixedUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TransformUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "hazFixedAlarm", name = "固定危险区域-报警")
public class HazFixedAlarmController {

    @Autowired
    private HazFixedAlarmService hazFixedAlarmService;

    @Autowired
    private HazFixedAlarmTypeService hazFixedAlarmTypeService;

    @Autowired
    private HazFixedUserRefService hazFixedUserRefService;

    @Autowired
    private SysUserService userService;

    /**
     * Requires projectId and permission on that project. Every other filter is optional and passed
     * on as given, and the epoch-millisecond times are converted to Date.
     */
    @GetMapping(value = "page", name = "分页获取固定危险区域设备报警")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String devid, String deviceName, Long startTime, Long endTime, Integer state, Integer level, Long areaId, Long exceptionId) {
        // 输入校验
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A bad value in either field resets both, so pageNum 0 with pageSize 10 becomes page 1 of
        // size 5, and a valid pageNum is also dropped when pageSize is bad.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // startPage binds paging to the next MyBatis query on this thread, so pagelist must come
        // straight after it. The rows land in this Page, which is why pagelist's return value is
        // not kept.
        Page<HazFixedAlarmVo> page = PageMethod.startPage(pageNum, pageSize);
        hazFixedAlarmService.pagelist(projectId, devid, deviceName, startDate, endDate, state, level, areaId, exceptionId);
        PageUtils<HazFixedAlarmVo> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() instead of an ok response with no rows.
        return pageUtils.getList().isEmpty() ? R.no() : R.ok().data(pageUtils);
    }

    @GetMapping(value = "getInfoById", name = "通过id获取固定危险区域设备报警")
    public R getInfoById(Long id) {
        // The alarm is loaded before validation because the project used for the permission check
        // comes from the stored record, not from the request.
        HazFixedAlarm byId = hazFixedAlarmService.getById(id);
        // 输入校验
        try {
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        HazFixedAlarmVo convert = TransformUtils.convert(byId, HazFixedAlarmVo.class);
        // The handler's real name is looked up only when the stored alarm has a userId.
        if(byId.getUserId()!=null){
            convert.setRealName(userService.getById(byId.getUserId()).getRealName());
        }
        return R.ok().data(convert);
    }

    @GetMapping(value = "getTypeList", name = "获取固定危险区域设备报警类型集合")
    public R getTypeList(Integer state) {
        LambdaQueryWrapper<HazFixedAlarmType> wrappers = new LambdaQueryWrapper<>();
        // A null state applies no filter, so every type is returned.
        if (state != null) {
            wrappers.eq(HazFixedAlarmType::getState, state);
        }
        List<HazFixedAlarmType> list = hazFixedAlarmTypeService.list(wrappers);
        return R.isNotBlank(list);
    }

    @GetMapping(value = "verify", name = "验证当前用户是否可以处理")
    public R verify(Long projectId) {
        // 输入校验
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The result is true when at least one user-ref row links the current user to the given
        // project, and false otherwise.
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        List<HazFixedUserRef> list = hazFixedUserRefService.list(Wrappers.lambdaQuery(HazFixedUserRef.class)
                .eq(HazFixedUserRef::getUserId, userIdFromCurrentUser)
                .eq(HazFixedUserRef::getProjectId, projectId));
        if (list != null && !list.isEmpty()) {
            return R.ok().data(true);
        }
        return R.ok().data(false);
    }

    @PostMapping(value = "handle", name = "处理报警")
    public R handle(@RequestBody HazFixedAlarm o) {
        // 输入校验
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            HazFixedAlarm byId = hazFixedAlarmService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // Only an alarm in state 1 can be handled. Handling writes state 0 below, so a second
            // attempt on the same alarm is rejected here.
            if (byId.getState() != 1) {
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
            // Project permission alone is not enough: the current user must also be among the user
            // ids linked to the alarm's project.
            List<HazFixedUserRef> list = hazFixedUserRefService.list(Wrappers.lambdaQuery(HazFixedUserRef.class)
                    .eq(HazFixedUserRef::getProjectId, byId.getProjectId()));
            List<Long> collect = list.stream().map(HazFixedUserRef::getUserId).collect(Collectors.toList());
            Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
            if (!collect.contains(userIdFromCurrentUser)) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A fresh object carries only the id and the handling fields, so the request's other
        // fields are never copied into the update. The content comes from the request, while the
        // time, the handler and the new state 0 are set here.
        HazFixedAlarm alarm = new HazFixedAlarm();
        alarm.setId(o.getId());
        alarm.setProcessingContent(o.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userService.getUserIdFromCurrentUser());
        alarm.setState(0);
        boolean b = hazFixedAlarmService.updateById(alarm);
        return R.isTrue(b);
    }
}
