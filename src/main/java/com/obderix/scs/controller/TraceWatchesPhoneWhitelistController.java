/*
 * Exposes project-scoped create, read, update, delete and listing endpoints for watch phone
 * whitelist entries, passing storage work to the whitelist service. Before touching data, each
 * handler checks that the current user may access the entry's project through the user service. A
 * CustomException raised during that check is caught in the handler and returned with R.Err.
 * Failures and empty results come back as R.no rather than as exceptions.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesPhoneWhitelistService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Collection;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定位手表白名单电话本(TraceWatchesPhoneWhitelist)表控制层
 *
 */
@RestController
@RequestMapping(value = "traceWatchesPhoneWhitelist", name = "TraceWatchesPhoneWhitelistController")
public class TraceWatchesPhoneWhitelistController {

    /**
     * 服务对象
     */
    private final TraceWatchesPhoneWhitelistService traceWatchesPhoneWhitelistService;
    private final SysUserService userService;

    public TraceWatchesPhoneWhitelistController(TraceWatchesPhoneWhitelistService traceWatchesPhoneWhitelistService, SysUserService userService) {
        this.traceWatchesPhoneWhitelistService = traceWatchesPhoneWhitelistService;
        this.userService = userService;
    }

    /**
     * 校验当前用户对这些白名单所属项目的权限
     */
    private void hasWhitelistPermission(Collection<Long> ids) {
        // Looks up the stored rows and checks each row's project. An id with no matching row
        // yields nothing to check here, so such ids pass through without a check.
        for (TraceWatchesPhoneWhitelist o : traceWatchesPhoneWhitelistService.listByIds(ids)) {
            userService.hasProjectPermission(o.getProjectId());
        }
    }

    /**
     * 通过id获取对象
     */
    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        if (null == id) {
            return R.no();
        }
        TraceWatchesPhoneWhitelist byId = traceWatchesPhoneWhitelistService.getById(id);
        // The permission check runs only when a row was found. A missing row therefore falls
        // through to the R.no result below.
        try {
            if (byId != null) {
                userService.hasProjectPermission(byId.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return null != byId ? R.ok().data(byId) : R.no();
    }

    /**
     * 分页查询对象
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId) {
        if (projectId == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset. For example, pageNum
        // 3 with pageSize 0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        // PageMethod.startPage applies to the next query on this thread, so the list call must
        // follow immediately. The returned page collects the rows found by that query.
        Page<TraceWatchesPhoneWhitelist> page = PageMethod.startPage(pageNum, pageSize);
        traceWatchesPhoneWhitelistService.list(Wrappers.<TraceWatchesPhoneWhitelist>lambdaQuery()
                .eq(TraceWatchesPhoneWhitelist::getProjectId, projectId)
                .orderByDesc(TraceWatchesPhoneWhitelist::getId));
        // The list call's own return value is ignored; the paged rows and totals are read from
        // page.
        PageUtils<TraceWatchesPhoneWhitelist> pageUtils = new PageUtils<>(page);
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 通过id集合删除对象
     */
    @PostMapping(value = "removeByIds", name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        try {
            // A null or empty id list skips the check and ends as R.no below, so nothing is
            // deleted.
            if (null != ids && !ids.isEmpty()) {
                hasWhitelistPermission(ids);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return null != ids && !ids.isEmpty() && traceWatchesPhoneWhitelistService.removeByIds(ids) ? R.ok() : R.no();
    }

    /**
     * 通过id删除对象
     */
    @GetMapping(value = "removeById", name = "通过id删除对象")
    public R removeById(Long id) {
        try {
            if (null != id) {
                // The permission check looks at the stored entry's project, not at anything sent
                // by the client.
                hasWhitelistPermission(List.of(id));
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return null != id && traceWatchesPhoneWhitelistService.removeById(id) ? R.ok() : R.no();
    }


    /**
     * 添加对象
     */
    @PostMapping(value = "save", name = "添加对象")
    public R save(@RequestBody TraceWatchesPhoneWhitelist o) {
        try {
            // The project is taken from the request body, so the check covers the project the new
            // entry will belong to.
            if (null != o) {
                userService.hasProjectPermission(o.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return null != o && traceWatchesPhoneWhitelistService.save(o) ? R.ok().data(o) : R.no();
    }

    /**
     * 通过id修改对象
     */
    @PostMapping(value = "updateById", name = "通过id修改对象")
    public R updateById(@RequestBody TraceWatchesPhoneWhitelist o) {
        try {
            // Checks the project of the row as currently stored. The next check covers any project
            // named in the request. Moving an entry to another project therefore needs permission
            // on both projects.
            if (null != o && null != o.getId()) {
                hasWhitelistPermission(List.of(o.getId()));
            }
            if (null != o && null != o.getProjectId()) {
                userService.hasProjectPermission(o.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return null != o && traceWatchesPhoneWhitelistService.updateById(o) ? R.ok() : R.no();
    }

    /**
     * 查询所有对象
     */
    @GetMapping(value = "list", name = "查询所有对象")
    public R list(Long projectId) {
        try {
            if (projectId == null) {
                // A missing projectId is thrown here so that it leaves through the same catch as a
                // permission failure.
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<TraceWatchesPhoneWhitelist> list = traceWatchesPhoneWhitelistService.list(Wrappers.<TraceWatchesPhoneWhitelist>lambdaQuery()
                .eq(TraceWatchesPhoneWhitelist::getProjectId, projectId).orderByDesc(TraceWatchesPhoneWhitelist::getId));
        // An empty result is returned as R.no, the same as a failure.
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }

}
