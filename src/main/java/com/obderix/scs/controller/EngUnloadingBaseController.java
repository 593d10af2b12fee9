/*
 * Serves HTTP endpoints that list, look up, create, edit, delete and count unloading-device
 * records, each tied to a project, plus per-day counts from the matching alarm records. Every
 * endpoint checks its input and calls userService.hasProjectPermission before changing or
 * returning data, and any CustomException thrown there becomes an error response through R.Err. A
 * record's inOutState is 1 while it is in and 0 once it is out: save creates it at 1, outWarehouse
 * moves it to 0 and stamps outTime, and inWarehouse moves it back to 1. When a personId is
 * supplied, the driver fields are copied from LaborPersonService after the same permission check
 * is run on that person's project.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.EngUnloadingBase;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngUnloadingBaseService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "engUnloadingBase", name = "卸料基础层")
public class EngUnloadingBaseController {
    private final EngUnloadingBaseService engUnloadingBaseService;
    private final SysUserService userService;
    private final LaborPersonService laborPersonService;
    private final EngUnloadingAlarmService engUnloadingAlarmService;


    /**
     * Spring passes all four services through this single constructor, which lets the fields stay
     * final.
     */
    public EngUnloadingBaseController(EngUnloadingBaseService engUnloadingBaseService
            , SysUserService userService
            , LaborPersonService laborPersonService
            , EngUnloadingAlarmService engUnloadingAlarmService) {
        this.engUnloadingBaseService = engUnloadingBaseService;
        this.userService = userService;
        this.laborPersonService = laborPersonService;
        this.engUnloadingAlarmService = engUnloadingAlarmService;
    }

    /**
     * Needs projectId; every other filter is applied only when it is present, and text filters
     * match by substring.
     */
    @GetMapping(value = "page", name = "分页获取卸料基础信息列表")
    public R page(Integer pageNum, Integer pageSize
            , Long projectId, String deviceSn, String deviceName, Integer state, Long startTime, Long endTime, Integer inOutState) {
        try {
            if (projectId == null) throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both paging values are reset together, so pageNum=0 with pageSize=20 becomes page 1 of
        // size 5, not page 1 of size 20.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // startTime and endTime are epoch milliseconds, since Date(long) reads its argument that
        // way.
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        LambdaQueryWrapper<EngUnloadingBase> wrapper = Wrappers.<EngUnloadingBase>lambdaQuery()
                .eq(EngUnloadingBase::getProjectId, projectId);
        if (deviceSn != null && !deviceSn.isEmpty())
            wrapper.like(EngUnloadingBase::getDeviceSn, deviceSn);
        if (deviceName != null && !deviceName.isEmpty())
            wrapper.like(EngUnloadingBase::getDeviceName, deviceName);
        if (state != null)
            wrapper.eq(EngUnloadingBase::getState, state);
        if (inOutState != null)
            wrapper.eq(EngUnloadingBase::getInOutState, inOutState);
        // The inTime range applies only when both bounds are given; a single bound is ignored.
        if (startDate != null && endDate != null)
            wrapper.between(EngUnloadingBase::getInTime, startDate, endDate);
        // Descending inOutState puts records that are in (1) ahead of those that are out (0), and
        // the newest id comes first within each group.
        wrapper.orderByDesc(EngUnloadingBase::getInOutState);
        wrapper.orderByDesc(EngUnloadingBase::getId);
        // startPage must run right before list so PageHelper pages that very query; the rows and
        // total land in the returned Page, and the list result itself is not used.
        Page<EngUnloadingBase> page = PageMethod.startPage(pageNum, pageSize);
        engUnloadingBaseService.list(wrapper);
        PageUtils<EngUnloadingBase> pageUtils = new PageUtils<>(page);
        // An empty page is answered with R.no rather than an empty success.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * The record is loaded first so the permission check uses its stored project, not anything the
     * caller sends.
     */
    @GetMapping(value = "getInfoById", name = "通过id获取卸料详情")
    public R getInfoById(Long id) {
        EngUnloadingBase byId = engUnloadingBaseService.getById(id);
        //校验
        try {
            // A missing record, or one without a project, is reported as INPUT_NULL_ERROR here,
            // while updateById and inWarehouse report NOT_FIND_ERROR for the same case.
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * The serial number only counts as taken when it already exists in the same project; R.no with
     * a message means taken, R.ok means free.
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        //校验
        try {
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Any match makes count above zero, so two matching rows give the same answer as one.
        int count = engUnloadingBaseService.count(Wrappers.lambdaQuery(EngUnloadingBase.class).eq(EngUnloadingBase::getDeviceSn, code)
                .eq(EngUnloadingBase::getProjectId, projectId));
        if (count > 0)
            return R.no().message("该设备编号已存在!");
        return R.ok().message("该设备编号未存在！");
    }

    @PostMapping(value = "save", name = "添加卸料信息")
    public R save(@RequestBody EngUnloadingBase unloadingBase) {
        try {
            if (unloadingBase == null || unloadingBase.getProjectId() == null || unloadingBase.getDeviceSn() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(unloadingBase.getProjectId());
            // This duplicate lookup has no project filter, so a serial used in any project blocks
            // the save, unlike isRepeat, which checks a single project.
            List<EngUnloadingBase> list = engUnloadingBaseService.list(Wrappers.lambdaQuery(EngUnloadingBase.class)
                    .eq(EngUnloadingBase::getDeviceSn, unloadingBase.getDeviceSn()));
            if (list != null && !list.isEmpty())
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Building a fresh entity means an id, state, times or driver fields sent by the client
        // are ignored; only deviceName, deviceSn, projectId and the person-derived fields are
        // taken over.
        EngUnloadingBase engUnloadingBase = new EngUnloadingBase();
        if (unloadingBase.getPersonId() != null) {
            // The chosen person must belong to a project the caller can access, so a person from
            // another project cannot be attached.
            LaborPersonPageVo person = laborPersonService.getInfoById(unloadingBase.getPersonId());
            //校验
            try {
                userService.hasProjectPermission(person.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            engUnloadingBase.setPersonId(person.getId());
            engUnloadingBase.setDriverName(person.getName());
            engUnloadingBase.setUnitId(person.getUnitId());
            engUnloadingBase.setUnitName(person.getUnitName());
            engUnloadingBase.setIdCard(person.getIdCard());
            engUnloadingBase.setPhone(person.getTel());
        }
        engUnloadingBase.setDeviceName(unloadingBase.getDeviceName());
        engUnloadingBase.setDeviceSn(unloadingBase.getDeviceSn());
        engUnloadingBase.setProjectId(unloadingBase.getProjectId());
        // A new record starts as in (inOutState 1) with state 0 and inTime set to now.
        engUnloadingBase.setInTime(new Date());
        engUnloadingBase.setInOutState(1);
        engUnloadingBase.setState(0);
        boolean b = engUnloadingBaseService.save(engUnloadingBase);
        return R.isTrue(b);
    }

    @PostMapping(value = "updateById", name = "修改卸料信息")
    public R updateById(@RequestBody EngUnloadingBase unloadingBase) {
        try {
            if (unloadingBase == null || unloadingBase.getId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            EngUnloadingBase byId = engUnloadingBaseService.getById(unloadingBase.getId());
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
            // projectId is overwritten with the stored value, so an update cannot move a record
            // into another project.
            unloadingBase.setProjectId(byId.getProjectId());
            if (unloadingBase.getPersonId() != null) {
                LaborPersonPageVo person = laborPersonService.getInfoById(unloadingBase.getPersonId());
                //校验
                userService.hasProjectPermission(person.getProjectId());
                unloadingBase.setPersonId(person.getId());
                unloadingBase.setDriverName(person.getName());
                unloadingBase.setUnitId(person.getUnitId());
                unloadingBase.setUnitName(person.getUnitName());
                unloadingBase.setIdCard(person.getIdCard());
                unloadingBase.setPhone(person.getTel());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = engUnloadingBaseService.updateById(unloadingBase);
        return b ? R.ok() : R.no();
    }

    @PostMapping(value = "outWarehouse", name = "卸料出库")
    public R outWarehouse(@RequestBody EngUnloadingBase unloadingBase) {
        // Missing input returns at once through R.no and never reaches the permission check.
        if (unloadingBase == null || unloadingBase.getId() == null)
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        EngUnloadingBase byId = engUnloadingBaseService.getById(unloadingBase.getId());
        //校验
        try {
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only id, inOutState 0, state 0 and outTime are set on a new object, so the update
        // carries just these values rather than the whole request body.
        EngUnloadingBase engUnloadingBase = new EngUnloadingBase();
        engUnloadingBase.setId(unloadingBase.getId());
        engUnloadingBase.setInOutState(0);
        engUnloadingBase.setState(0);
        engUnloadingBase.setOutTime(new Date());
        boolean b = engUnloadingBaseService.updateById(engUnloadingBase);
        return R.isTrue(b);
    }

    @PostMapping(value = "inWarehouse", name = "卸料入库")
    public R inWarehouse(@RequestBody EngUnloadingBase unloadingBase) {
        //校验
        try {
            if (unloadingBase == null || unloadingBase.getId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            EngUnloadingBase byId = engUnloadingBaseService.getById(unloadingBase.getId());
            if (byId == null || byId.getProjectId() == null)
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // An update wrapper is used so outTime can be written as null explicitly, clearing the
        // earlier exit time; state is left as it was, unlike in outWarehouse.
        boolean b = engUnloadingBaseService.update(Wrappers.lambdaUpdate(EngUnloadingBase.class)
                .set(EngUnloadingBase::getInOutState, 1)
                .set(EngUnloadingBase::getInTime, new Date())
                .set(EngUnloadingBase::getOutTime, null)
                .eq(EngUnloadingBase::getId, unloadingBase.getId()));
        return R.isTrue(b);
    }

    @PostMapping(value = "removeByIds", name = "删除卸料信息集合")
    private R removeByIds(@RequestBody List<Long> ids) {
        //校验
        try {
            if (ids == null || ids.isEmpty())
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            List<EngUnloadingBase> list = engUnloadingBaseService.list(Wrappers.lambdaQuery(EngUnloadingBase.class)
                    .in(EngUnloadingBase::getId, ids));
            if (list == null || list.isEmpty())
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            // Collecting project ids into a set detects mixed batches: for ids [1,2,3], with 1 and
            // 2 in project 7 and 3 in project 8, the set is {7,8}, its size is 2, and the request
            // fails with ROLE_DATA_ERROR.
            Set<Long> collect = list.stream().map(EngUnloadingBase::getProjectId).collect(Collectors.toSet());
            if (collect.size() != 1)
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // The original ids are passed on, including any that matched no row; the call succeeds as
        // long as at least one id was found above.
        boolean b = engUnloadingBaseService.removeByIds(ids);
        return b ? R.ok() : R.no();
    }

    @GetMapping(value = "getCountInfo", name = "获取卸料统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        //校验
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngUnloadingBase> all = engUnloadingBaseService.list(Wrappers.lambdaQuery(EngUnloadingBase.class)
                .eq(EngUnloadingBase::getProjectId, projectId)
                .eq(EngUnloadingBase::getInOutState, 1));
        int onLine = 0;
        if (all == null) {
            all = new ArrayList<>();
        } else {
            // count() returns a long, and turning it into a string and back yields the int that
            // CountNum receives.
            onLine = Integer.parseInt(all.stream().filter(item -> (item.getState()==1)).count() + "");
        }
        // The raw SQL added by last keeps only alarms whose timer falls on the database's current
        // date, so the day follows the database clock rather than the application's.
        int alarm = engUnloadingAlarmService.count(Wrappers.lambdaQuery(EngUnloadingAlarm.class).eq(EngUnloadingAlarm::getProjectId, projectId)
                .last(" AND DATE(timer) = CURDATE() "));
        // The fourth CountNum value is always null here.
        return R.ok().data(new CountNum(all.size(), onLine, alarm, null));
    }

    @GetMapping(value = "getAlarmStateCount", name = "大屏查询卸料当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        if (projectId == null || deviceCode == null)
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngUnloadingAlarm> list = engUnloadingAlarmService.list(Wrappers.lambdaQuery(EngUnloadingAlarm.class).eq(EngUnloadingAlarm::getProjectId, projectId)
                .eq(EngUnloadingAlarm::getDeviceSn, deviceCode)
                .last(" AND DATE(timer) = CURDATE() "));
        // The list is streamed twice, once per level, and rows with any other level are counted in
        // neither figure.
        return R.ok().data(new WarnAlarmCount(list.stream().filter(item -> (item.getLevel()==1)).count(), list.stream().filter(item -> (item.getLevel()==2)).count()));
    }

    @GetMapping(value = "getList", name = "查询卸料集合")
    public R getList(Long projectId) {
        //校验
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngUnloadingBase> list = engUnloadingBaseService.list(Wrappers.<EngUnloadingBase>lambdaQuery().eq(EngUnloadingBase::getProjectId, projectId).eq(EngUnloadingBase::getInOutState, 1));
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }


}
