/*
 * Manages per-project, per-type bindings of users as device inspectors: a paged listing, a full
 * replacement of the set for one project and type, and deletion of bindings by their own row ids.
 * Every endpoint checks required input with RequestParamUtils and checks project permission
 * through SysUserService before touching data, returning R.Err on a CustomException. Unlike the AI
 * binding controller, no receiver count is refreshed after a change.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.DeviceInspectorUserRef;
import com.obderix.scs.domain.dto.BindDeviceInspectorDto;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.DeviceInspectorUserRefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DeviceInspectorUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "deviceInspectorUserRef",name = "设备巡查员绑定")
public class DeviceInspectorUserRefController {

    @Autowired
    private DeviceInspectorUserRefService deviceInspectorUserRefService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * 查询设备巡查员绑定（分页）
     *
     * @return R
     */
    @GetMapping(value = "getBindingUser", name = "查询设备巡查员绑定")
    private R getBindingUser(Integer pageNum, Integer pageSize, Long projectId, Integer type) {
        try {
            RequestParamUtils.hasEmptyField(projectId, type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Any missing or non-positive paging value resets both values to page 1 of 5 rows, so
        // pageNum=0 with pageSize=20 becomes 1 and 5, not 1 and 20.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper's startPage applies to the next query run on this thread, so the service call
        // below fills page and its own return value is not needed.
        Page<DeviceInspectorUserRefVo> page = PageMethod.startPage(pageNum, pageSize);

        deviceInspectorUserRefService.getBindingUser(projectId,type);

        PageUtils<DeviceInspectorUserRefVo> pageUtils = new PageUtils<>(page);
        // An empty page returns R.no() rather than an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 绑定设备巡查员
     * @param dto
     * @return R
     */
    @PostMapping(value = "binding", name = "绑定设备巡查员")
    private R binding(@RequestBody BindDeviceInspectorDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto.getProjectId(),dto.getType());
            userService.hasProjectPermission(dto.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<DeviceInspectorUserRef> list = new ArrayList<>();
        //先删除原先的绑定关系
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            // Only bindings with the same project and type are deleted, so the project's bindings
            // of other types are kept.
            deviceInspectorUserRefService.remove(Wrappers.<DeviceInspectorUserRef>lambdaQuery()
                    .eq(DeviceInspectorUserRef::getProjectId, dto.getProjectId())
                    .eq(DeviceInspectorUserRef::getType, dto.getType()));
            //再增加新的绑定数据
            if(dto.getIds() != null && dto.getIds().size() > 0){
                for (Long userId : dto.getIds()) {
                    list.add(new DeviceInspectorUserRef(null, dto.getProjectId(), userId, dto.getType()));
                }
                return deviceInspectorUserRefService.saveBatch(list);
            }
            // A null or empty id list still clears the bindings and counts as success, so the
            // response is R.ok().
            return true;
        }));

        return b ? R.ok() : R.no();
    }

    /**
     * 批量删除绑定人员
     *
     * @param dto dto
     * @return R
     */
    @PostMapping(value = "/removeByIds", name = "批量删除绑定人员")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Rows are loaded by the given ids so each can be checked against the requested
            // project; ids that match no row are simply absent from typeList.
            List<DeviceInspectorUserRef> typeList =deviceInspectorUserRefService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            // 不能删除项目外数据
            for(DeviceInspectorUserRef type: typeList){
                // A single row from another project rejects the whole request with
                // ROLE_OVERSTEP_ERROR and nothing is deleted, because the permission check covers
                // only dto.getProjectId().
                if(!type.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The delete uses the ids as given, after every row they load has been confirmed to belong
        // to the permitted project.
        return R.isTrue(deviceInspectorUserRefService.removeByIds(dto.getIds()));
    }

}
