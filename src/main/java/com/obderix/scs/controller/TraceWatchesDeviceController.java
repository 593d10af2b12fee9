/*
 * Exposes HTTP endpoints that register, list, edit, bind, unbind, ship out, restock, import and
 * export positioning watches. Most endpoints first validate input and call the user service's
 * project-permission check inside a try block, turning a thrown CustomException into an error
 * response before any data is read or written. Device rows go through the device service and
 * binding history through the history service. Phone whitelists come from the whitelist service
 * only when a single device is fetched. Batch endpoints load the target devices first and require
 * them to share one project, then run one update over the given ids.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesDeviceGroup;
import com.obderix.scs.domain.TraceWatchesDeviceHistory;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceExport;
import com.obderix.scs.domain.vo.TraceWatchesDeviceHistoryVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesDeviceHistoryService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesPhoneWhitelistService;
import com.obderix.scs.utils.EasyPoiUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @className TraceWatchesDeviceController
 * @Description 定位设备层-手表
 */
@RestController
@RequestMapping(value = "traceWatchesDevice", name = "定位设备层-手表")
public class TraceWatchesDeviceController {

    private final TraceWatchesDeviceService traceWatchesDeviceService;

    private final SysUserService userService;

    private final TraceWatchesDeviceHistoryService traceWatchesDeviceHistoryService;

    /**
     * Field-injected, unlike the three constructor-injected services, so it is set after
     * construction; only getById uses it.
     */
    @Autowired
    private TraceWatchesPhoneWhitelistService traceWatchesPhoneWhitelistService;

    public TraceWatchesDeviceController(TraceWatchesDeviceService traceWatchesDeviceService, SysUserService userService, TraceWatchesDeviceHistoryService traceWatchesDeviceHistoryService) {
        this.traceWatchesDeviceService = traceWatchesDeviceService;
        this.userService = userService;
        this.traceWatchesDeviceHistoryService = traceWatchesDeviceHistoryService;
    }

    /**
     * @methodName getById
     * @param id 定位手表id
     * @description 通过id获取定位手表详细信息
     */
    @GetMapping(value = "getById", name = "通过id获取定位手表详细信息")
    public R getById(Long id) {
        if (null == id) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // A missing device and a device without a project id both yield INPUT_NULL_ERROR, because
        // the permission check below needs a project id.
        TraceWatchesDeviceVo byId = traceWatchesDeviceService.getInfoById(id);
        //校验项目权限
        if (byId == null || byId.getProjectId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        } else {
            try {
                // hasProjectPermission signals denial by throwing CustomException, and the caught
                // exception becomes the error response.
                userService.hasProjectPermission(byId.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
        }
        // The whitelist is attached only after the permission check passes, and it is looked up by
        // device code rather than by id.
        byId.setWatchesPhoneWhitelists(traceWatchesPhoneWhitelistService.getList(byId.getDeviceCode()));
        return R.ok().data(byId);
    }

    /**
     * @methodName page
     * @param pageNum 当前页
     * @param pageSize 页面条数
     * projectId,                          //项目id
     * unitId,                             //单位id
     * personName,                         //人员名称
     * state                           //设备状态
     * @description 分页查询定位手表详细信息
     */
    @GetMapping(value = "page", name = "分页查询定位手表详细信息")
    public R page(Integer pageNum,                      //查询页码
                  Integer pageSize,                     //每页条数
                  Long projectId,                       //项目id
                  Long unitId,                          //单位id
                  String personName,                    //人员名称
                  Integer state,                        //设备状态
                  Integer inOutState,                   //入库状态
                  Integer bindingState                  //绑定状态
    ) {
        // Permission is checked before pagination starts, so a rejected call never opens a page on
        // the current thread.
        try {
            //校验项目权限
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A missing or non-positive value in either field resets both to the defaults. For
        // example, pageNum=3 and pageSize=0 becomes page 1 of size 5, so the requested page is
        // dropped as well.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper attaches the paging to the next query run on this thread, so the getList call
        // must follow directly. Its return value is ignored because the Page object itself is
        // filled with the rows and the total.
        Page<TraceWatchesDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        traceWatchesDeviceService.getList(projectId, unitId, personName, state, inOutState, bindingState);
        PageUtils<TraceWatchesDeviceVo> pageUtils = new PageUtils<>(page);
        // An empty page returns R.no() rather than an empty result.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    @GetMapping(value = "exportDeviceList", name = "导出设备列表")
    public void exportDeviceList(Long projectId,
                          Long unitId,
                          String personName,
                          Integer state,                        //设备状态
                          Integer bindingState,                  //绑定状态
                          Integer inOutState,                   //入库状态
                          HttpServletResponse response) {
        // An invalid or unauthorized request returns without writing anything, so the client gets
        // an empty response body instead of an error object.
        try {
            //参数校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return;
        }
        // The filters are passed in the service's order, with inOutState before bindingState,
        // which differs from the order of this method's parameters.
        List<TraceWatchesDeviceExport> list = traceWatchesDeviceService.exportDeviceList(projectId,
                unitId,
                personName,
                state,
                inOutState,
                bindingState);
        System.out.println(JSONObject.toJSONString(list));
        // The workbook is written straight into the response under the file name
        // WatchesDevice.xlsx, with columns taken from TraceWatchesDeviceExport.
        EasyPoiUtils.exportExcel(list, "WatchesDevice", "WatchesDevice", TraceWatchesDeviceExport.class, "WatchesDevice.xlsx", response);
    }

    /**
     * @methodName getGroupList
     * @param projectId 项目id
     * @description 查询定位手表分组列表
     */
    @GetMapping(value = "getGroupList", name = "查询定位手表分组列表")
    public R getGroupList(Long projectId,                       //项目id
                          Long unitId,
                          String personName,
                          Integer state
    ) {
        try {
            //校验项目权限
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both the in/out and the binding filters are left null here, and then only devices whose
        // inOutState is 1 (in stock) are kept.
        List<TraceWatchesDeviceVo> deviceVos = traceWatchesDeviceService.getList(projectId, unitId, personName, state, null, null);
        //在库
        deviceVos = deviceVos.stream().filter(o -> o.getInOutState() == 1).collect(Collectors.toList());
        //获取分组
        Set<String> collect = deviceVos.stream().map(TraceWatchesDeviceVo::getUnitName).collect(Collectors.toSet());
        // The null unit name is dropped so devices without a unit join no group. If no named unit
        // remains, NOT_FIND_ERROR is returned.
        collect.remove(null);
        if (collect.isEmpty()) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        // Each group id is the group's position in the HashSet iteration order: three unit names
        // get ids 0, 1 and 2. These ids are not unit ids and may change between calls.
        List<TraceWatchesDeviceGroup> groups = new ArrayList<>();
        for (String s : collect) {
            TraceWatchesDeviceGroup group = new TraceWatchesDeviceGroup();
            group.setId(Long.parseLong(groups.size() + ""));
            group.setName(s);
            groups.add(group);
        }
        //填充
        for (TraceWatchesDeviceGroup group : groups) {
            // Devices are matched to groups by unit name, checking every device against every
            // group, so units that share a name fall into the same group.
            List<TraceWatchesDeviceVo> children = new ArrayList<>();
            for (TraceWatchesDeviceVo deviceVo : deviceVos) {
                if (deviceVo.getUnitName() != null && deviceVo.getUnitName().equals(group.getName())) {
                    children.add(deviceVo);
                }
            }
            group.setChildren(children);
        }
        return R.isNotBlank(groups);
    }

    /**
     * @methodName isPersonExist
     * @param code 识别码
     * @param projectId 项目id
     * @description 设备编号重复校验
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        // hasEmptyField rejects a missing code. projectId goes to the permission check without a
        // null check of its own.
        try {
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Uniqueness here is per project, because the count matches both code and project. save,
        // by contrast, checks the code across all projects.
        int count = traceWatchesDeviceService.count(
                Wrappers.lambdaQuery(TraceWatchesDevice.class)
                        .eq(TraceWatchesDevice::getDeviceCode, code)
                        .eq(TraceWatchesDevice::getProjectId, projectId));
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        }
        return R.ok().message("该设备编号未存在！");
    }

    /**
     * @methodName save
     * @param o o
     * @description 添加定位手表
     */
    @PostMapping(value = "save", name = "添加定位手表")
    public R save(@RequestBody TraceWatchesDevice o) {
        //参数校验
        try {
            // A device code is required in addition to the project id.
            if (o == null || o.getProjectId() == null || o.getDeviceCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            // The duplicate check filters by device code alone, so a code already registered in
            // any project is rejected with INFORMATION_REPEAT_ERROR.
            List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.lambdaQuery(TraceWatchesDevice.class)
                    .eq(TraceWatchesDevice::getDeviceCode, o.getDeviceCode()));
            if (list != null && !list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only the code, project and type are taken from the request. A new device starts in stock
        // (inOutState 1) with state 0, electricity 0 and the current time as inTime.
        TraceWatchesDevice traceWatchesDevice = new TraceWatchesDevice();
        traceWatchesDevice.setDeviceCode(o.getDeviceCode());
        traceWatchesDevice.setProjectId(o.getProjectId());
        traceWatchesDevice.setInTime(new Date());
        traceWatchesDevice.setElectricity(0);
        traceWatchesDevice.setState(0);
        traceWatchesDevice.setInTime(new Date());
        traceWatchesDevice.setInOutState(1);
        traceWatchesDevice.setType(o.getType());
        return traceWatchesDeviceService.save(traceWatchesDevice) ? R.ok().data(traceWatchesDevice) : R.no();
    }

    /**
     * @methodName updateById
     * @param o o
     * @description 修改定位手表信息
     */
    @PostMapping(value = "updateById", name = "修改定位手表信息")
    public R updateById(@RequestBody TraceWatchesDevice o) {
        TraceWatchesDevice byId;
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The stored row serves two purposes: its project drives the permission check, and its
            // device code is needed for the history rewrite below.
            byId = traceWatchesDeviceService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only the id, code and type are copied into the update entity; any other fields in the
        // request are not placed on it.
        TraceWatchesDevice traceWatchesDevice = new TraceWatchesDevice();
        traceWatchesDevice.setId(o.getId());
        traceWatchesDevice.setDeviceCode(o.getDeviceCode());
        traceWatchesDevice.setType(o.getType());
        // When a non-empty new code is given, every history row holding the old code is rewritten
        // to the new code, so the binding history follows the device. For example, changing A1 to
        // B2 turns A1 history rows into B2. This write is a separate call made before the device
        // row is updated.
        if (o.getDeviceCode() != null && !"".equals(o.getDeviceCode())) {
            //修改设备历史绑定表的信息
            traceWatchesDeviceHistoryService.update(Wrappers.<TraceWatchesDeviceHistory>update().set("device_code", o.getDeviceCode())
                    .eq("device_code", byId.getDeviceCode()));
        }
        return traceWatchesDeviceService.updateById(traceWatchesDevice) ? R.ok().data(traceWatchesDevice) : R.no();
    }

    /**
     * @methodName removeById
     * @param id 定位手表id
     * @description 通过id删除手表对象
     */
    @GetMapping(value = "removeById", name = "通过id删除手表对象")
    public R removeById(Long id) {
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The row is loaded so the permission check uses the stored project rather than a
            // value the caller supplies.
            TraceWatchesDevice byId = traceWatchesDeviceService.getById(id);
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only the device row is removed here; no history rows are touched.
        return traceWatchesDeviceService.removeById(id) ? R.ok() : R.no();
    }

    /**
     * @methodName receive
     * @param o o
     * @description 人员领用定位手表
     */
    @PostMapping(value = "receive", name = "人员领用定位手表")
    public R receive(@RequestBody TraceWatchesDevice o) {
        // A missing body or id skips the whole branch and falls through to INPUT_NULL_ERROR.
        if (null != o && o.getId() != null) {
            //权限校验
            TraceWatchesDevice byId = traceWatchesDeviceService.getById(o.getId());
            if (byId == null) {
                return R.no(CustomExceptionType.NOT_FIND_ERROR);
            }
            try {
                userService.hasProjectPermission(byId.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            // The update entity carries only the id, the person and the receive time, so the
            // device's other columns are not set on it.
            TraceWatchesDevice traceWatchesDevice = new TraceWatchesDevice();
            traceWatchesDevice.setId(o.getId());
            //人员id
            traceWatchesDevice.setPersonId(o.getPersonId());
            //领用时间
            traceWatchesDevice.setReceiveTime(new Date());
            //记录绑定历史
            traceWatchesDeviceHistoryService.save(new TraceWatchesDeviceHistory(
                            null, o.getDeviceCode(), o.getPersonId(), new Date()
                    )
            );
            // The history row saved just above takes its device code and person id from the
            // request body, not from the loaded row. It is written before this update, so it
            // remains even when the update returns false.
            return traceWatchesDeviceService.updateById(traceWatchesDevice) ? R.ok().data(traceWatchesDevice) : R.no();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * @methodName getHistoryDevice
     * @param code 设备编号
     * @description 通过设备编号查询设备绑定人员历史信息
     */
    @GetMapping(value = "getHistoryDevice", name = "通过设备编号查询设备绑定人员历史信息")
    public R getHistoryDevice(String code) {
        if (null != code) {
            // The device is looked up by code only to find the project for the permission check.
            // If several devices share the code, the first row's project decides.
            List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.lambdaQuery(TraceWatchesDevice.class)
                    .eq(TraceWatchesDevice::getDeviceCode, code));
            try {
                if (list == null || list.isEmpty()) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }
                TraceWatchesDevice traceWatchesDevice = list.get(0);
                userService.hasProjectPermission(traceWatchesDevice.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            // History is fetched by code, and R.isNotBlank chooses the response according to
            // whether the list has entries.
            List<TraceWatchesDeviceHistoryVo> historyList = traceWatchesDeviceHistoryService.getList(code);
            return R.isNotBlank(historyList);
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * @methodName unbind
     * @param ids ids
     * @description 人员解绑定位手表
     */
    @PostMapping(value = "unbind", name = "人员解绑定位手表")
    public R unbind(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Ids that match no row are ignored here. INPUT_MISTAKE_ERROR is returned only when
            // none of the ids match.
            List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.<TraceWatchesDevice>lambdaQuery()
                    .in(TraceWatchesDevice::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            // All found devices must belong to one project. For example, ids spanning projects 3
            // and 7 give a set of size 2 and ROLE_OVERSTEP_ERROR. Otherwise the loop checks that
            // single project once.
            Set<Long> collect = list.stream().map(TraceWatchesDevice::getProjectId).collect(Collectors.toSet());
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            } else {
                for (Long l : collect) {
                    userService.hasProjectPermission(l);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The person and receive time are set to null explicitly, so both columns are written as
        // null for every listed id, including ids that matched no row.
        boolean update = traceWatchesDeviceService.update(
                Wrappers.<TraceWatchesDevice>lambdaUpdate()
                        .set(TraceWatchesDevice::getPersonId, null)
                        .set(TraceWatchesDevice::getReceiveTime, null)
                        .in(TraceWatchesDevice::getId, ids)
        );
        return update ? R.ok() : R.no();
    }

    /**
     * @methodName delivery
     * @param ids ids
     * @description 批量出库定位手表出库
     */
    @PostMapping(value = "delivery", name = "批量出库定位手表出库")
    public R delivery(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<TraceWatchesDevice> list = traceWatchesDeviceService.list(
                    Wrappers.lambdaQuery(TraceWatchesDevice.class)
                            .in(TraceWatchesDevice::getId, ids)
            );
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            // The same single-project rule as in unbind applies, but here ids that match no device
            // give NOT_FIND_ERROR.
            Set<Long> collect = list.stream().map(TraceWatchesDevice::getProjectId).collect(Collectors.toSet());
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            } else {
                for (Long l : collect) {
                    userService.hasProjectPermission(l);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Marks every listed device as out of stock (inOutState 0) with state 0 and stamps outTime
        // with the current time.
        boolean update = traceWatchesDeviceService.update(Wrappers.<TraceWatchesDevice>lambdaUpdate()
                .set(TraceWatchesDevice::getInOutState, 0)
                .set(TraceWatchesDevice::getState, 0)
                .set(TraceWatchesDevice::getOutTime, new Date())
                .in(TraceWatchesDevice::getId, ids));
        return update ? R.ok() : R.no();
    }

    /**
     * @methodName batchIn
     * @param dto dto
     * @description 批量入库手表
     */
    @PostMapping(value = "batchIn", name = "批量入库手表")
    private R batchIn(@RequestBody RemoveIdsDto dto) {
        try {
            // hasEmptyField is applied to the whole DTO before its ids and project are used.
            RequestParamUtils.hasEmptyField(dto);
            List<TraceWatchesDevice> typeList = traceWatchesDeviceService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (TraceWatchesDevice type : typeList) {
                // Only rows that exist are checked, because listByIds returns found rows only. For
                // example, with ids [1, 2, 9] where 9 is absent, only 1 and 2 are compared with
                // the DTO project, while the update below still lists 9 and simply matches nothing
                // for it.
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // A column-name wrapper restores the devices to stock, sets in_time to now and clears
        // out_time. R.isTrue turns the update's boolean into the response.
        return R.isTrue(traceWatchesDeviceService.update(Wrappers.<TraceWatchesDevice>update()
                .set("in_out_state", 1)
                .set("in_time", new Date())
                .set("out_time", null)
                .in("id", dto.getIds()))
        );
    }

    /**
     * @methodName exportExcel
     * @description 导出定位手表模板
     */
    @GetMapping(value = "exportExcel", name = "导出定位手表模板")
    public void exportExcel(HttpServletResponse response) {
        // An empty list is exported, so the sheet carries the TraceWatchesDevice column layout
        // with no data rows, serving as the template that importExcel reads back.
        List<TraceWatchesDevice> list = new ArrayList<>();
        EasyPoiUtils.exportExcel(list, "WatchesDevice", "WatchesDevice", TraceWatchesDevice.class, "WatchesDevice.xlsx", response);
    }

    /**
     * @methodName importExcel
     * @param file file
     * @param projectId 项目id
     * @description 导入定位手表模板
     */
    @PostMapping(value = "importExcel", name = "导入定位手表模板")
    public R importExcel(MultipartFile file, Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        String fileName = file.getOriginalFilename();
        //文件名需带扩展名
        if (fileName != null && fileName.lastIndexOf(".") >= 0) {
            // The suffix starts at the last dot and is compared case-sensitively. "a.XLSX" yields
            // ".XLSX" and is rejected, and names without a dot never reach this line.
            String suffix = fileName.substring(fileName.lastIndexOf("."));
            if (".xlsx".equals(suffix)) {
                List<TraceWatchesDevice> traceWatchesDevices = EasyPoiUtils.importExcel(file, 1, 1, TraceWatchesDevice.class);
                Date date = new Date();
                if (traceWatchesDevices != null && !traceWatchesDevices.isEmpty()) {
                    // The project's existing devices are loaded once. Each imported row whose code
                    // matches one of them takes that device's id, so saveOrUpdateBatch updates it
                    // rather than inserting a new row. For example, if code W01 already has id 12,
                    // the sheet row for W01 gets id 12.
                    List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.<TraceWatchesDevice>lambdaQuery()
                            .eq(TraceWatchesDevice::getProjectId, projectId));
                    for (TraceWatchesDevice traceWatchesDevice : traceWatchesDevices) {
                        traceWatchesDevice.setProjectId(projectId);
                        for (TraceWatchesDevice device : list) {
                            if (device.getDeviceCode().equals(traceWatchesDevice.getDeviceCode())) {
                                traceWatchesDevice.setId(device.getId());
                                break;
                            }
                        }
                    }
                    // All imported rows share one timestamp and are put in stock with electricity
                    // 0, including rows that update existing devices.
                    for (TraceWatchesDevice t : traceWatchesDevices) {
                        t.setInTime(date);
                        t.setInOutState(1);
                        t.setElectricity(0);
                    }
                    boolean b = traceWatchesDeviceService.saveOrUpdateBatch(traceWatchesDevices);
                    return b ? R.ok().data(traceWatchesDevices) : R.no();
                } else {
                    return R.no().message("导入表格数据为空！");
                }
            }
        }
        // Reached when the file name is missing, has no dot, or does not end in .xlsx.
        return R.no().message("文件类型错误！");
    }

    /**
     * @methodName getWatchesUserList
     * @param projectId 项目id
     * @description 获取手表用户集合
     */
    @GetMapping(value = "getWatchesUserList", name = "获取手表用户集合")
    public R getWatchesUserList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The users are looked up only after the project permission check above has passed, and
        // R.isNotBlank picks the response according to whether the list has entries.
        List<NameIdVo> list = traceWatchesDeviceService.getWatchesUserList(projectId);
        return R.isNotBlank(list);
    }
}
