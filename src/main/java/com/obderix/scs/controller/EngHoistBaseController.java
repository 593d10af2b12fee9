/*
 * REST endpoints under engHoistBase manage hoist device records scoped to a project: paged and
 * full listing, detail lookup, device number checks, create, edit, moving in and out of the
 * warehouse, delete, driver history and daily counts. Each handler first validates its inputs and
 * calls userService.hasProjectPermission on the project involved. A CustomException from any of
 * these checks is turned into the response by R.Err before any write happens. Hoist rows are read
 * and written through EngHoistBaseService with MyBatis-Plus lambda wrappers, driver history
 * through EngHoistDriverService and alarm counts through EngHoistAlarmService. Driver details
 * stored on a hoist are copied from LaborPersonService records, not taken from the request.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.EngHoistDriver;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.EngHoistBaseVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistBaseService;
import com.obderix.scs.service.EngHoistDriverService;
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

import static com.obderix.scs.exception.CustomExceptionType.INFORMATION_REPEAT_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.INPUT_MISTAKE_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.INPUT_NULL_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.NOT_FIND_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.ROLE_DATA_ERROR;

/**
 * <p>
 * 升降机基础层 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "engHoistBase", name = "升降机基础层")
public class EngHoistBaseController {
    /**
     * Services are supplied once through the constructor and shared by all requests; the
     * controller keeps no other state of its own.
     */
    private final EngHoistBaseService engHoistBaseService;
    private final SysUserService userService;
    private final LaborPersonService laborPersonService;
    private final EngHoistDriverService engHoistDriverService;
    private final EngHoistAlarmService engHoistAlarmService;

    public EngHoistBaseController(EngHoistBaseService engHoistBaseService, SysUserService userService, LaborPersonService laborPersonService, EngHoistDriverService engHoistDriverService, EngHoistAlarmService engHoistAlarmService) {
        this.engHoistBaseService = engHoistBaseService;
        this.userService = userService;
        this.laborPersonService = laborPersonService;
        this.engHoistDriverService = engHoistDriverService;
        this.engHoistAlarmService = engHoistAlarmService;
    }


    /**
     * @param state     在线状态
     */
    @GetMapping(value = "page", name = "分页获取升降机基础信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceSn, String deviceName, Integer state, Long startTime, Long endTime, Integer inOutState) {
        // Permission is checked before any query so no rows of an unpermitted project are read; a
        // missing projectId fails here with INPUT_NULL_ERROR.
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Any missing or non-positive paging value resets both values to page 1 of size 5, so
        // pageNum=3 with pageSize=0 becomes 1 and 5, and the requested page is lost too.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null, endDate = null;

        // startTime and endTime are epoch milliseconds; each becomes a Date only when it is given.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        LambdaQueryWrapper<EngHoistBase> wrapper = Wrappers.lambdaQuery();

        //对象非空属性变成equals条件，String默认字符串模糊查询,范围查询between
        wrapper.eq(EngHoistBase::getProjectId, projectId);
        // The in-time range is applied only when both ends are present; a single bound is ignored
        // rather than used as an open range.
        if (startDate != null && endDate != null) {
            wrapper.between(EngHoistBase::getInTime, startDate, endDate);
        }


        // Empty strings are treated like null, so a blank search field adds no LIKE filter.
        if (deviceSn != null && !deviceSn.isEmpty()) {
            wrapper.like(EngHoistBase::getDeviceSn, deviceSn);
        }
        if (deviceName != null && !deviceName.isEmpty()) {
            wrapper.like(EngHoistBase::getDeviceName, deviceName);
        }
        if (state != null) {
            wrapper.eq(EngHoistBase::getState, state);
        }
        if (inOutState != null) {
            wrapper.eq(EngHoistBase::getInOutState, inOutState);
        }

        // 降序
        wrapper.orderByDesc(EngHoistBase::getInOutState);
        // 降序
        wrapper.orderByDesc(EngHoistBase::getId);

        // PageHelper binds the page to the current thread and applies it to the next query, so
        // startPage must stay directly before list. The list result is not kept because the rows
        // and total are filled into the returned Page, which PageUtils then wraps. Rows sort with
        // inOutState 1 before 0, then by descending id.
        Page<EngHoistBase> page = PageMethod.startPage(pageNum, pageSize);
        engHoistBaseService.list(wrapper);
        PageUtils<EngHoistBase> pageUtils = new PageUtils<>(page);
        // An empty page answers R.no rather than a success with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }


    @GetMapping(value = "getInfoById", name = "通过id获取升降机详情")
    public R getInfoById(Long id) {
        if (id == null) {
            return R.no(INPUT_NULL_ERROR);
        }
        // The record is loaded before the permission check because the project to check comes from
        // the record itself; an unknown id answers NOT_FIND_ERROR without any permission check.
        EngHoistBaseVo byId = engHoistBaseService.getInfoById(id);
        if (byId == null) {
            return R.no(NOT_FIND_ERROR);
        }
        try {
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }


    /**
     * 设备编号重复校验
     *
     * @param code 设备编号
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Uniqueness here is per project: the same device number in another project counts as not
        // existing.
        int count = engHoistBaseService.count(Wrappers.lambdaQuery(EngHoistBase.class)
                .eq(EngHoistBase::getDeviceSn, code)
                .eq(EngHoistBase::getProjectId, projectId));
        // A count above zero answers R.no with a message, so the caller reads the outcome from the
        // R status, not from an error.
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        }
        return R.ok().message("该设备编号未存在！");
    }


    @PostMapping(value = "save", name = "添加升降机信息")
    public R save(@RequestBody EngHoistBase o) {
        try {
            // deviceSn is required because it is the key for the duplicate check below and for
            // driver history lookups.
            if (o == null || o.getProjectId() == null || o.getDeviceSn() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            // This duplicate check matches deviceSn across every project, unlike isRepeat, which
            // also filters by projectId; a number used in any project blocks the save.
            List<EngHoistBase> list = engHoistBaseService.list(Wrappers.lambdaQuery(EngHoistBase.class)
                    .eq(EngHoistBase::getDeviceSn, o.getDeviceSn())
            );
            if (list != null && !list.isEmpty()) {
                throw new CustomException(INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // A fresh entity is built so only the fields set below are saved; id, state and times sent
        // by the client are ignored.
        EngHoistBase engHoistBase = new EngHoistBase();
        if (o.getPersonId() != null) {
            // The driver's own project must also be permitted; name, unit, ID card and phone are
            // then copied from the labor person record.
            LaborPersonPageVo person = laborPersonService.getInfoById(o.getPersonId());
            try {

                userService.hasProjectPermission(person.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            engHoistBase.setPersonId(person.getId());
            engHoistBase.setDriverName(person.getName());
            engHoistBase.setUnitId(person.getUnitId());
            engHoistBase.setUnitName(person.getUnitName());
            engHoistBase.setIdCard(person.getIdCard());
            engHoistBase.setPhone(person.getTel());
        }
        engHoistBase.setDeviceName(o.getDeviceName());
        engHoistBase.setDeviceSn(o.getDeviceSn());
        engHoistBase.setProjectId(o.getProjectId());
        // New hoists start with inOutState 1, the value inWarehouse sets, and state 0, which
        // getCountInfo does not count as online.
        engHoistBase.setInTime(new Date());
        engHoistBase.setInOutState(1);
        engHoistBase.setState(0);

        boolean b = engHoistBaseService.save(engHoistBase);
        return R.isTrue(b);
    }


    @PostMapping(value = "updateById", name = "修改升降机信息")
    public R updateById(@RequestBody EngHoistBase o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            // Permission is checked on the stored project, and again on the new projectId when the
            // request moves the hoist, so both projects must be permitted.
            EngHoistBase byId = engHoistBaseService.getById(o.getId());

            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
            if (o.getProjectId() != null && !o.getProjectId().equals(byId.getProjectId())) {
                userService.hasProjectPermission(o.getProjectId());
            }
            // When personId is set, the driver fields in the request are replaced by the labor
            // person's values; when it is absent, any driver fields the request carries are passed
            // through as sent.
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
        // The request entity itself is written, so under MyBatis-Plus's default field strategy
        // every non-null field it holds can change, including inOutState and the times.
        boolean b = engHoistBaseService.updateById(o);
        return b ? R.ok() : R.no();
    }


    @PostMapping(value = "outWarehouse", name = "升降机出库")
    public R outWarehouse(@RequestBody EngHoistBase o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            EngHoistBase byId = engHoistBaseService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only id, inOutState, state and outTime are set, so updateById, which skips null fields
        // under the default strategy, changes just those columns; state is reset to 0 along with
        // the move out.
        EngHoistBase engHoistBase = new EngHoistBase();
        engHoistBase.setId(o.getId());
        engHoistBase.setInOutState(0);
        engHoistBase.setState(0);
        engHoistBase.setOutTime(new Date());

        boolean b = engHoistBaseService.updateById(engHoistBase);
        return R.isTrue(b);
    }

    @PostMapping(value = "inWarehouse", name = "升降机入库")
    public R inWarehouse(@RequestBody EngHoistBase o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            EngHoistBase byId = engHoistBaseService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // An update wrapper is used instead of updateById because outTime must be written as SQL
        // NULL, which an entity update would skip. inOutState returns to 1 with a fresh inTime,
        // while state is left unchanged.
        boolean b = engHoistBaseService.update(Wrappers.lambdaUpdate(EngHoistBase.class)
                .set(EngHoistBase::getInOutState, 1)
                .set(EngHoistBase::getInTime, new Date())
                .set(EngHoistBase::getOutTime, null)
                .eq(EngHoistBase::getId, o.getId())
        );

        return R.isTrue(b);
    }

    @PostMapping(value = "removeByIds", name = "删除升降机信息集合")
    public R removeByIds(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            // Rows are loaded first to find their projects; ids matching no row drop out of this
            // check but are still passed to removeByIds.
            List<EngHoistBase> list = engHoistBaseService.list(Wrappers.<EngHoistBase>lambdaQuery().in(EngHoistBase::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(INPUT_MISTAKE_ERROR);
            }
            // All found rows must share one project so that a single permission check covers them:
            // ids in projects 10 and 11 give a set of size 2 and ROLE_DATA_ERROR.
            Set<Long> collect = list.stream().map(EngHoistBase::getProjectId).collect(Collectors.toSet());
            if (collect.size() != 1) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
            userService.hasProjectPermission(list.get(0).getProjectId());

        } catch (CustomException e) {
            return R.Err(e);
        }

        boolean b = engHoistBaseService.removeByIds(ids);

        return b ? R.ok() : R.no();
    }

    @GetMapping(value = "getDriverHistoryByHoistId", name = "获取司机历史信息")
    public R getDriver(Long id) {
        String deviceSn;
        try {
            if (id == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            EngHoistBase engHoistBase = engHoistBaseService.getById(id);
            if (engHoistBase == null) {
                throw new CustomException(NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(engHoistBase.getProjectId());
            deviceSn = engHoistBase.getDeviceSn();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // History is looked up by the hoist's deviceSn, not by its id, so driver records follow
        // the device number.
        List<EngHoistDriver> list = engHoistDriverService.list(Wrappers.lambdaQuery(EngHoistDriver.class)
                .eq(EngHoistDriver::getDeviceSn, deviceSn)
        );

        return R.isNotBlank(list);
    }

    /**
     * 查询升降机的总数，在线数量，当日报警数量
     */
    @GetMapping(value = "getCountInfo", name = "获取升降机统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The total counts only the project's hoists with inOutState 1; onLine counts those among
        // them with state 1, so five rows with states 1, 0, 1, 0, 0 give a total of 5 and onLine
        // of 2.
        List<EngHoistBase> all = engHoistBaseService.list(Wrappers.lambdaQuery(EngHoistBase.class)
                .eq(EngHoistBase::getProjectId, projectId)
                .eq(EngHoistBase::getInOutState, 1)
        );
        int onLine = 0;
        if (all == null) {
            all = new ArrayList<>();
        } else {
            // The stream count is a long and is turned into an int through its string form.
            onLine = Integer.parseInt(all.stream().filter(o -> o.getState() == 1).count() + "");
        }
        // last appends raw SQL to the WHERE clause, limiting alarms to the database server's
        // current date; every alarm of the project is counted, whether or not its hoist has
        // inOutState 1.
        int alarm = engHoistAlarmService.count(Wrappers.lambdaQuery(EngHoistAlarm.class)
                .eq(EngHoistAlarm::getProjectId, projectId)
                .last(" AND DATE(hoist_time) = CURDATE() ")
        );

        return R.ok().data(new CountNum(all.size(), onLine, alarm, null));
    }

    /**
     * 大屏查询升降机当日报警和预警统计
     */
    @GetMapping(value = "getAlarmStateCount", name = "大屏查询升降机当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // deviceCode is required and compared with the alarm's deviceSn, so the counts cover one
        // device only.
        if (projectId == null || deviceCode == null) {
            return R.no(INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EngHoistAlarm> list = engHoistAlarmService.list(Wrappers.lambdaQuery(EngHoistAlarm.class)
                .eq(EngHoistAlarm::getProjectId, projectId)
                .eq(EngHoistAlarm::getDeviceSn, deviceCode)
                .last(" AND DATE(hoist_time) = CURDATE() ")
        );
        // The first constructor argument is the number of today's level 1 alarms and the second
        // the number of level 2 alarms; alarms of any other level are counted in neither.
        return R.ok().data(new WarnAlarmCount(
                list.stream().filter(o -> o.getLevel() == 1).count(),
                list.stream().filter(o -> o.getLevel() == 2).count()
        ));
    }


    /**
     * 查询升降机集合
     */
    @GetMapping(value = "getList", name = "查询升降机集合")
    public R getList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only hoists with inOutState 1 are listed, unpaged and without explicit ordering; an
        // empty result answers R.no.
        List<EngHoistBase> list = engHoistBaseService.list(Wrappers.<EngHoistBase>lambdaQuery()
                .eq(EngHoistBase::getProjectId, projectId)
                .eq(EngHoistBase::getInOutState, 1)
        );
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }

}
