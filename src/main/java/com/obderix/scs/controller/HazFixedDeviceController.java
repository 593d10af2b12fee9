/*
 * Serves the REST endpoints for devices in fixed hazardous areas: a paged list, one device's
 * details, create, update, batch delete, and a paged history of a device's real-time records.
 * Every handler first checks its input and calls userService.hasProjectPermission on the relevant
 * project id. A CustomException thrown in that stage is caught and returned as R.Err before any
 * data changes. Both paged endpoints use PageHelper: startPage arms paging for the next query on
 * the current thread, the query fills the returned Page, and PageUtils wraps it. An empty page
 * answers R.no().
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.HazFixedReal;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.HazFixedDeviceVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.HazFixedRealService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "hazFixedDevice", name = "固定危险区域-设备")
public class HazFixedDeviceController {

    @Autowired
    private HazFixedDeviceService hazFixedDeviceService;

    @Autowired
    private HazFixedRealService hazFixedRealService;

    @Autowired
    private SysUserService userService;

    /**
     * projectId is required. If either paging value is missing or not positive, both are reset:
     * pageNum=0 with pageSize=20 becomes page 1 with size 5.
     */
    @GetMapping(value = "page", name = "分页获取设备基础信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String devName, String devid) {

        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        // startPage must come directly before the query it pages. pagelist's return value is
        // ignored because PageHelper writes the rows and the total into `page`.
        Page<HazFixedDeviceVo> page = PageMethod.startPage(pageNum, pageSize);
        hazFixedDeviceService.pagelist(projectId, devName, devid);

        PageUtils<HazFixedDeviceVo> pageUtils = new PageUtils<>(page);

        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }


    /**
     * The record is loaded before the permission check so the project comes from the stored row,
     * not from the caller. An unknown id, or a row with no project, gives INPUT_NULL_ERROR.
     */
    @GetMapping(value = "getInfoById", name = "通过id获取设备详情")
    public R getInfoById(Long id) {

        HazFixedDeviceVo byId = hazFixedDeviceService.getInfoById(id);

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


    @PostMapping(value = "save", name = "添加设备信息")
    public R save(@RequestBody HazFixedDevice o) {
        try {
            if (o == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // The server always sets the entry time and in/out state 1, whatever the client sent.
        o.setInTime(new Date());
        o.setInOutState(1);
        boolean b = hazFixedDeviceService.save(o);
        return R.isTrue(b);
    }


    /**
     * A missing id gives INPUT_NULL_ERROR and an unknown id gives INPUT_MISTAKE_ERROR. Permission
     * is checked on the stored project and, if the body names a project, on that project too.
     * Moving a device therefore needs rights on both projects.
     */
    @PostMapping(value = "updateById", name = "修改设备信息")
    public R updateById(@RequestBody HazFixedDevice o) {
        try {
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            HazFixedDevice byId = hazFixedDeviceService.getById(o.getId());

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

        boolean b = hazFixedDeviceService.updateById(o);
        return b ? R.ok() : R.no();
    }


    @PostMapping(value = "/removeByIds", name = "批量删除设备")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {

        try {
            RequestParamUtils.hasEmptyField(dto);

            List<HazFixedDevice> typeList = hazFixedDeviceService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());

            // Every loaded device must belong to dto's project, otherwise ROLE_OVERSTEP_ERROR is
            // returned and nothing is deleted. Ids that match no row are absent from typeList, so
            // they pass this check.
            for (HazFixedDevice type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.isTrue(hazFixedDeviceService.removeByIds(dto.getIds()));
    }


    /**
     * The device must exist, have a devid, and belong to the given projectId, otherwise
     * INPUT_MISTAKE_ERROR. Paging falls back to page 1 with size 5 as in page.
     */
    @GetMapping(value = "getRecordPageById", name = "通过id获取设备历史记录分页")
    public R getRecordPageById(Integer pageNum, Integer pageSize, Long projectId, Long id) {

        HazFixedDevice byId;
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }

            byId = hazFixedDeviceService.getById(id);

            if (byId == null || byId.getDevid() == null || !projectId.equals(byId.getProjectId())) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }

            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Page<HazFixedReal> page = PageMethod.startPage(pageNum, pageSize);
        // History rows are matched by device_sn equal to the device's devid, newest first by time.
        // This is the query that startPage pages.
        hazFixedRealService.list(Wrappers.<HazFixedReal>query().eq("device_sn",byId.getDevid()).orderByDesc("time"));

        PageUtils<HazFixedReal> pageUtils = new PageUtils<>(page);

        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }
}
