/*
 * Serves read-only HTTP endpoints for the latest environment records of a project: a paged list
 * and a single record looked up by device id. Each endpoint first rejects missing parameters and
 * calls the user service's project permission check inside one try block. Any CustomException
 * raised there is returned as an R.Err response before any record query runs. Queries go through
 * the record service with MyBatis-Plus lambda wrappers, and empty results come back as R.no()
 * rather than an empty success.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * (EnvNewestRecord)表控制层
 * + 实时环境记录
 */
@RestController
@RequestMapping(value = "envNewestRecord", name = "环境最新记录层")
public class EnvNewestRecordController {
    /**
     * 服务对象
     */
    private final EnvNewestRecordService envNewestRecordService;
    private final SysUserService userService;

    public EnvNewestRecordController(EnvNewestRecordService envNewestRecordService, SysUserService userService) {
        this.envNewestRecordService = envNewestRecordService;
        this.userService = userService;
    }

    /**
     * 分页查询对象
     *
     * @param pageNum   页号
     * @param pageSize  页大小
     * @param projectId 项目id
     * @return 分页结果
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId) {
        // Any CustomException from the null check or from the permission call becomes the error
        // response here, so the query below runs only for a present project id that passed the
        // check.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException u) {
            return R.Err(u);
        }
        // If either value is missing or not positive, both are reset, so pageNum=3 with pageSize=0
        // becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        //开启分页
        Page<EnvNewestRecord> page = PageMethod.startPage(pageNum, pageSize);
        //放入查询条件
        LambdaQueryWrapper<EnvNewestRecord> wrapper = Wrappers.<EnvNewestRecord>lambdaQuery()
                .eq(EnvNewestRecord::getProjectId, projectId)
                .orderByDesc(EnvNewestRecord::getId);
        // The returned list is ignored, because PageHelper applies the startPage settings to this
        // next query and fills the page object with its rows and totals.
        envNewestRecordService.list(wrapper);
        PageUtils<EnvNewestRecord> jp = new PageUtils<>(page);
        // An empty page, whether the project has no records or pageNum is past the last page,
        // gives R.no() instead of an empty success.
        if (!jp.getList().isEmpty()) {
            return R.ok().data(jp);
        } else {
            return R.no();
        }
    }

    @GetMapping(value = "getInfoById", name = "通过devId获取详情")
    public R getInfoById(Long projectId, String devId) {
        try {
            if (projectId == null || devId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException u) {
            return R.Err(u);
        }
        // getOne expects at most one row for a given project and device pair, and a null result
        // becomes R.no().
        EnvNewestRecord one = envNewestRecordService.getOne(Wrappers.<EnvNewestRecord>lambdaQuery()
                .eq(EnvNewestRecord::getProjectId, projectId)
                .eq(EnvNewestRecord::getDevid, devId));
        if (one != null) {
            return R.ok().data(one);
        } else {
            return R.no();
        }
    }

}
