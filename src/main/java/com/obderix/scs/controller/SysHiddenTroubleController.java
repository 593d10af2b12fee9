/*
 * Exposes REST endpoints over SysHiddenTrouble records and delegates storage to
 * SysHiddenTroubleService. SysUserService is used only to stamp the current user's real name on
 * writes. Create and edit set updateUser and updateTime on the incoming entity before persisting
 * it, while the bulk endpoint builds new entities holding just an id and a state. The dropdown and
 * page reads filter by item, type and other optional criteria. Each endpoint wraps its outcome in
 * R, returning R.Err or R.no for rejected input or empty results.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysHiddenTrouble;
import com.obderix.scs.domain.dto.DisableOrEnableDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysHiddenTroubleService;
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

@RestController
@RequestMapping(value = "sysHiddenTrouble",name = "隐患问题库层")
public class SysHiddenTroubleController {



    /**
     * Persists and queries SysHiddenTrouble rows; every endpoint here delegates to it.
     */
    @Autowired
    private SysHiddenTroubleService hiddenTroubleService;

    /**
     * Used only to read the current user's real name for the updateUser stamp.
     */
    @Autowired
    private SysUserService userService;


    @PostMapping(value = "/save",name = "新增隐患问题信息")
    public R save(@RequestBody SysHiddenTrouble type){
        try {
            // A null body returns R.Err with INPUT_NULL_ERROR instead of reaching the service.
            if(type==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // New records always start in state 1, the value nameListByItem filters on, whatever state
        // the client sent.
        type.setState(1);
        // updateUser and updateTime are overwritten on the server, so values sent in the body are
        // replaced.
        type.setUpdateUser(userService.getRealNameFromCurrentUser());
        type.setUpdateTime(new Date());
        return R.isTrue(hiddenTroubleService.save(type));
    }
    /**
     * Sets one state on many rows: for ids [4, 9] and state 0 it sends two entities, {id 4, state
     * 0} and {id 9, state 0}, to updateBatchById, with every other field left null.
     */
    @PostMapping(value = "/disableOrEnable",name = "批量禁/启用隐患问题")
    public R disableOrEnable(@RequestBody DisableOrEnableDto dto){
        try {
            // A CustomException raised by the field check becomes an R.Err response before any
            // update is built.
            RequestParamUtils.hasEmptyField(dto);
        }catch (CustomException e){
            return R.Err(e);
        }
        List<SysHiddenTrouble> updateTypes=new ArrayList<>();
        for (Long id : dto.getIds()) {
            SysHiddenTrouble updateType=new SysHiddenTrouble();
            updateType.setId(id);
            updateType.setState(dto.getState());
            updateTypes.add(updateType);
        }
        return R.isTrue(hiddenTroubleService.updateBatchById(updateTypes));
    }
    @PostMapping(value = "/updateById",name = "编辑隐患问题信息")
    public R updateById(@RequestBody SysHiddenTrouble type){
        try {
            // An id is required because updateById locates the row by it.
            if(type==null||type.getId()==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // Unlike save, state is not forced to 1 here; it is taken from the body as sent.
        type.setUpdateUser(userService.getRealNameFromCurrentUser());
        type.setUpdateTime(new Date());
        return R.isTrue(hiddenTroubleService.updateById(type));
    }
    @GetMapping(value = "/nameListByItem",name = "隐患问题下拉列表")
    public R nameListByItem(Integer item,Integer type){
        try {
            if(item==null||type==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        }catch (CustomException e){
            return R.Err(e);
        }
        // Only rows with state 1 that match both item and type are returned.
        List<SysHiddenTrouble> list = hiddenTroubleService.list(Wrappers.<SysHiddenTrouble>query().eq("state",1)
                .eq("item",item)
                .eq("type",type));
        // An empty match returns R.no with NOT_FIND_ERROR rather than an empty list.
        if(list==null||list.size()==0){
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
        List<NameIdVo> nameIdVoList=new ArrayList<>();
        for (SysHiddenTrouble hiddenTrouble : list) {
            NameIdVo vo=new NameIdVo();
            vo.setId(hiddenTrouble.getId());
            // The record's content field, not a name field, becomes the NameIdVo name.
            vo.setName(hiddenTrouble.getContent());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }
    @GetMapping(value = "/page",name = "隐患问题管理分页查询")
    public R page(Integer pageNum,Integer pageSize,Integer item,Integer type,String updateUser,Integer state,Long startTime,Long endTime){
        // If either value is missing or non-positive, both are reset: pageNum 3 with pageSize 0
        // becomes page 1 of size 5, so the requested page number is lost as well.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        String startDate=null,endDate=null;
        // startTime and endTime are epoch milliseconds, turned into Date and then into strings for
        // the query; a missing bound stays null.
        if (startTime!=null){
            startDate=DateUtils.getDateString(new Date(startTime));
        }
        if (endTime!=null){
            endDate=DateUtils.getDateString(new Date(endTime));
        }
        // startPage binds to the next query on this thread, so pagelist must be that next query;
        // its return value is ignored because the rows are collected in page.
        Page<SysHiddenTrouble> page = PageHelper.startPage(pageNum, pageSize);
        hiddenTroubleService.pagelist(item,type,updateUser,state,startDate,endDate);
        PageUtils<SysHiddenTrouble> pageUtils = new PageUtils<>(page);
        // An empty page yields R.no() rather than an empty page object.
        return pageUtils.getList().size()>0?R.ok().data(pageUtils):R.no();
    }

}
