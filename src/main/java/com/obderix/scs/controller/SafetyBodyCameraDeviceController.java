/*
 * Exposes HTTP endpoints that manage body-camera devices inside a project: lookup, paged and
 * grouped listing, Excel export and import, create, edit, delete, assigning a device to a person,
 * unbinding, and moving devices out of and back into stock. Nearly every endpoint follows the same
 * order: validate the input, find the project the request touches, call
 * userService.hasProjectPermission, and only then read or write through the device service.
 * Permission denial and bad input both arrive as CustomException, which each method catches and
 * turns into an R error response. Assignments also write rows through the history service, and
 * editing a device code renames its history rows.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraDeviceGroup;
import com.obderix.scs.domain.SafetyBodyCameraDeviceHistory;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceExport;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceHistoryVo;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraDeviceHistoryService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SysUserService;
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
 * @Description: 执法记录仪设备管理
 */
@RestController
@RequestMapping(value = "safetyBodyCameraDevice", name = "安全-执法记录仪层")
public class SafetyBodyCameraDeviceController {
    /**
     * Device reads and writes, including the paged and filtered queries and the per-project user
     * list.
     */
    private final SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
    /**
     * Used only for hasProjectPermission, which signals a denied project by throwing
     * CustomException.
     */
    private final SysUserService userService;
    /**
     * Holds the per-device-code assignment history written by receive and renamed by updateById.
     */
    private final SafetyBodyCameraDeviceHistoryService safetyBodyCameraDeviceHistoryService;

    public SafetyBodyCameraDeviceController(SafetyBodyCameraDeviceService safetyBodyCameraDeviceService, SysUserService userService, SafetyBodyCameraDeviceHistoryService safetyBodyCameraDeviceHistoryService) {
        this.safetyBodyCameraDeviceService = safetyBodyCameraDeviceService;
        this.userService = userService;
        this.safetyBodyCameraDeviceHistoryService = safetyBodyCameraDeviceHistoryService;
    }

    /**
     * 通过id获取定位设备 - 执法记录仪详细信息
     *
     * @param id 主键
     * @return 执行结果
     */
    @GetMapping(value = "getById", name = "通过id获取定位设备-执法记录仪详细信息")
    public R getById(Long id) {
        // A missing id is reported as a null-input error before any lookup runs.
        if (null == id) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        SafetyBodyCameraDeviceVo byId = safetyBodyCameraDeviceService.getInfoById(id);
        // A device with no project id is treated as not found, because the permission check below
        // needs a project to test against.
        if (byId == null || byId.getProjectId() == null) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }

        try {
            // The check runs after the load because the project is known only from the stored
            // device.
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok().data(byId);
    }

    /**
     * 分页查询定位设备 - 执法记录仪详细信息
     *
     * @param pageNum      页码
     * @param pageSize     每页条数
     * @param projectId    项目id
     * @param unitId       单位id
     * @param personName   人员名称
     * @param state        安装状态
     * @param inOutState   出入库状态
     * @param bindingState 绑定状态
     * @return 执行结果
     */
    @GetMapping(value = "page", name = "分页查询定位设备-执法记录仪详细信息")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String personName, Integer state, Integer inOutState, Integer bindingState) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The caller must hold rights on the requested project before any rows are read. Every
            // other filter below is optional.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Both values are reset together when either one is invalid. For example, pageNum=3 with
        // pageSize=0 becomes page 1 with 5 rows, not page 3.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper attaches paging to the next query run on this thread, so startPage must come
        // right before getList. The returned Page collects that query's rows, which is why the
        // list getList returns is not kept.
        Page<SafetyBodyCameraDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        //查询列表
        safetyBodyCameraDeviceService.getList(projectId, unitId, personName, state, inOutState, bindingState);

        // An empty page yields R.no() instead of an empty success payload.
        PageUtils<SafetyBodyCameraDeviceVo> pageUtils = new PageUtils<>(page);

        return pageUtils.getList().isEmpty() ? R.no() : R.ok().data(pageUtils);
    }

    /**
     * 导出设备列表
     *
     * @param projectId    项目id
     * @param unitId       单位id
     * @param personName   人员名称
     * @param state        安装状态
     * @param inOutState   出入库状态
     * @param bindingState 绑定状态
     * @param response     响应内容
     */
    @GetMapping(value = "exportDeviceList", name = "导出设备列表")
    public void exportDeviceList(Long projectId, Long unitId, String personName, Integer state, Integer inOutState, Integer bindingState, HttpServletResponse response) {
        // On a missing project id or a denied permission, the method returns without writing any
        // workbook to the response.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return;
        }

        // Uses the same filters as page and getGroupList, but without paging, so every matching
        // row is exported.
        List<SafetyBodyCameraDeviceExport> list = safetyBodyCameraDeviceService.exportDeviceList(projectId, unitId, personName, state, inOutState, bindingState);
        // Writes the rows as an .xlsx attachment straight into the servlet response. The sheet
        // title, sheet name and file name are fixed.
        EasyPoiUtils.exportExcel(list, "BodyCameraDevice", "BodyCameraDevice", SafetyBodyCameraDeviceExport.class, "BodyCameraDevice.xlsx", response);
    }

    /**
     * 查询所有对象
     *
     * @return 执行结果
     */
    @PostMapping(value = "list", name = "查询所有对象")
    public R list(@RequestBody RequestParamInfo o) {
        try {
            // The body must carry a project id and at least one id. The ids are passed on as unit
            // ids for the project-scoped lookup.
            if (o == null || o.getProjectId() == null || o.getIds() == null || o.getIds().isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        //查询列表
        List<SafetyBodyCameraDeviceVo> list = safetyBodyCameraDeviceService.getListByUnitIds(o.getProjectId(), o.getIds());
        return R.isNotBlank(list);
    }

    /**
     * 查询定位执法记录仪分组列表
     *
     * @param projectId    项目id
     * @param unitId       单位id
     * @param personName   人员名称
     * @param state        安装状态
     * @param inOutState   出入库状态
     * @param bindingState 绑定状态
     * @return 执行结果
     */
    @GetMapping(value = "getGroupList", name = "查询定位执法记录仪分组列表")
    public R getGroupList(Long projectId, Long unitId, String personName, Integer state, Integer inOutState, Integer bindingState) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Unlike page, no paging is started here, so the full filtered list comes back.
        List<SafetyBodyCameraDeviceVo> deviceVos = safetyBodyCameraDeviceService.getList(projectId, unitId, personName, state, inOutState, bindingState);
        //筛选
        deviceVos = deviceVos.stream().filter(o -> o.getInOutState() == 1).collect(Collectors.toList());
        //拿出分组
        Set<String> collect = deviceVos.stream().map(SafetyBodyCameraDeviceVo::getUnitName).collect(Collectors.toSet());
        //排除null
        collect.remove(null);
        //分组封装
        List<SafetyBodyCameraDeviceGroup> groups = new ArrayList<>();
        // Group ids are assigned 0, 1, 2… in set iteration order, using the list size before each
        // add. They number the groups within this one response and are not tied to a particular
        // unit name.
        for (String s : collect) {
            SafetyBodyCameraDeviceGroup group = new SafetyBodyCameraDeviceGroup();
            group.setId(Long.parseLong(groups.size() + ""));
            group.setName(s);
            groups.add(group);
        }
        //每一项分组里面添加子项
        for (SafetyBodyCameraDeviceGroup group : groups) {
            List<SafetyBodyCameraDeviceVo> children = new ArrayList<>();
            for (SafetyBodyCameraDeviceVo deviceVo : deviceVos) {
                if (deviceVo.getUnitName() != null && deviceVo.getUnitName().equals(group.getName())) {
                    children.add(deviceVo);
                }
            }
            group.setChildren(children);
        }
        return R.isNotBlank(groups);
    }

    /**
     * 设备编号重复校验
     *
     * @param code 设备编号
     * @return 执行结果
     */
    @GetMapping(value = "/isRepeat", name = "设备编号重复校验")
    public R isPersonExist(String code, Long projectId) {
        try {
            // hasEmptyField rejects a blank code by throwing CustomException, which is returned as
            // the error.
            RequestParamUtils.hasEmptyField(code);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Counts devices with this code inside the given project only, so the same code in another
        // project reports as not existing here.
        int count = safetyBodyCameraDeviceService.count(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class)
                .eq(SafetyBodyCameraDevice::getDeviceCode, code)
                .eq(SafetyBodyCameraDevice::getProjectId, projectId)
        );
        if (count > 0) {
            return R.no().message("该设备编号已存在!");
        } else {
            return R.ok().message("该设备编号未存在！");
        }
    }

    /**
     * 添加定位设备-执法记录仪
     *
     * @param o 请求对象
     * @return 执行结果
     */
    @PostMapping(value = "save", name = "添加定位设备-执法记录仪")
    public R save(@RequestBody SafetyBodyCameraDevice o) {

        try {
            // The project id and device code are required. Any other fields in the body except
            // type are ignored.
            if (o == null || o.getProjectId() == null || o.getDeviceCode() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            // Permission is checked against the project named in the body, because the device does
            // not exist yet.
            userService.hasProjectPermission(o.getProjectId());

            // This duplicate check is not limited to the project: a code already used by a device
            // in any project is rejected with INFORMATION_REPEAT_ERROR.
            List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService.list(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class)
                    .eq(SafetyBodyCameraDevice::getDeviceCode, o.getDeviceCode()));
            if (list != null && !list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        //生成数据
        SafetyBodyCameraDevice safetyBodyCameraDevice = new SafetyBodyCameraDevice();
        safetyBodyCameraDevice.setProjectId(o.getProjectId());
        safetyBodyCameraDevice.setDeviceCode(o.getDeviceCode());
        safetyBodyCameraDevice.setElectricity(0);
        safetyBodyCameraDevice.setState(0);
        safetyBodyCameraDevice.setType(o.getType());
        safetyBodyCameraDevice.setInTime(new Date());
        safetyBodyCameraDevice.setInOutState(1);

        return safetyBodyCameraDeviceService.save(safetyBodyCameraDevice)?R.ok().data(safetyBodyCameraDevice):R.no();
    }

    /**
     * 修改定位执法记录仪信息
     *
     * @param o 修改对象
     * @return 执行结果
     */
    @PostMapping(value = "updateById", name = "修改定位执法记录仪信息")
    public R updateById(@RequestBody SafetyBodyCameraDevice o) {
        // Declared outside the try so the stored device, and its old code, are still in scope for
        // the history rename after validation.
        SafetyBodyCameraDevice byId;
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            byId = safetyBodyCameraDeviceService.getById(o.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }

            // Permission is checked on the project of the stored device, not on anything in the
            // body, so the body cannot move the device to another project.
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // A fresh object holding only the id, code and type keeps other columns out of the update,
        // such as project, person and stock state.
        SafetyBodyCameraDevice safetyBodyCameraDevice = new SafetyBodyCameraDevice();
        safetyBodyCameraDevice.setId(o.getId());
        safetyBodyCameraDevice.setDeviceCode(o.getDeviceCode());
        safetyBodyCameraDevice.setType(o.getType());

        //历史记录编号更新
        if (o.getDeviceCode() != null && !"".equals(o.getDeviceCode())) {
            safetyBodyCameraDeviceHistoryService.update(Wrappers.<SafetyBodyCameraDeviceHistory>update()
                    .set("device_code", o.getDeviceCode())
                    .eq("device_code", byId.getDeviceCode()));
        }

        return safetyBodyCameraDeviceService.updateById(safetyBodyCameraDevice) ? R.ok().data(safetyBodyCameraDevice) : R.no();
    }

    /**
     * 通过id删除执法记录仪对象
     *
     * @param id 主键
     * @return 执行结果
     */
    @GetMapping(value = "removeById", name = "通过id删除执法记录仪对象")
    public R removeById(Long id) {
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The device is loaded only to learn its project for the permission check. The delete
            // itself is done by id.
            SafetyBodyCameraDevice byId = safetyBodyCameraDeviceService.getById(id);
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        return safetyBodyCameraDeviceService.removeById(id) ? R.ok() : R.no();
    }

    /**
     * 人员领用定位设备-执法记录仪
     *
     * @param o 领用信息对象
     * @return 执行结果
     */
    @PostMapping(value = "receive", name = "人员领用定位设备-执法记录仪")
    public R receive(@RequestBody SafetyBodyCameraDevice o) {

        // Unlike most endpoints, these early failures return R.no directly, not by throwing. The
        // effect for the caller is the same error type.
        if (null == o || null == o.getId()) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }

        SafetyBodyCameraDevice byId = safetyBodyCameraDeviceService.getById(o.getId());
        if (byId == null) {
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        try {
            userService.hasProjectPermission(byId.getProjectId());
        }catch (CustomException e){
            return R.Err(e);
        }

        // Only the id, person and receive time are set, so the update assigns the device to the
        // person without touching its stock fields. A null personId in the body is passed through
        // as is.
        SafetyBodyCameraDevice safetyBodyCameraDevice = new SafetyBodyCameraDevice();
        safetyBodyCameraDevice.setId(o.getId());
        safetyBodyCameraDevice.setPersonId(o.getPersonId());
        safetyBodyCameraDevice.setReceiveTime(new Date());

        //生成领用历史记录
        safetyBodyCameraDeviceHistoryService.save(new SafetyBodyCameraDeviceHistory(null, byId.getDeviceCode(), o.getPersonId(), new Date()));

        return safetyBodyCameraDeviceService.updateById(safetyBodyCameraDevice) ? R.ok().data(safetyBodyCameraDevice) : R.no();
    }

    /**
     * 人员解绑定位设备-执法记录仪
     *
     * @param ids 执法记录仪/ids
     * @return 执行结果
     */
    @PostMapping(value = "unbind", name = "人员解绑定位设备-执法记录仪")
    public R unbind(@RequestBody List<Long> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //检测
            List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService.list(Wrappers.<SafetyBodyCameraDevice>lambdaQuery().in(SafetyBodyCameraDevice::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }

            Set<Long> collect = list.stream().map(SafetyBodyCameraDevice::getProjectId).collect(Collectors.toSet());
            // All devices must belong to one project. For example, ids from projects 7 and 9 give
            // a set of size 2 and fail with ROLE_OVERSTEP_ERROR, so the loop below checks exactly
            // one project.
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }

            for (Long projectId : collect) {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        //更新操作
        boolean update = safetyBodyCameraDeviceService.update(Wrappers.<SafetyBodyCameraDevice>lambdaUpdate()
                .set(SafetyBodyCameraDevice::getPersonId, null)
                .set(SafetyBodyCameraDevice::getReceiveTime, null).in(SafetyBodyCameraDevice::getId, ids));
        return update ? R.ok() : R.no();
    }

    /**
     * 批量出库定位设备-执法记录仪 出库
     *
     * @param ids 执法记录仪ids
     * @return 执行结果
     */
    @PostMapping(value = "delivery", name = "批量出库定位设备-执法记录仪出库")
    public R delivery(@RequestBody List<Long> ids) {

        try {
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //查询id归属的项目
            List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService.list(Wrappers.<SafetyBodyCameraDevice>lambdaQuery().in(SafetyBodyCameraDevice::getId, ids));
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //校验
            Set<Long> collect = list.stream().map(SafetyBodyCameraDevice::getProjectId).collect(Collectors.toSet());
            // Same single-project rule as unbind: a batch spanning two projects is refused before
            // any permission check.
            if (collect.size() > 1) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }

            for (Long projectId : collect) {
                userService.hasProjectPermission(projectId);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Marks every listed device as out of stock (in/out state 0), resets state to 0, and
        // stamps the out-time. The person assignment is left as it is.
        boolean update = safetyBodyCameraDeviceService.update(Wrappers.<SafetyBodyCameraDevice>lambdaUpdate()
                .set(SafetyBodyCameraDevice::getInOutState, 0)
                .set(SafetyBodyCameraDevice::getState, 0)
                .set(SafetyBodyCameraDevice::getOutTime, new Date())
                .in(SafetyBodyCameraDevice::getId, ids)
        );
        return update ? R.ok() : R.no();
    }

    /**
     * 批量入库执法记录仪
     *
     * @param dto 项目id及执法记录仪ids
     * @return 执行结果
     */
    @PostMapping(value = "batchIn", name = "批量入库执法记录仪")
    private R batchIn(@RequestBody RemoveIdsDto dto) {
        try {
            // hasEmptyField validates the DTO, and any empty field is reported through
            // CustomException.
            RequestParamUtils.hasEmptyField(dto);
            // Devices are fetched before the permission check so that each one can be compared
            // with the DTO's project. Any device from another project makes the whole batch fail
            // with ROLE_OVERSTEP_ERROR.
            List<SafetyBodyCameraDevice> typeList = safetyBodyCameraDeviceService.listByIds(dto.getIds());
            //查看项目是否一致
            userService.hasProjectPermission(dto.getProjectId());
            for (SafetyBodyCameraDevice type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Puts the devices back in stock: in/out state 1, in-time now, and the out-time cleared to
        // NULL. The update uses column names, not lambdas.
        return R.isTrue(safetyBodyCameraDeviceService.update(Wrappers.<SafetyBodyCameraDevice>update()
                .set("in_out_state", 1)
                .set("in_time", new Date())
                .set("out_time", null)
                .in("id", dto.getIds()))
        );
    }

    /**
     * 导出定位设备-执法记录仪模板
     *
     * @param response 相应内容
     */
    @GetMapping(value = "exportExcel", name = "导出定位设备-执法记录仪模板")
    public void exportExcel(HttpServletResponse response) {
        // An empty list yields a workbook with the column layout of SafetyBodyCameraDevice but no
        // data rows, for users to fill in and send back to importExcel.
        List<SafetyBodyCameraDevice> list = new ArrayList<>();
        EasyPoiUtils.exportExcel(list, "定位设备-执法记录仪-执法记录仪", "定位设备-执法记录仪-执法记录仪",
                SafetyBodyCameraDevice.class, "定位设备-执法记录仪-执法记录仪模板.xlsx", response);
    }

    /**
     * 导入定位设备-执法记录仪模板
     *
     * @param file 文件
     */
    @PostMapping(value = "importExcel", name = "导入定位设备-执法记录仪模板")
    public R importExcel(MultipartFile file, Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Only a name ending in exactly ".xlsx" is accepted, and the comparison is case-sensitive.
        // "devices.XLSX" gives ".XLSX", and a name with no dot gives "". Both, like a null file
        // name, fall through to the file-type error.
        String fileName = file.getOriginalFilename();
        if (fileName != null) {
            int dotIndex = fileName.lastIndexOf(".");
            String suffix = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
            if (".xlsx".equals(suffix)) {
                // The two 1 arguments are passed straight to EasyPoiUtils.importExcel.
                List<SafetyBodyCameraDevice> safetyBodyCameraDevices = EasyPoiUtils.importExcel(file, 1, 1, SafetyBodyCameraDevice.class);
                Date date = new Date();
                // All rows share one timestamp so a batch imported together has identical
                // in-times.
                if (safetyBodyCameraDevices != null && !safetyBodyCameraDevices.isEmpty()) {
                    // 查询当前项目所有对象
                    List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService.list(Wrappers.<SafetyBodyCameraDevice>lambdaQuery().eq(SafetyBodyCameraDevice::getProjectId, projectId));

                    //对象赋值及各定位设备的唯一code才能修改
                    for (SafetyBodyCameraDevice safetyBodyCameraDevice : safetyBodyCameraDevices) {
                        // The project always comes from the request parameter, overriding anything
                        // in the spreadsheet.
                        safetyBodyCameraDevice.setProjectId(projectId);
                        //设置id 如果执法记录仪编号一致才能够做修改
                        for (SafetyBodyCameraDevice device : list) {
                            // A row whose code matches an existing device takes that device's id,
                            // so saveOrUpdateBatch updates it. Rows without a match keep their id
                            // from the sheet and, if it is null, are inserted as new devices.
                            if (device.getDeviceCode().equals(safetyBodyCameraDevice.getDeviceCode())) {
                                safetyBodyCameraDevice.setId(device.getId());
                                break;
                            }
                        }
                    }

                    //入库操作
                    for (SafetyBodyCameraDevice safetyBodyCameraDevice : safetyBodyCameraDevices) {
                        // Every imported row, new or updated, is reset to in-stock with state 0
                        // and electricity 0, the same starting values save uses.
                        safetyBodyCameraDevice.setInTime(date);
                        safetyBodyCameraDevice.setInOutState(1);
                        safetyBodyCameraDevice.setState(0);
                        safetyBodyCameraDevice.setElectricity(0);
                    }

                    boolean b = safetyBodyCameraDeviceService.saveOrUpdateBatch(safetyBodyCameraDevices);
                    return b ? R.ok().data(safetyBodyCameraDevices) : R.no();
                } else {
                    return R.no().message("导入表格数据为空！");
                }
            }
        }
        return R.no().message("文件类型错误！");
    }

    /**
     * 通过设备编号查询设备绑定人员历史信息
     *
     * @param code 设备编号
     * @return 执行结果
     */
    @GetMapping(value = "getHistoryDevice", name = "通过设备编号查询设备绑定人员历史信息")
    public R getHistoryDevice(String code) {
        // A null code skips every lookup and returns a null-input error. An empty string still
        // goes through the query.
        if (null != code) {
            //查询项目
            List<SafetyBodyCameraDevice> list = safetyBodyCameraDeviceService.list(Wrappers.<SafetyBodyCameraDevice>lambdaQuery(SafetyBodyCameraDevice.class).eq(SafetyBodyCameraDevice::getDeviceCode, code));
            try {
                if (list == null || list.isEmpty()) {
                    throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
                }
                // When several devices share the code across projects, only the first one returned
                // decides which project is permission-checked.
                SafetyBodyCameraDevice safetyBodyCameraDevice = list.get(0);
                userService.hasProjectPermission(safetyBodyCameraDevice.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }

            // History is read by device code alone. Because updateById renames history rows when a
            // code changes, this covers assignments made under earlier codes.
            List<SafetyBodyCameraDeviceHistoryVo> list1 = safetyBodyCameraDeviceHistoryService.getList(code);
            return R.isNotBlank(list1);
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * 设备用户列表
     */
    @GetMapping(value = "deviceUserList", name = "设备用户列表")
    public R deviceUserList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Returns the service's per-project device-user list once the caller's rights on the
        // project are confirmed.
        return R.isNotBlank(safetyBodyCameraDeviceService.userDeviceList(projectId));
    }
}
