/*
 * REST endpoints under "aiAlarmTypeLevel" that page and upsert per-project alarm type levels. Both
 * endpoints first require a projectId and pass it to userService.hasProjectPermission. A denial
 * surfaces as a CustomException, which the catch converts to R.Err before the service is touched.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiAlarmTypeLevelService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "aiAlarmTypeLevel", name = "AI报警类型层")
public class AiAlarmTypeLevelController {

    private final SysUserService userService;

    private final AiAlarmTypeLevelService aiAlarmTypeLevelService;

    public AiAlarmTypeLevelController(AiAlarmTypeLevelService aiAlarmTypeLevelService
            , SysUserService userService) {
        this.aiAlarmTypeLevelService = aiAlarmTypeLevelService;
        this.userService = userService;
    }

    /**
     * 分页通过项目id获取报警类型等级
     */
    @GetMapping(value = "page", name = "分页通过项目id获取报警类型等级")
    public R page(Integer pageNum, Integer pageSize, Long projectId) {
        try {
            //参数校验
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The call is relied on to throw CustomException when the current user may not access
            // the project.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        //分页
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // startPage binds to the next query on this thread, so getList must follow immediately.
        // Its returned list is ignored because the Page object holds the rows and total.
        Page<AiAlarmTypeLevel> page = PageMethod.startPage(pageNum, pageSize);
        aiAlarmTypeLevelService.getList(projectId);
        PageUtils<AiAlarmTypeLevel> pageUtils = new PageUtils<>(page);
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 通过id修改对象
     */
    @PostMapping(value = "saveOrUpdateById", name = "通过id修改对象")
    public R saveOrUpdateById(@RequestBody AiAlarmTypeLevel o) {
        try {
            //校验参数
            if (o == null || o.getProjectId() == null || o.getTypeId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // MyBatis-Plus first updates the rows matching this projectId and typeId. If none is
        // updated, it falls back to the one-argument saveOrUpdate, which works from the entity's
        // id and inserts when the entity has no existing id.
        boolean b = aiAlarmTypeLevelService.saveOrUpdate(o, Wrappers.lambdaQuery(AiAlarmTypeLevel.class)
                .eq(AiAlarmTypeLevel::getProjectId, o.getProjectId())
                .eq(AiAlarmTypeLevel::getTypeId, o.getTypeId()));
        return b ? R.ok() : R.no();
    }

}
