/*
 * Serves the REST endpoints under "envDevice" for environment devices: lookup, paging, a
 * duplicate-code check, creation, partial edits, moving devices into and out of stock, removal,
 * in-stock lists and the current day's counts. A device is in stock when inOutState is 1 and out
 * of stock when it is 0. Each endpoint first validates its input and calls
 * userService.hasProjectPermission inside a try block. Any CustomException thrown there is
 * returned as R.Err, and the database is not touched further. Edits build a new EnvDevice that
 * carries only the id and the chosen fields, so columns not set are left unchanged.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.domain.dto.CountNum;
import com.obderix.scs.domain.vo.WarnAlarmCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvDeviceService;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "envDevice", name = "环境设备层")
public class EnvDeviceController {

    private final EnvDeviceService envDeviceService;

    /**
     * Used only for the project permission check, which reports failure by throwing
     * CustomException.
     */
    private final SysUserService userService;

    /**
     * Read for the current day's alarm rows, in the counts and in the per-device level tallies.
     */
    private final EnvAlarmService envAlarmService;

    /**
     * Holds the latest reading per device, looked up by project and device code.
     */
    private final EnvNewestRecordService envNewestRecordService;

    public EnvDeviceController(EnvDeviceService envDeviceService,
                               SysUserService userService,
                               EnvAlarmService envAlarmService,
                               EnvNewestRecordService envNewestRecordService) {
        this.envDeviceService = envDeviceService;
        this.userService = userService;
        this.envAlarmService = envAlarmService;
        this.envNewestRecordService = envNewestRecordService;
    }

    /**
     * 通过id获取对象
     */
    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        // A missing id is rejected before any query is made.
        if (null == id) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        EnvDevice byId = envDeviceService.getById(id);
        if (null != byId) {
            try {
                // A stored device with no project cannot be permission-checked, so it is answered
                // as an input error instead of being returned.
                if (byId.getProjectId() == null) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
                userService.hasProjectPermission(byId.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            return R.ok().data(byId);
        }
        return R.no(CustomExceptionType.NOT_FIND_ERROR);
    }


    /**
     * 分页查询
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String devid, String name, Long startTime, Long endTime, Integer state, Integer inOutState) {

        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // If either paging value is null or not positive, both are reset. For example, pageNum=3
        // with pageSize=null becomes page 1 of 5 rows, so the requested page number is lost too.
        if (null == (pageNum) || null == (pageSize) || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Date startDate = null;
        Date endDate = null;
        // The bounds arrive as epoch milliseconds. A null bound stays null and is passed on as
        // null.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        //开启分页
        Page<EnvDevice> page = PageMethod.startPage(pageNum, pageSize);
        //按条件查询
        envDeviceService.getList(projectId, devid, name, startDate, endDate, state, inOutState);
        // PageMethod.startPage binds to the next query on this thread, so getList must run
        // straight after it. The list getList returns is not used, because the Page object
        // collects the rows and the total that PageUtils wraps.
        PageUtils<EnvDevice> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no rather than an ok result with an empty list.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 设备编号重复:按编号和项目id查询在库设备，命中即为重复 ok:没有重复 no:有重复
     *
     * @param code      设备编号
     * @param projectId 项目id
     * @return R
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        try {
            // Only the code is checked for emptiness here. The projectId is passed on to the
            // permission check as given.
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only in-stock devices in the same project count. A device with the same code that is out
        // of stock, or in another project, does not make the code a duplicate.
        int count = envDeviceService.count(Wrappers.lambdaQuery(EnvDevice.class).eq(EnvDevice::getDevid, code)
                .eq(EnvDevice::getProjectId, projectId).eq(EnvDevice::getInOutState, 1));
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        }
        return R.ok().message("该设备编号未存在！");
    }

    /**
     * 添加对象
     */
    @PostMapping(value = "save", name = "添加对象")
    public R save(@RequestBody EnvDevice o) {
        try {
            if (o == null || o.getProjectId() == null || o.getDevid() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            //在库设备中设备号不能重复
            List<EnvDevice> list = envDeviceService.list(Wrappers.lambdaQuery(EnvDevice.class)
                    .eq(EnvDevice::getDevid, o.getDevid())
                    .eq(EnvDevice::getInOutState, 1));
            // This duplicate query filters on code and in-stock state but not on project, so an
            // in-stock device with the same code in any project blocks the save. isPersonExist is
            // narrower than this.
            if (null != list && !list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The state, the stock-in time and the in-stock flag always come from the server, whatever
        // the request body carries.
        o.setState(0);
        o.setInTime(new Date());
        o.setInOutState(1);
        return envDeviceService.save(o) ? R.ok().data(o) : R.no();
    }

    /**
     * 通过ID修改内容
     */
    @PostMapping(value = "updateInfoById", name = "通过id修改对象内容")
    public R updateInfoById(@RequestBody EnvDevice o) {
        if (null != o) {
            try {
                // The body's projectId only has to be non-null. Permission is checked against the
                // project of the stored device.
                if (o.getProjectId() == null || o.getId() == null) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
                EnvDevice byId = envDeviceService.getById(o.getId());
                if (byId == null || byId.getProjectId() == null) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
                userService.hasProjectPermission(byId.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            //设备编号、设备名称、设备经纬度
            EnvDevice envDevice = new EnvDevice();
            // Only devid, devName, lat and lng are copied. State, stock fields and project stay as
            // stored.
            envDevice.setId(o.getId());
            envDevice.setDevid(o.getDevid());
            envDevice.setDevName(o.getDevName());
            envDevice.setLat(o.getLat());
            envDevice.setLng(o.getLng());
            return envDeviceService.updateById(envDevice) ? R.ok() : R.no();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * 通过设备id出库
     *
     * @param o 设备对象,需带id
     */
    @PostMapping(value = "outWarehouse", name = "环境设备出库")
    public R outWarehouse(@RequestBody EnvDevice o) {
        // Only the id is read from the body. Every other field is ignored.
        if (o == null || o.getId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        EnvDevice byId = envDeviceService.getById(o.getId());
        try {
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        //只更新id、出库状态、出库时间
        EnvDevice envDevice = new EnvDevice();
        // Only the stock flag and the stock-out time are written, so the stored stock-in time is
        // kept.
        envDevice.setId(o.getId());
        envDevice.setInOutState(0);
        envDevice.setOutTime(new Date());
        boolean b = envDeviceService.updateById(envDevice);
        // R.isTrue turns the update's boolean into the response.
        return R.isTrue(b);
    }

    /**
     * 通过设备id入库
     *
     * @param o 设备对象,需带id
     */
    @PostMapping(value = "inWarehouse", name = "环境设备入库")
    public R inWarehouse(@RequestBody EnvDevice o) {
        if (o == null || o.getId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        EnvDevice byId = envDeviceService.getById(o.getId());
        try {
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        //入库要把出库时间清空
        boolean b = envDeviceService.update(Wrappers.lambdaUpdate(EnvDevice.class)
                        .set(EnvDevice::getInOutState, 1)
                        .set(EnvDevice::getInTime, new Date())
                        .set(EnvDevice::getOutTime, null)
                .eq(EnvDevice::getId, o.getId())
        );
        // The wrapper uses explicit set calls because stock-in must write null to outTime, and a
        // null field on an entity passed to updateById is not written under MyBatis-Plus's default
        // field strategy. The result is false when no row matched the id.
        return R.isTrue(b);
    }

    /**
     * 通过id删除环境对象
     */
    @GetMapping(value = "removeById", name = "通过id删除环境对象")
    public R removeById(Long id) {
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EnvDevice byId = envDeviceService.getById(id);
            // A device that does not exist is reported as NOT_FIND here, where the update
            // endpoints report it as an input error.
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The row is removed only after the existence and permission checks have passed.
        return envDeviceService.removeById(id) ? R.ok() : R.no();
    }

    /**
     * 通过id修改对象位置
     */
    @PostMapping(value = "updateLocationById", name = "通过id修改对象位置")
    public R updateLocationById(@RequestBody EnvDevice o) {

        try {
            // The checks match updateInfoById: the body needs an id and a projectId, and
            // permission follows the stored device.
            if (null == o || o.getProjectId() == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            EnvDevice byId = envDeviceService.getById(o.getId());
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only location, lng and lat are written, which leaves the code and name to
        // updateInfoById.
        EnvDevice envDevice = new EnvDevice();
        envDevice.setId(o.getId());
        envDevice.setLocation(o.getLocation());
        envDevice.setLng(o.getLng());
        envDevice.setLat(o.getLat());
        return envDeviceService.updateById(envDevice) ? R.ok() : R.no();
    }

    /**
     * 通过项目 获取到对应的在库环境设备集合
     *
     * @param projectId 项目id
     */
    @GetMapping(value = "getList", name = "通过项目获取环境设备集合")
    public R getList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Devices that are out of stock are left out.
        List<EnvDevice> list = envDeviceService.list(Wrappers.lambdaQuery(EnvDevice.class)
                .eq(EnvDevice::getProjectId, projectId)
                .eq(EnvDevice::getInOutState, 1));
        return R.isNotBlank(list);
    }

    /**
     * Builds the dashboard totals for one project: the number of in-stock devices, how many of
     * those have state 1, and how many alarm rows are dated the current day.
     */
    @GetMapping(value = "getCountInfo", name = "获取环境统计总数、在线数、报警数")
    public R getCountInfo(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EnvDevice> all = envDeviceService.list(Wrappers.lambdaQuery(EnvDevice.class)
                .eq(EnvDevice::getProjectId, projectId)
                .eq(EnvDevice::getInOutState, 1));
        int onLine;
        // A null list is replaced by an empty one, so the total and the online count both come out
        // as 0.
        if (all == null) {
            all = new ArrayList<>();
            onLine = 0;
        } else {
            //state==1表示在线
            onLine = Integer.parseInt(all.stream().filter(o -> o.getState() == 1).count() + "");
        }
        //用日期函数来实现当天的查询
        int alarm = envAlarmService.count(Wrappers.lambdaQuery(EnvAlarm.class).eq(EnvAlarm::getProjectId, projectId)
                .last(" AND DATE(timer) = CURDATE() "));
        // The last() clause appends raw SQL to the WHERE, and DATE(timer)=CURDATE() keeps rows
        // from the database server's current date. For example, 5 in-stock devices, 3 of them with
        // state 1, and 2 alarm rows today give CountNum(5, 3, 2, null).
        return R.ok().data(new CountNum(all.size(), onLine, alarm, null));
    }


    /**
     * 通过 设备Code 获取到对应的环境当日报警和预警数量
     */
    @GetMapping(value = "getAlarmStateCount", name = "大屏查询环境当日报警和预警统计")
    public R getAlarmStateCount(Long projectId, String deviceCode) {
        // deviceCode is required here, but an empty string passes this check.
        if (projectId == null || deviceCode == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<EnvAlarm> list = envAlarmService.list(Wrappers.lambdaQuery(EnvAlarm.class)
                .eq(EnvAlarm::getProjectId, projectId).eq(EnvAlarm::getDevid, deviceCode)
                //用日期函数来实现当天的查询
                .last(" AND DATE(timer) = CURDATE() "));
        // The first count is the rows with level 1 and the second the rows with level 2; other
        // levels are not counted. For example, the levels [1, 2, 1, 3] give (2, 1).
        return R.ok().data(new WarnAlarmCount(
                list.stream().filter(o -> o.getLevel() == 1).count(),
                list.stream().filter(o -> o.getLevel() == 2).count()));
    }

    /**
     * 通过 设备Code 获取到环境设备最新记录
     *
     * @param projectId  项目id
     * @param deviceCode 设备编号
     */
    @GetMapping(value = "getNewestByCode", name = "通过code获取塔机实时运行信息")
    public R getNewestByCode(Long projectId, String deviceCode) {
        EnvNewestRecord envNewestRecord;
        try {
            if (projectId == null || deviceCode == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Permission cannot be checked until the record is found, so an unknown project and
            // code pair gets NOT_FIND before any permission check.
            List<EnvNewestRecord> list = envNewestRecordService.list(Wrappers.lambdaQuery(EnvNewestRecord.class)
                    .eq(EnvNewestRecord::getProjectId, projectId)
                    .eq(EnvNewestRecord::getDevid, deviceCode));
            if (null == list || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // When several rows match, the first one returned is used.
            envNewestRecord = list.get(0);
            if (envNewestRecord == null || envNewestRecord.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(envNewestRecord.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // R.isNotNull builds the response from the record that passed the checks.
        return R.isNotNull(envNewestRecord);
    }

}
