/*
 * Stores and returns per-project alarm thresholds for tracking watches after checking the caller's
 * permission on the project. Saving replaces every threshold of the project except rows with
 * typeId 7. getTypeThresholdList leaves typeId 7 rows out of its result, while
 * getTraceWatchesThresholdList returns all of them.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.TraceWatchesThreshold;
import com.obderix.scs.domain.dto.TraceWatchesThresholdDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesThresholdService;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设置手表报警阈值
 */

@RestController
@RequestMapping(value = "traceWatchesThreshold", name = "手表阈值层")
public class TraceWatchesThresholdController {

    /**
     * 服务对象
     */
    private final TraceWatchesThresholdService traceWatchesThresholdService;
    private final SysUserService userService;

    public TraceWatchesThresholdController(TraceWatchesThresholdService traceWatchesThresholdService, SysUserService userService) {
        this.traceWatchesThresholdService = traceWatchesThresholdService;
        this.userService = userService;
    }

    /**
     * 设置手表报警阈值
     */
    @PostMapping(value = "saveThreshold", name = "设置手表报警阈值")
    public R saveThreshold(@RequestBody TraceWatchesThresholdDto o) {
        // A missing body, an empty threshold list or a missing projectId gives INPUT_NULL_ERROR
        // before anything is deleted.
        try {
            if (o == null || o.getThresholds() == null || o.getThresholds().isEmpty() || o.getProjectId() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Removal runs before insertion and spares typeId 7 rows, so those survive every save,
        // while all other types are replaced by the submitted list.
        traceWatchesThresholdService.remove(Wrappers.lambdaQuery(TraceWatchesThreshold.class)
                .eq(TraceWatchesThreshold::getProjectId, o.getProjectId())
                .ne(TraceWatchesThreshold::getTypeId, 7L));
        List<TraceWatchesThreshold> traceWatches = o.getThresholds();
        for (TraceWatchesThreshold t : traceWatches) {
            // Clearing id makes saveBatch insert each entry as a new row. projectId is forced to
            // the request's project, so entries are written only under the project that passed the
            // permission check.
            t.setId(null);
            t.setProjectId(o.getProjectId());
        }
        boolean b = traceWatchesThresholdService.saveBatch(traceWatches);
        return R.isTrue(b);
    }

    /**
     * 获取手表报警类型阈值集合（不包含typeId为7的类型）
     *
     */
    @GetMapping(value = "getTypeThresholdList", name = "获取手表报警类型阈值集合")
    public R getTypeThresholdList(Long projectId) {
        List<TraceWatchesThreshold> thresholds;
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
            // Reads every row, including typeId 7, and reports NOT_FIND_ERROR only when the
            // project has none at all. If every row is typeId 7, the response is ok with an empty
            // list.
            thresholds = traceWatchesThresholdService.list(Wrappers.lambdaQuery(TraceWatchesThreshold.class).eq(TraceWatchesThreshold::getProjectId, projectId));
            if (thresholds == null || thresholds.isEmpty())
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        TraceWatchesThreshold traceWatchesThreshold = thresholds.get(0);
        TraceWatchesThresholdDto traceWatchesThresholdDto = new TraceWatchesThresholdDto();
        // projectId is taken from the first row, which equals the requested projectId because of
        // the filter.
        traceWatchesThresholdDto.setProjectId(traceWatchesThreshold.getProjectId());
        // 使用removeIf()方法移除typeId为7的对象
        thresholds.removeIf(threshold -> threshold.getTypeId() == 7);
        traceWatchesThresholdDto.setThresholds(thresholds);
        return R.ok().data(traceWatchesThresholdDto);
    }

    /**
     * 获取手表报警阈值
     */
    @GetMapping(value = "getTraceWatchesThresholdList", name = "设置手表报警阈值")
    public R getTraceWatchesThresholdList(Long projectId) {
        if (projectId == null)
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Unlike getTypeThresholdList, typeId 7 rows are kept here, and R.isNotBlank chooses the
        // response from the list.
        List<TraceWatchesThreshold> ths = traceWatchesThresholdService.list(Wrappers.lambdaQuery(TraceWatchesThreshold.class).eq(TraceWatchesThreshold::getProjectId, projectId));
        return R.isNotBlank(ths);
    }
}
