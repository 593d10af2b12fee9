/*
 * REST endpoints that manage helmet positioning devices inside a project: lookup, paging, grouping
 * by unit, code uniqueness checks, create, update, delete, binding to a person, unbinding, batch
 * stock-out and stock-in, Excel template export and import, and binding history. Almost every
 * handler first validates input and calls userService.hasProjectPermission. Failures are raised as
 * CustomException and turned into R.Err, so data is read or written only after those checks pass.
 * Device writes go through TraceHelmetDeviceService using MyBatis-Plus wrappers. Binding and code
 * changes also write TraceHelmetDeviceHistoryService rows keyed by device code, which keeps
 * history and devices linked by code.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetDeviceGroup;
import com.obderix.scs.domain.TraceHelmetDeviceHistory;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.TraceHelmetDeviceHistoryVo;
import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetDeviceHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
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

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 定位设备层-安全帽-控制层
 */
@RestController
@RequestMapping(name = "定位设备层-安全帽", value = "traceHelmetDevice")
public class TraceHelmetDeviceController {

    /**
     * The three services are supplied once through the constructor and never reassigned, so the
     * handlers share them.
     */
    private final TraceHelmetDeviceService traceHelmetDeviceService;
    private final SysUserService userService;
    private final TraceHelmetDeviceHistoryService traceHelmetDeviceHistoryService;

    /**
     * 构造注入
     *
     * @param traceHelmetDeviceService 定位设备服务
     * @param userService              用户服务
     * @param traceHelmetDeviceHistoryService 定位设备绑定人员历史服务
     */
    public TraceHelmetDeviceController(TraceHelmetDeviceService traceHelmetDeviceService, SysUserService userService, TraceHelmetDeviceHistoryService traceHelmetDeviceHistoryService) {
        this.traceHelmetDeviceService = traceHelmetDeviceService;
        this.userService = userService;
        this.traceHelmetDeviceHistoryService = traceHelmetDeviceHistoryService;
    }

    /**
     * 【查】通过id获取定位设备-安全帽详细信息
     *
     * @param id 定位安全帽对象id
     * @return 定位安全帽对象详细信息
     */
    @GetMapping(name = "通过id获取定位设备-安全帽详细信息", value = "getById")
    public R getById(Long id) {
        if (null == id) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        TraceHelmetDeviceVo byId = traceHelmetDeviceService.getInfoById(id);
        // A device without a project id counts as not found, because the permission check below
        // needs a project.
        if (byId == null || byId.getProjectId() == null) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        // hasProjectPermission reports denial only by throwing CustomException, so the device is
        // returned only when that call completes normally.
        try {
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * 【查】分页查询定位设备-安全帽详细信息
     *
     * @param pageNum   页码
     * @param pageSize  页码大小
     * @param projectId 工程id
     * @return 分页结果
     */
    @GetMapping(name = "分页查询定位设备-安全帽详细信息", value = "page")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String personName, Integer state) {
        try {
            // The project id is mandatory because both the permission check and the query are
            // scoped by it.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or non-positive, both are reset. For example,
        // pageNum=3 with pageSize=0 becomes page 1 with size 5, and the valid page number is
        // discarded.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper binds paging to the current thread and applies it to the next query, so
        // getList must run right after startPage. Its return value is ignored because the Page
        // object collects the rows.
        Page<TraceHelmetDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        traceHelmetDeviceService.getList(projectId, unitId, personName, state);
        PageUtils<TraceHelmetDeviceVo> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no instead of an ok response that carries an empty page.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();

    }

    /**
     * 【查】查询所有定位设备-安全帽信息-根据单位id数组
     *
     * @param o 带有项目id与单位id数组
     * @return 所有定位安全帽详细信息列表
     */
    @PostMapping(name = "查询所有对象", value = "list")
    public R list(@RequestBody RequestParamInfo o) {
        try {
            // Both the project id and a non-empty list of unit ids are required before any lookup.
            if (o == null || o.getProjectId() == null || o.getIds() == null || o.getIds().isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<TraceHelmetDeviceVo> list = traceHelmetDeviceService.getListByUnitIds(o.getProjectId(), o.getIds());
        return R.isNotBlank(list);
    }

    /**
     * 【查】查询定位安全帽分组列表
     *
     * @param projectId  所属项目id
     * @param unitId     所属单位id
     * @param personName 人员姓名
     * @param state      设备状态
     * @return 查询结果
     */
    @GetMapping(name = "查询定位安全帽分组列表", value = "getGroupList")
    public R getGroupList(Long projectId, Long unitId, String personName, Integer state) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<TraceHelmetDeviceVo> deviceVos = traceHelmetDeviceService.getList(projectId, unitId, personName, state);
        // Only devices with inOutState 1 are kept. save, importExcel and batchIn set that value,
        // and delivery sets it to 0, so stocked-out devices never appear in the groups.
        deviceVos = deviceVos.stream().filter(o -> o.getInOutState() == 1).collect(Collectors.toList());
        // Collecting into a Set gives one entry per unit name. Group order follows the set's
        // iteration order, not the device list order.
        Set<String> collect = deviceVos.stream().map(TraceHelmetDeviceVo::getUnitName).collect(Collectors.toSet());
        // Devices without a unit name get no group, so they are left out of the result entirely.
        collect.remove(null);
        List<TraceHelmetDeviceGroup> groups = new ArrayList<>();
        for (String s : collect) {
            TraceHelmetDeviceGroup group = new TraceHelmetDeviceGroup();
            // Group ids come from the current group count, so they run 0, 1, 2 in creation order.
            // They are positions, not database ids.
            group.setId(Long.parseLong(groups.size() + ""));
            group.setName(s);
            groups.add(group);
        }
        // Each group scans every remaining device and takes those whose unit name matches, so the
        // work grows with groups times devices.
        for (TraceHelmetDeviceGroup group : groups) {
            List<TraceHelmetDeviceVo> children = new ArrayList<>();
            for (TraceHelmetDeviceVo deviceVo : deviceVos) {
                if (deviceVo.getUnitName()==null){
                    continue;
                }
                if (deviceVo.getUnitName().equals(group.getName())) {
                    children.add(deviceVo);
                }
            }
            group.setChildren(children);
        }
        return R.isNotBlank(groups);
    }

    /**
     * 【校】设备编号重复校验
     *
     * @param code 设备编号
     * @return 判断结果
     */
    @GetMapping(name = "设备编号重复校验", value = "/isRepeat")
    public R isPersonExist(String code, Long projectId) {
        try {
            // Validation failure of the code is reported as a CustomException and caught below.
            // projectId goes straight to the permission check.
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The count is limited to the given project. save checks the same code against devices in
        // every project, so the two can disagree.
        int count = traceHelmetDeviceService.count(Wrappers.lambdaQuery(TraceHelmetDevice.class)
                .eq(TraceHelmetDevice::getDeviceCode, code)
                .eq(TraceHelmetDevice::getProjectId, projectId)
        );
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        } else {
            return R.ok().message("该设备编号未存在！");
        }
    }

    /**
     * 【增-新增定位设备层-安全帽】
     *
     * @param o 定位设备层-安全帽对象
     * @return 插入好的对象
     */
    @PostMapping(name = "添加定位设备-安全帽", value = "save")
    public R save(@RequestBody TraceHelmetDevice o) {
        try {
            if (o == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Only a null code is rejected here; an empty string passes on to the duplicate check.
            if (o.getDeviceCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(o.getProjectId());
            // The duplicate lookup has no project filter, so a code already used in any project
            // blocks creation.
            List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.lambdaQuery(TraceHelmetDevice.class)
                    .eq(TraceHelmetDevice::getDeviceCode, o.getDeviceCode())
            );
            if (list != null && !list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A fresh entity copies only project, code, color and type, so other fields sent by the
        // client are dropped. A new device starts with electricity 0, state 0, inTime set to now
        // and inOutState 1.
        TraceHelmetDevice traceHelmetDevice = new TraceHelmetDevice();
        traceHelmetDevice.setProjectId(o.getProjectId());
        traceHelmetDevice.setDeviceCode(o.getDeviceCode());
        traceHelmetDevice.setElectricity(0);
        traceHelmetDevice.setState(0);
        traceHelmetDevice.setColor(o.getColor());
        traceHelmetDevice.setType(o.getType());
        traceHelmetDevice.setInTime(new Date());
        traceHelmetDevice.setInOutState(1);
        return traceHelmetDeviceService.save(traceHelmetDevice) ? R.ok().data(traceHelmetDevice) : R.no();
    }

    /**
     * 【改-修改定位安全帽信息】
     *
     * @param o 修改后的定位安全帽对象
     * @return 修改后的对象
     */
    @PostMapping(name = "修改定位安全帽信息", value = "updateById")
    public R updateById(@RequestBody TraceHelmetDevice o) {
        // byId is declared outside the try because its old device code is needed after validation
        // to rewrite history rows.
        TraceHelmetDevice byId;
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            byId = traceHelmetDeviceService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(byId.getProjectId());
            // Uniqueness excludes the device itself through ne on id and checks every project. A
            // null or empty code skips the check.
            if (o.getDeviceCode() != null && !"".equals(o.getDeviceCode()) && traceHelmetDeviceService.count(Wrappers.lambdaQuery(TraceHelmetDevice.class)
                    .eq(TraceHelmetDevice::getDeviceCode, o.getDeviceCode())
                    .ne(TraceHelmetDevice::getId, o.getId())) > 0) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only id, code, type and color are put on the update entity; project, person and stock
        // fields are not set here.
        TraceHelmetDevice traceHelmetDevice = new TraceHelmetDevice();
        traceHelmetDevice.setId(o.getId());
        traceHelmetDevice.setDeviceCode(o.getDeviceCode());
        traceHelmetDevice.setType(o.getType());
        traceHelmetDevice.setColor(o.getColor());
        // History rows that still carry the old code are moved to the new code, so
        // getHistoryDevice keeps finding them. This runs whenever a non-empty code is sent, even
        // if it equals the current code.
        if (o.getDeviceCode() != null && !"".equals(o.getDeviceCode())) {
            traceHelmetDeviceHistoryService.update(Wrappers.<TraceHelmetDeviceHistory>update()
                    .set("device_code", o.getDeviceCode())
                    .eq("device_code", byId.getDeviceCode())
            );
        }
        return traceHelmetDeviceService.updateById(traceHelmetDevice) ? R.ok().data(traceHelmetDevice) : R.no();
    }

    /**
     * 【删-通过id删除安全帽对象】
     *
     * @param id 所要删除的对象id
     * @return 删除是否成功
     */
    @GetMapping(name = "通过id删除安全帽对象", value = "removeById")
    public R removeById(Long id) {
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The stored record is loaded only to learn its project for the permission check
            // before removal.
            TraceHelmetDevice byId = traceHelmetDeviceService.getById(id);
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return traceHelmetDeviceService.removeById(id) ? R.ok() : R.no();
    }

    /**
     * 人员领用定位设备-安全帽接口
     * @param o 带有人员id的定位设备-安全帽对象
     * @return 修改后的对象
     */
    @PostMapping(name = "人员领用定位设备-安全帽",value = "receive")
    public R receive(@RequestBody TraceHelmetDevice o) {
        // Unlike most handlers, input and lookup errors return directly instead of being thrown
        // and caught.
        if (null == o || o.getId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        TraceHelmetDevice byId = traceHelmetDeviceService.getById(o.getId());
        if (byId == null) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        try {
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only personId and receiveTime are written, which binds the device to the person at the
        // current time.
        TraceHelmetDevice traceHelmetDevice = new TraceHelmetDevice();
        traceHelmetDevice.setId(o.getId());
        traceHelmetDevice.setPersonId(o.getPersonId());
        traceHelmetDevice.setReceiveTime(new Date());
        // One history row is added per binding with the stored device code, because the request
        // body is read only for id and personId. The null first argument leaves the row's first
        // field unset.
        traceHelmetDeviceHistoryService.save(new TraceHelmetDeviceHistory(null,byId.getDeviceCode(),o.getPersonId(),new Date()));
        return traceHelmetDeviceService.updateById(traceHelmetDevice) ? R.ok().data(traceHelmetDevice) : R.no();
    }

    /**
     * 人员解绑定位设备-安全帽接口(批量)
     * @param ids 所需解绑的Id数组
     * @return 解绑是否成功
     */
    @PostMapping(name = "人员解绑定位设备-安全帽",value = "unbind")
    public R unbind(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Ids with no matching device are skipped by this lookup but still appear in the IN
            // clause of the update below.
            List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>lambdaQuery()
                    .in(TraceHelmetDevice::getId, ids)
            );
            // If no id matches any device, the request is rejected as bad input.
            if (list == null || list.isEmpty()){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            // All matched devices must share one project, so mixed-project batches fail before any
            // permission call and the loop below checks a single project.
            Set<Long> collect = list.stream().map(TraceHelmetDevice::getProjectId).collect(Collectors.toSet());
            if (collect.size()>1){
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
            for (Long l : collect) {
                //校验当前user是否含有操作项目权限
                userService.hasProjectPermission(l);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The set calls write explicit nulls, which clears the binding. Unlike receive, no history
        // row is written.
        boolean update = traceHelmetDeviceService.update(Wrappers.<TraceHelmetDevice>lambdaUpdate()
                .set(TraceHelmetDevice::getPersonId, null)
                .set(TraceHelmetDevice::getReceiveTime, null)
                .in(TraceHelmetDevice::getId, ids)
        );
        return update ? R.ok() : R.no();
    }

    /**
     * 批量出库定位设备-安全帽  可批量(传个ids)
     * @param ids 所需出库的Id数组
     * @return 出库是否成功
     */
    @PostMapping(name = "批量出库定位设备-安全帽出库",value = "delivery")
    public R delivery(@RequestBody List<Long> ids){
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>lambdaQuery()
                    .in(TraceHelmetDevice::getId, ids)
            );
            // Unlike unbind, finding no device here is reported as not found.
            if (list == null || list.isEmpty()){
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            Set<Long> collect = list.stream().map(TraceHelmetDevice::getProjectId).collect(Collectors.toSet());
            if (collect.size()>1){
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
            for (Long l : collect) {
                //校验当前user是否含有操作项目权限
                userService.hasProjectPermission(l);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Stock-out sets inOutState and state to 0 and stamps outTime with the current time for
        // every listed id.
        boolean update = traceHelmetDeviceService.update(Wrappers.<TraceHelmetDevice>lambdaUpdate()
                .set(TraceHelmetDevice::getInOutState, 0)
                .set(TraceHelmetDevice::getState, 0)
                .set(TraceHelmetDevice::getOutTime, new Date())
                .in(TraceHelmetDevice::getId, ids)
        );
        return update ? R.ok() : R.no();
    }

    /**
     * 批量入库定位设备-安全帽 可传个Ids
     * @param dto dto对象中携带ids参数
     * @return 入库是否成功
     */
    @PostMapping(name = "批量入库安全帽",value = "batchIn")
    private R batchIn(@RequestBody RemoveIdsDto dto) {
        try {
            // Empty-field validation on the dto is reported as a CustomException and caught below.
            RequestParamUtils.hasEmptyField(dto);
            // Devices are loaded before the permission check. Ids that match nothing are just
            // absent from typeList and go unchecked.
            List<TraceHelmetDevice> typeList = traceHelmetDeviceService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // Each loaded device must belong to the dto's project; a single foreign device rejects
            // the whole batch.
            for (TraceHelmetDevice type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId()))
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Column names are used directly. Stock-in reverses delivery by setting in_out_state to 1,
        // in_time to now and out_time to null.
        return R.isTrue(traceHelmetDeviceService.update(Wrappers.<TraceHelmetDevice>update()
                .set("in_out_state",1)
                .set("in_time",new Date())
                .set("out_time",null).in("id", dto.getIds()))
        );
    }

    /**
     * 导出定位设备-安全帽模板
     *
     * @param response 输出流
     */
    @GetMapping(name = "导出定位设备-安全帽模板", value = "exportExcel")
    public void exportExcel(HttpServletResponse response) {
        // An empty list is exported, so the download carries only the layout defined for
        // TraceHelmetDevice and serves as a blank template.
        List<TraceHelmetDevice> list = new ArrayList<>();
        EasyPoiUtils.exportExcel(list, "HelmetDevices", "HelmetDevices", TraceHelmetDevice.class, "HelmetDevices.xlsx", response);
    }

    /**
     * 导入定位设备-安全帽模板
     *
     * @param file      导入的excel文件
     * @param projectId 工程id
     * @return 导入结果
     */
    @PostMapping(name = "导入定位设备-安全帽模板", value = "importExcel")
    public R importExcel(MultipartFile file, Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        String fileName = file.getOriginalFilename();
        // The suffix is taken from the last dot. "a.b.xlsx" gives ".xlsx" and is accepted,
        // "a.XLSX" is rejected because the comparison is case-sensitive, and a name with no dot
        // falls through to the file-type error.
        if (fileName != null && fileName.lastIndexOf(".") >= 0) {
            String suffix = fileName.substring(fileName.lastIndexOf("."));
            if (".xlsx".equals(suffix)) {
                List<TraceHelmetDevice> traceHelmetDevices = EasyPoiUtils.importExcel(file, 1, 1, TraceHelmetDevice.class);
                Date date = new Date();
                if (traceHelmetDevices != null && !traceHelmetDevices.isEmpty()) {
                    // The project's existing devices are loaded once and then matched against each
                    // imported row in memory.
                    List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>lambdaQuery()
                            .eq(TraceHelmetDevice::getProjectId, projectId)
                    );
                    // Each row gets the project id. When its code matches an existing device in
                    // this project, it also takes that device's id, so saveOrUpdateBatch updates
                    // the row instead of inserting it. Codes used only in other projects do not
                    // match.
                    for (TraceHelmetDevice traceHelmetDevice : traceHelmetDevices) {
                        traceHelmetDevice.setProjectId(projectId);
                        for (TraceHelmetDevice device : list) {
                            if (device.getDeviceCode().equals(traceHelmetDevice.getDeviceCode())) {
                                traceHelmetDevice.setId(device.getId());
                                break;
                            }
                        }
                    }
                    // Every imported row, including matched existing devices, is reset to in stock
                    // with state 0, electricity 0 and one shared inTime.
                    for (TraceHelmetDevice traceHelmetDevice : traceHelmetDevices) {
                        traceHelmetDevice.setInTime(date);
                        traceHelmetDevice.setInOutState(1);
                        traceHelmetDevice.setState(0);
                        traceHelmetDevice.setElectricity(0);
                    }
                    // The whole list is written in one batch call, and the rows are returned with
                    // their assigned project and ids.
                    boolean b = traceHelmetDeviceService.saveOrUpdateBatch(traceHelmetDevices);
                    return b ? R.ok().data(traceHelmetDevices) : R.no();
                } else {
                    return R.no().message("导入表格数据为空！");
                }
            }
        }
        return R.no().message("文件类型错误！");
    }

    /**
     * 通过设备编号查询设备绑定人员记录
     *
     * @param code 设备编码
     * @return 记录
     */
    @GetMapping(name = "通过设备编号查询设备绑定人员历史信息", value = "getHistoryDevice")
    public R getHistoryDevice(String code) {
        if (null == code) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // The code is looked up across all projects, and the first match decides which project the
        // permission check uses.
        List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.lambdaQuery(TraceHelmetDevice.class)
                .eq(TraceHelmetDevice::getDeviceCode, code)
        );
        try {
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            TraceHelmetDevice traceHelmetDevice = list.get(0);
            //校验当前user是否含有操作项目权限
            userService.hasProjectPermission(traceHelmetDevice.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // History is read by code alone, so rows rewritten by updateById appear under the device's
        // current code.
        List<TraceHelmetDeviceHistoryVo> list1 = traceHelmetDeviceHistoryService.getList(code);
        return R.isNotBlank(list1);
    }

    /**
     * Lists device users for a project after the same null and permission checks. The result comes
     * straight from userDeviceList.
     */
    @GetMapping(value = "deviceUserList",name = "设备用户列表")
    public R deviceUserList(Long projectId){
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotBlank(traceHelmetDeviceService.userDeviceList(projectId));
    }

}
