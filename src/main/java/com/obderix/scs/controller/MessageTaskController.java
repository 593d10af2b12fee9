package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.WorkbenchTask;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.WorkbenchTaskService;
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

/**
 * 消息中心-我的任务
 */
@RestController
@RequestMapping(value = "messageTask", name = "消息中心-我的任务")
public class MessageTaskController {

    @Autowired
    private WorkbenchTaskService workbenchTaskService;
    @Autowired
    private SysUserService userService;

    @GetMapping(value = "page", name = "分页获取报警信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long startTime, Long endTime, Integer state, Long messageTaskId, Integer isMessage) {
        // 权限范围内
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        Page<WorkbenchTask> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<WorkbenchTask> wrapper = Wrappers.lambdaQuery(WorkbenchTask.class);
        wrapper.eq(WorkbenchTask::getProjectId, projectId);
        wrapper.eq(WorkbenchTask::getUserId, userService.getUserIdFromCurrentUser());	// 属于个人
        if (startDate != null && endDate != null)
            wrapper.between(WorkbenchTask::getTime, startDate, endDate);
        if (state != null)
            wrapper.eq(WorkbenchTask::getState, state);
        if (messageTaskId != null)
            wrapper.lt(WorkbenchTask::getId, messageTaskId);
        if (isMessage != null && isMessage == 1)
            wrapper.ne(WorkbenchTask::getIsRead,1);
        wrapper.last(" ORDER BY time DESC, id DESC ");
        // 查询结果由 PageHelper 填入 page
        workbenchTaskService.list(wrapper);
        PageUtils<WorkbenchTask> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 批量已读任务消息
     * @param dto 参数
     * @return R
     */
    @PostMapping(value = "readByIds", name = "批量已读消息")
    public R removeByIds(@RequestBody RemoveIdsDto dto){
        try {
            RequestParamUtils.hasEmptyField(dto);      // 非空要求
            List<WorkbenchTask> typeList = workbenchTaskService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            //检查权限
            for (WorkbenchTask type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(workbenchTaskService.update(Wrappers.<WorkbenchTask>update().set("is_read",1).in("id", dto.getIds())));
    }
    /**
     * 获取当前用户未读任务消息数
     * @param projectId 参数
     * @return R
     */
    @GetMapping(value = "getUnReadCount", name = "获取未读告警消息")
    public R getUnReadCount(Long projectId){
        // 权限范围之内
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotNull(workbenchTaskService.count(
                        Wrappers.<WorkbenchTask>query()
                                .eq("is_read",0)
                                .eq("project_id",projectId)
                                .eq("user_id",userService.getUserIdFromCurrentUser())
        ));
    }

}
