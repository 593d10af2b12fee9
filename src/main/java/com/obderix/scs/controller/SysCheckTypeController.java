/*
 * Serves the check item library under sysCheckType: adding, editing, bulk enabling or disabling, a
 * dropdown of enabled entries for one item, and a filtered page view. Save and edit stamp the
 * current user's real name and the current time. Input checks are turned into error responses
 * through CustomException and R.Err. State 1 is what save assigns and what the dropdown filters
 * on.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysCheckType;
import com.obderix.scs.domain.dto.DisableOrEnableDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysCheckTypeService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 检查项库   前端控制器
 * </p>
 *
 */
@SuppressWarnings("unused")
@RestController
@RequestMapping(value = "sysCheckType", name = "检查项库层")
public class SysCheckTypeController {

    @Autowired
    private SysCheckTypeService checkTypeService;

    /**
     * Supplies the real name written to updateUser on save and edit.
     */
    @Autowired
    private SysUserService userService;

    /**
     * 功能描述：新增检查项信息
     */
    @PostMapping(value = "/save", name = "新增检查项信息")
    public R save(@RequestBody SysCheckType type) {
        // Thrown and caught at once so a missing body returns the standard INPUT_NULL_ERROR
        // response instead of failing on the setters below.
        try {
            if (type == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // New entries start in state 1, the state nameListByItem filters on, so they appear in the
        // dropdown right away.
        type.setState(1);
        type.setUpdateUser(userService.getRealNameFromCurrentUser());
        type.setUpdateTime(new Date());
        return R.isTrue(checkTypeService.save(type));
    }

    /**
     * 功能描述：批量启/禁用检查项信息
     */
    @PostMapping(value = "/disableOrEnable", name = "批量禁/启用检查项")
    public R disableOrEnable(@RequestBody DisableOrEnableDto dto) {
        try {
            // 校验入参字段完整性
            RequestParamUtils.hasEmptyField(dto);
        } catch (CustomException e) {
            // Any CustomException from the field check becomes the response, so the loop below is
            // reached only once the check passes.
            return R.Err(e);
        }
        // Each id gets a fresh entity holding only id and state, so under MyBatis-Plus's default
        // of skipping null fields the batch update changes just the state column.
        List<SysCheckType> updateTypes = new ArrayList<>();
        for (Long id : dto.getIds()) {
            SysCheckType updateType = new SysCheckType();
            updateType.setId(id);
            updateType.setState(dto.getState());
            updateTypes.add(updateType);
        }
        return R.isTrue(checkTypeService.updateBatchById(updateTypes));
    }

    /**
     * 功能描述：编辑检查项信息
     */
    @PostMapping(value = "/updateById", name = "编辑检查项信息")
    public R updateById(@RequestBody SysCheckType type) {
        try {
            // An edit needs the id because updateById finds the row by it.
            if (type == null || type.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only editor and time are overwritten here, and state and the other fields are written as
        // sent.
        type.setUpdateUser(userService.getRealNameFromCurrentUser());
        type.setUpdateTime(new Date());
        return R.isTrue(checkTypeService.updateById(type));
    }

    /**
     * 功能描述：检查项下拉列表
     */
    @GetMapping(value = "/nameListByItem", name = "检查项下拉列表")
    public R nameListByItem(Integer item){
        try {
            if (item == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only rows in state 1 with the given item are listed.
        List<SysCheckType> list = checkTypeService.list(Wrappers.<SysCheckType>query().eq("state",1).eq("item",item));
        if (list == null || list.size() == 0){
            // No match gives NOT_FIND_ERROR rather than an empty list.
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        // Each row becomes a NameIdVo whose name is the check content.
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (SysCheckType type : list){
            NameIdVo vo = new NameIdVo();
            vo.setId(type.getId());
            vo.setName(type.getContent());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

    /**
     * 功能描述：检查项管理分页查询
     *
     * @param pageNum 当前页码
     * @param pageSize 每页记录数
     * @param item 检查项
     * @param updateUser 更新人
     * @param state 状态
     * @param startTime 最近更新时间开始时间
     * @param endTime 最近更新时间结束时间
     */
    @GetMapping(value = "/page", name = "检查项管理分页查询")
    public R page(Integer pageNum, Integer pageSize, Integer item, String updateUser, Integer state, Long startTime, Long endTime) {
        // 如果分页查询条件为空，给定默认值
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // Epoch millisecond bounds become date strings through DateUtils, and a missing bound
        // stays null, so giving only endTime passes a null startDate and a formatted endDate.
        String startDate = null;
        String endDate = null;
        if (startTime != null){
            startDate = DateUtils.getDateString(new Date(startTime));
        }
        if (endTime != null){
            endDate = DateUtils.getDateString(new Date(endTime));
        }
        // As in the other page endpoint, this paging applies to the pagelist query that follows,
        // whose return value is unused because the page object collects the rows.
        Page<SysCheckType> page = PageHelper.startPage(pageNum, pageSize);
        checkTypeService.pagelist(item, updateUser, state, startDate, endDate);
        PageUtils<SysCheckType> pageUtils = new PageUtils<>(page);
        // Returns R.no() when the page has no rows.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }
}
