/*
 * Serves HTTP endpoints for the tower crane records of a project: paged and plain listing, detail
 * lookup, a device-number duplicate check, create, update, warehouse out and in transitions, bulk
 * delete, driver history and daily counters. Every handler checks input, finds the project that
 * owns the data, and calls hasProjectPermission on it before it returns data or writes anything. A
 * CustomException from any check is caught and turned into an error R. Create and update copy
 * driver details from the labor person service into the crane record. inOutState 1 marks an
 * enabled crane and 0 a stopped one, and only enabled cranes appear in the counters and the plain
 * list.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.EngTowerDriver;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.EngTowerBaseVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerBaseService;
import com.obderix.scs.service.EngTowerDriverService;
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

/**
 * <p>
 * 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "engTowerBase", name = "塔机基础层")
public class EngTowerBaseController {
    /**
     * Services injected through the constructor below; userService is used only for project
     * permission checks, which throw CustomException when access is refused.
     */
    private final EngTowerBaseService engTowerBaseService;
    private final SysUserService userService;
    private final LaborPersonService laborPersonService;
    private final EngTowerDriverService engTowerDriverService;
    private final EngTowerAlarmService engTowerAlarmService;

    public EngTowerBaseController(EngTowerBaseService engTowerBaseService, SysUserService userService, LaborPersonService laborPersonService, EngTowerDriverService engTowerDriverService, EngTowerAlarmService engTowerAlarmService) {
        this.engTowerBaseService = engTowerBaseService;
        this.userService = userService;
        this.laborPersonService = laborPersonService;
        this.engTowerDriverService = engTowerDriverService;
        this.engTowerAlarmService = engTowerAlarmService;
    }


    /**
     * @param pageNum(requestPara) 页号
     * @param pageSize(requestPara) 页面大小
     * @param projectId(requestPara) 工程id
     * @param deviceSn(requestPara) 设备编号
     * @param deviceName(requestPara) 设备名称
     * @param state(requestPara)      1在线  0离线
     * @param startTime(requestPara) 开始时间戳
     * @param endTime(requestPara) 结束时间戳
     * @param inOutState(requestPara) 1启用  0停用
     * @return com.obderix.scs.utils.R
     * @description 分页获取塔机基础信息列表
     */
    @GetMapping(value = "page", name = "分页获取塔机基础信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, String deviceName, Integer state, Long startTime, Long endTime, Integer inOutState) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset, so pageNum=3 with
        // pageSize=0 becomes page 1 of size 5 and the valid page number is dropped too.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        // startTime and endTime are epoch milliseconds, so new Date(ms) gives the instant
        // directly.
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // The project filter is always applied; the filters below are added only when their
        // parameter has a value, and empty strings count as absent.
        LambdaQueryWrapper<EngTowerBase> wrapper = Wrappers.<EngTowerBase>lambdaQuery()
                .eq(EngTowerBase::getProjectId, projectId);
        if (deviceSn != null && !deviceSn.isEmpty()) {
            wrapper.like(EngTowerBase::getDeviceSn, deviceSn);
        }
        if (deviceName != null && !deviceName.isEmpty()) {
            wrapper.like(EngTowerBase::getDeviceName, deviceName);
        }
        if (state != null) {
            wrapper.eq(EngTowerBase::getState, state);
        }
        // The inTime range is applied only when both bounds are given; a single bound is ignored
        // rather than used as an open range.
        if (startDate != null && endDate != null) {
            wrapper.between(EngTowerBase::getInTime, startDate, endDate);
        }
        if (inOutState != null) {
            wrapper.eq(EngTowerBase::getInOutState, inOutState);
        }
        // Enabled cranes (inOutState 1) sort before stopped ones, and newest id comes first within
        // each group.
        wrapper.orderByDesc(EngTowerBase::getInOutState);
        wrapper.orderByDesc(EngTowerBase::getId);
        // PageHelper applies startPage to the next query on this thread, so the call must come
        // right before list; the rows and total land in the returned Page, which is why the result
        // of list is not kept.
        Page<EngTowerBase> page = PageMethod.startPage(pageNum, pageSize);
        engTowerBaseService.list(wrapper);

        PageUtils<EngTowerBase> pageUtils = new PageUtils<>(page);
        // An empty page answers R.no instead of ok with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * @param id 设备id
     * @return com.obderix.scs.utils.R
     * @description 通过id获取塔机详情
     */
    @GetMapping(value = "getInfoById", name = "通过id获取塔机详情")
    public R getInfoById(Long id) {
        // The record is loaded before the permission check because its project is only known from
        // the record; a missing record or one without a project gives INPUT_NULL_ERROR.
        EngTowerBaseVo byId = engTowerBaseService.getInfoById(id);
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

    /**
     * @param code 设备编号
     * @return com.obderix.scs.utils.R
     * @description 设备编号重复校验
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The duplicate count is limited to the given project, so the same code in another project
        // answers ok here.
        int count = engTowerBaseService.count(Wrappers.lambdaQuery(EngTowerBase.class).eq(EngTowerBase::getDeviceSn, code).eq(EngTowerBase::getProjectId, projectId));
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        }
        return R.ok().message("该设备编号未存在！");
    }

    /**
     * @param o 塔机信息
     * @return com.obderix.scs.utils.R
     * @description 添加塔机信息
     */
    @PostMapping(value = "save", name = "添加塔机信息")
    public R save(@RequestBody EngTowerBase o) {
        try {
            // projectId and deviceSn are required; the device name and person are optional.
            if (o == null || o.getProjectId() == null || o.getDeviceSn() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            // This duplicate check matches deviceSn across all projects, not only the one in o,
            // unlike the isRepeat endpoint above.
            List<EngTowerBase> list = engTowerBaseService.list(Wrappers.lambdaQuery(EngTowerBase.class)
                    .eq(EngTowerBase::getDeviceSn, o.getDeviceSn()));
            if (list != null && !list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // A fresh entity is built rather than saving o, so only the fields set below reach the
        // database and any id, state or times sent by the client are not used.
        EngTowerBase engTowerBase = new EngTowerBase();
        // When a driver is chosen, the user must also have permission on the person's project, and
        // the person's name, unit, ID card and phone are copied into the crane row.
        if (o.getPersonId() != null) {
            LaborPersonPageVo person = laborPersonService.getInfoById(o.getPersonId());
            try {
                userService.hasProjectPermission(person.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            engTowerBase.setPersonId(person.getId());
            engTowerBase.setDriverName(person.getName());
            engTowerBase.setUnitId(person.getUnitId());
            engTowerBase.setUnitName(person.getUnitName());
            engTowerBase.setIdCard(person.getIdCard());
            engTowerBase.setPhone(person.getTel());
        }
        engTowerBase.setDeviceName(o.getDeviceName());
        engTowerBase.setDeviceSn(o.getDeviceSn());
        engTowerBase.setProjectId(o.getProjectId());
        // New cranes start enabled (inOutState 1) with state 0, which the page parameters describe
        // as offline, and inTime set to now.
        engTowerBase.setInTime(new Date());
        engTowerBase.setInOutState(1);
        engTowerBase.setState(0);
        boolean b = engTowerBaseService.save(engTowerBase);
        return R.isTrue(b);
    }

    /**
     * @param o 塔机信息
     * @return com.obderix.scs.utils.R
     * @description 修改塔机信息
     */
    @PostMapping(value = "updateById", name = "修改塔机信息")
    public R updateById(@RequestBody EngTowerBase o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EngTowerBase byId = engTowerBaseService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
            // projectId is overwritten with the stored value, so an update cannot move a crane to
            // another project.
            o.setProjectId(byId.getProjectId());
            // As in save, the driver fields are refreshed from the labor person and need
            // permission on that person's project; any driver fields the client sent are replaced.
            if (o.getPersonId() != null) {
                LaborPersonPageVo person = laborPersonService.getInfoById(o.getPersonId());
                userService.hasProjectPermission(person.getProjectId());
                o.setPersonId(person.getId());
                o.setDriverName(person.getName());
                o.setUnitId(person.getUnitId());
                o.setUnitName(person.getUnitName());
                o.setIdCard(person.getIdCard());
                o.setPhone(person.getTel());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        boolean b = engTowerBaseService.updateById(o);
        return b ? R.ok() : R.no();
    }

    /**
     * @param o 塔吊信息
     * @return com.obderix.scs.utils.R
     * @description 塔吊出库
     */
    @PostMapping(value = "outWarehouse", name = "塔机出库")
    public R outWarehouse(@RequestBody EngTowerBase o) {
        // Missing input is answered here directly, outside the try block that the other checks
        // use.
        if (o == null || o.getId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        EngTowerBase byId = engTowerBaseService.getById(o.getId());
        try {
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only the id and the three columns being changed are set, instead of passing o through,
        // so the client's other fields are not written.
        EngTowerBase engTowerBase = new EngTowerBase();
        engTowerBase.setId(o.getId());
        // Going out of the warehouse disables the crane (inOutState 0), forces state to 0 and
        // stamps outTime with now.
        engTowerBase.setInOutState(0);
        engTowerBase.setState(0);
        engTowerBase.setOutTime(new Date());
        boolean b = engTowerBaseService.updateById(engTowerBase);
        return R.isTrue(b);

    }

    /**
     * @param o 塔机信息
     * @return com.obderix.scs.utils.R
     * @description 塔机入库
     */
    @PostMapping(value = "inWarehouse", name = "塔机入库")
    public R inWarehouse(@RequestBody EngTowerBase o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EngTowerBase byId = engTowerBaseService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // An update wrapper with explicit set calls writes outTime as SQL null, clearing the
        // earlier out time, while inOutState returns to 1 and inTime restarts at now.
        boolean b = engTowerBaseService.update(Wrappers.lambdaUpdate(EngTowerBase.class)
                .set(EngTowerBase::getInOutState, 1)
                .set(EngTowerBase::getInTime, new Date())
                .set(EngTowerBase::getOutTime, null)
                .eq(EngTowerBase::getId, o.getId()));
        return R.isTrue(b);
    }

    /**
     * @param ids 设备id合集
     * @return com.obderix.scs.utils.R
     * @description 删除塔机信息集合
     */
    @PostMapping(value = "removeByIds", name = "删除塔机信息集合")
    private R removeByIds(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Ids with no matching row are not rejected: for ids [1, 99] where only 1 exists, the
            // checks pass on row 1 and both ids go to removeByIds.
            List<EngTowerBase> list = engTowerBaseService.list(Wrappers.<EngTowerBase>lambdaQuery().in(EngTowerBase::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            // All found rows must belong to exactly one project, so that the single permission
            // check below covers every row; mixed projects give ROLE_DATA_ERROR.
            Set<Long> collect = list.stream().map(EngTowerBase::getProjectId).collect(Collectors.toSet());
            if (collect.size() != 1) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        boolean b = engTowerBaseService.removeByIds(ids);
        return b ? R.ok() : R.no();
    }

    /**
     * @param id 塔机id
     * @return com.obderix.scs.utils.R
     * @description 获取司机历史信息
     */
    @GetMapping(value = "getDriverHistoryByTowerId", name = "获取司机历史信息")
    public R getDriver(Long id) {
        String deviceSn;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EngTowerBase engTowerBase = engTowerBaseService.getById(id);
            if (engTowerBase == null || engTowerBase.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(engTowerBase.getProjectId());
            // Driver history is linked by device serial number, not by crane id, so it is read
            // from the crane record before the lookup.
            deviceSn = engTowerBase.getDeviceSn();
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngTowerDriver> list = engTowerDriverService.list
                (Wrappers.lambdaQuery(EngTowerDriver.class)
                        .eq(EngTowerDriver::getDeviceSn, deviceSn));
        return R.isNotBlank(list);
    }

    /**
     * @param projectId 工程ID
     * @return com.obderix.scs.utils.R
     * @description 获取塔吊统计总数、在线数、报警数
     */
    @GetMapping(value = "getCountInfo", name = "获取塔吊统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only enabled cranes (inOutState 1) are counted; for four enabled cranes with states 1,
        // 0, 1, 1 the total is 4 and online is 3.
        List<EngTowerBase> all = engTowerBaseService.list(Wrappers.lambdaQuery(EngTowerBase.class)
                .eq(EngTowerBase::getProjectId, projectId)
                .eq(EngTowerBase::getInOutState, 1));
        int onLine;
        if (all == null) {
            all = new ArrayList<>();
            onLine = 0;
        } else {
            // The stream count is a long and is turned into an int through its string form.
            onLine = Integer.parseInt(all.stream().filter(o -> o.getState() == 1).count() + "");
        }
        // last() appends raw SQL after the generated conditions, limiting the count to alarms
        // whose crane_time falls on the database server's current date; every alarm level is
        // counted.
        int alarm = engTowerAlarmService.count(Wrappers.lambdaQuery(EngTowerAlarm.class)
                .eq(EngTowerAlarm::getProjectId, projectId)
                .last(" AND DATE(crane_time) = CURDATE() "));

        // The arguments are total enabled cranes, online cranes and today's alarms; the fourth
        // CountNum value is left null.
        return R.ok().data(new CountNum(all.size(), onLine, alarm, null));
    }

    /**
     * @param projectId  工程ID
     * @param deviceCode 黑匣子编码
     * @return com.obderix.scs.utils.R
     * @description 大屏查询塔吊当日报警和预警统计
     */
    @GetMapping(value = "getAlarmStateCount", name = "大屏查询塔吊当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // Both the project and the device code are required, because the counts are per device
        // within the project.
        if (projectId == null || deviceCode == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The same raw date condition limits this to alarms from the database's current day for
        // this device.
        List<EngTowerAlarm> list = engTowerAlarmService.list(Wrappers.lambdaQuery(EngTowerAlarm.class)
                .eq(EngTowerAlarm::getProjectId, projectId)
                .eq(EngTowerAlarm::getDeviceSn, deviceCode)
                .last(" AND DATE(crane_time) = CURDATE() "));
        // The first count is level 1 alarms and the second is level 2; for levels [1, 2, 2, 3] the
        // result is 1 and 2, and other levels are not counted.
        return R.ok().data(new WarnAlarmCount(list.stream().filter(o -> o.getLevel() == 1).count(), list.stream().filter(o -> o.getLevel() == 2).count()));
    }

    /**
     * @param projectId 工程ID
     * @return com.obderix.scs.utils.R
     * @description 查询塔吊集合
     */
    @GetMapping(value = "getList", name = "查询塔吊集合")
    public R getList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only enabled cranes are listed, with no paging; an empty result answers R.no.
        List<EngTowerBase> list = engTowerBaseService.list(Wrappers.<EngTowerBase>lambdaQuery()
                .eq(EngTowerBase::getProjectId, projectId)
                .eq(EngTowerBase::getInOutState, 1));
        return list.isEmpty() ? R.no() : R.ok().data(list);
    }

}
