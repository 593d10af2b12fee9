/*
 * REST endpoints for the fixed hazard areas of a project: paged and filtered listing, lookup by
 * id, create, update, batch delete, a name uniqueness check, overview counts and a tally of
 * today's alarms for one area. Each handler first checks its input and calls
 * userService.hasProjectPermission, which signals a refusal by throwing CustomException. The
 * handler catches that exception and returns R.Err, so the service layer is never reached. Alarm
 * counts add raw SQL through last, which keeps only rows whose time falls on the database's
 * current date.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.HazFixedArea;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.OverviewCountVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedAreaService;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "hazFixedArea", name = "固定危险区域-区域")
public class HazFixedAreaController {

    @Autowired
    private HazFixedAreaService hazFixedAreaService;

    @Autowired
    private SysUserService userService;

    @Autowired
    private HazFixedAlarmService hazFixedAlarmService;

    @Autowired
    private HazFixedDeviceService hazFixedDeviceService;

    @GetMapping(value = "page", name = "分页获取区域信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId) {
        // 输入校验
        try {
            // The project id must be present before the permission check can run, because that
            // check is keyed on it.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset. For example,
        // pageNum=0 and pageSize=20 becomes page 1 with 5 rows.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper's startPage binds paging to the next query on this thread, so the list call
        // must come straight after it. The list call's return value is ignored because the rows
        // end up in the Page.
        Page<HazFixedArea> page = PageMethod.startPage(pageNum, pageSize);
        hazFixedAreaService.list(Wrappers.<HazFixedArea>query().eq("project_id", projectId).orderByDesc("id"));
        PageUtils<HazFixedArea> pageUtils = new PageUtils<>(page);
        // An empty page returns R.no, not ok with an empty list.
        return pageUtils.getList().isEmpty() ? R.no() : R.ok().data(pageUtils);
    }

    @GetMapping(value = "getInfoById", name = "通过id获取区域详情")
    public R getInfoById(Long id) {
        // The project for the permission check is read from the stored row, not from the request.
        HazFixedArea byId = hazFixedAreaService.getById(id);
        // 输入校验
        try {
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    @PostMapping(value = "save", name = "添加区域信息")
    public R save(@RequestBody HazFixedArea o) {
        // 输入校验
        try {
            // A new area is checked against the project named in its own body.
            if (o == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = hazFixedAreaService.save(o);
        return R.isTrue(b);
    }

    @GetMapping(value = "/isAreaNameExist", name = "区域名称重复校验")
    public R isAreaNameExist(String name, Long projectId) {
        // 输入校验
        try {
            RequestParamUtils.hasEmptyField(name, projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Counts areas in the same project with exactly this name. Any match returns R.no, and
        // names in other projects do not count.
        int count = hazFixedAreaService.count(Wrappers.<HazFixedArea>query().eq("name", name).eq("project_id", projectId));
        if (count > 0) {
            return R.no().message("该名称已存在!");
        }
        return R.ok().message("该名称未存在！");
    }

    @PostMapping(value = "updateById", name = "修改区域信息")
    public R updateById(@RequestBody HazFixedArea o) {
        // 输入校验
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Permission is checked on the stored project and, when the body names one, on the
            // target project as well. This way an area cannot be moved out of, or into, a project
            // the user lacks.
            HazFixedArea byId = hazFixedAreaService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
            if (o.getProjectId() != null) {
                userService.hasProjectPermission(o.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = hazFixedAreaService.updateById(o);
        return b ? R.ok() : R.no();
    }

    @PostMapping(value = "/removeByIds", name = "批量删除区域")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        // 输入校验
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Each area found must belong to the project in the dto. A single mismatch aborts the
            // whole batch with ROLE_OVERSTEP_ERROR before anything is removed. Ids with no stored
            // row are not in typeList, so they are not checked here.
            List<HazFixedArea> typeList = hazFixedAreaService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (HazFixedArea type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(hazFixedAreaService.removeByIds(dto.getIds()));
    }

    @GetMapping(value = "list", name = "下拉列表")
    public R list(Long projectId, String areaName) {
        // 输入校验
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        LambdaQueryWrapper<HazFixedArea> wrapper = Wrappers.lambdaQuery(HazFixedArea.class);
        wrapper.eq(HazFixedArea::getProjectId, projectId);
        // The name filter is optional. When given, like turns it into a substring match.
        if (areaName != null && !areaName.isEmpty()) {
            wrapper.like(HazFixedArea::getName, areaName);
        }
        return R.isNotBlank(hazFixedAreaService.list(wrapper));
    }

    @GetMapping(value = "getCountNum", name = "获取总览数量")
    public R getCountNum(Long projectId) {
        // 输入校验
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Integer onLine = hazFixedAreaService.getOnLineCount(projectId);
        // onLine comes from a service query, while all counts every area of the project.
        Integer all = hazFixedAreaService.count(Wrappers.lambdaQuery(HazFixedArea.class).eq(HazFixedArea::getProjectId, projectId));
        // The last clause appends raw SQL to the WHERE clause, so only alarms dated today by the
        // database server's clock are counted.
        Integer alarmDay = hazFixedAlarmService.count(Wrappers.lambdaQuery(HazFixedAlarm.class)
                .eq(HazFixedAlarm::getProjectId, projectId)
                .last(" AND DATE(time) = CURDATE() "));
        // The third count is always sent as 0.
        return R.ok().data(new OverviewCountVo(onLine, all, 0, alarmDay));
    }

    @GetMapping(value = "onlineList", name = "在线区域下拉列表")
    public R onlineList(Long projectId, String areaName) {
        // 输入校验
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotBlank(hazFixedAreaService.getOnlineList(projectId, areaName));
    }

    @GetMapping(value = "getAlarmStateCount", name = "大屏查询固定区域当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, Long areaId) {
        // 输入校验
        if (projectId == null || areaId == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Alarms are not linked to areas directly. They are matched through the devid of each
        // device in the area. An area with no devices skips the alarm query and returns zero
        // counts.
        List<HazFixedDevice> devices = hazFixedDeviceService.list(Wrappers.<HazFixedDevice>query().eq("area_id", areaId));
        if (devices != null && !devices.isEmpty()) {
            List<String> devids = devices.stream().map(HazFixedDevice::getDevid).collect(Collectors.toList());
            List<HazFixedAlarm> list = hazFixedAlarmService.list(Wrappers.lambdaQuery(HazFixedAlarm.class)
                    .eq(HazFixedAlarm::getProjectId, projectId)
                    .in(HazFixedAlarm::getDevid, devids)
                    .last(" AND DATE(time) = CURDATE() "));
            // Level 1 alarms fill the first count and level 2 the second. Other levels are
            // ignored. For example, levels 1, 2, 2 and 3 give counts of 1 and 2.
            return R.ok().data(new WarnAlarmCount(list.stream().filter(o -> o.getLevel() == 1).count(), list.stream().filter(o -> o.getLevel() == 2).count()));
        }
        return R.ok().data(new WarnAlarmCount(0, 0));
    }

}
