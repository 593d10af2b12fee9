/*
 * Serves a project's event settings over REST: one endpoint updates a single setting and one lists
 * all settings of a project. Both endpoints reject a missing project id and call
 * hasProjectPermission before touching data, and any CustomException raised during these checks is
 * returned as an R.Err response. The update also loads the stored row by id and refuses the change
 * when that row belongs to a different project.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * (EventSetUp)表控制层  事件中心模块设置控制层
 * 可进行的操作有方法如下
 * updateById：修改
 * list()：获取全部对象
 */
@RestController
@RequestMapping(value = "eventSetUp", name = "事件中心模块设置层")
public class EventSetUpController {
    /**
     * 服务对象
     */
    private final EventSetUpService eventSetUpService;
    /**
     * Used here only for the project permission checks.
     */
    private final SysUserService userService;

    public EventSetUpController(EventSetUpService eventSetUpService, SysUserService userService) {
        this.eventSetUpService = eventSetUpService;
        this.userService = userService;
    }

    /**
     * 通过主键修改数据
     *
     * @param eventSetUp 实体对象
     * @return 修改结果
     */
    @PostMapping(value = "updateById", name = "通过id修改对象")
    public R updateById(@RequestBody EventSetUp eventSetUp) {
        try {
            // The project id is required because the permission check below is keyed on it.
            if (eventSetUp == null || eventSetUp.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Permission is checked against the project id sent in the body, so the stored row's
            // project must be compared next.
            userService.hasProjectPermission(eventSetUp.getProjectId());
            // 不能修改项目外的设置
            EventSetUp stored = eventSetUpService.getById(eventSetUp.getId());
            // For example, body projectId 3 against stored projectId 5 gives ROLE_DATA_ERROR; when
            // no row has that id, the comparison is skipped.
            if (stored != null && !eventSetUp.getProjectId().equals(stored.getProjectId())) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException c) {
            return R.Err(c);
        }
        // Runs outside the try, so a false result gives R.no rather than an error response.
        boolean b = eventSetUpService.updateById(eventSetUp);
        return b ? R.ok() : R.no();
    }

    /**
     * 查询所有对象
     *
     * @param projectId 项目id
     * @return 事件设置对象集合
     */
    @GetMapping(value = "list", name = "查询所有对象")
    public R list(Long projectId) {
        try {
            // The project id comes from the request parameters and is null when the caller omits
            // it.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException c) {
            return R.Err(c);
        }
        List<EventSetUp> list = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId)
                .orderByAsc(EventSetUp::getId));
        // An empty result is answered with R.no instead of an empty data list.
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }
}
