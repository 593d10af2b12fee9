/*
 * Serves the environment alarm threshold settings of a project, where one named setting is stored
 * as several rows that share a schedule. saveThreshold checks the input and the caller's project
 * access, turns a one-off date into its week value, and rejects times that clash with other
 * settings. It then deletes the old rows of that name and batch-saves the rows built from the DTO.
 * getTypeThresholdList folds the rows of one name back into a single DTO, and getNameList returns
 * the distinct names. getEnvThresholdList returns the rows active at the current time. Each
 * endpoint calls hasProjectPermission before it touches thresholds, and a CustomException thrown
 * in its try block comes back as R.Err.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EnvThreshold;
import com.obderix.scs.domain.dto.EnvThresholdDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvAlarmTypeService;
import com.obderix.scs.service.EnvThresholdService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * (EnvThreshold)表控制层 环境报警阈值
 */
@RestController
@RequestMapping(value = "envThreshold", name = "环境阈值层")
public class EnvThresholdController {
    /**
     * 服务对象
     */
    private final EnvThresholdService envThresholdService;
    private final EnvAlarmTypeService envAlarmTypeService;
    private final SysUserService userService;

    public EnvThresholdController(EnvThresholdService envThresholdService, EnvAlarmTypeService envAlarmTypeService, SysUserService userService) {
        this.envThresholdService = envThresholdService;
        this.envAlarmTypeService = envAlarmTypeService;
        this.userService = userService;
    }


    /**
     * 保存环境报警阈值设置, 同名设置先删除再保存
     * 必须保存项目部id
     *
     * @param dto 配置项
     * @return 保存结果
     */
    @PostMapping(value = "saveThreshold", name = "设置环境报警阈值")
    public R saveThreshold(@RequestBody EnvThresholdDto dto) {
        try {
            // Name, projectId and isLoop are needed for every setting. The two checks below cover
            // only isLoop 1 (needs start and end times) and isLoop 2 (needs a date); any other
            // isLoop value gets past both.
            if (dto == null || dto.getProjectId() == null || dto.getIsLoop() == null || dto.getName() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //在isLoop为1开始时间结束时间不能为空
            if (dto.getIsLoop() == 1 && (dto.getStartTime() == null || dto.getEndTime() == null)) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            //如果是非循环那么,日期不能为空
            if (dto.getIsLoop() == 2 && dto.getDate() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Runs inside the try, so a CustomException from the permission check is returned
            // through R.Err, like the null-input errors above.
            userService.hasProjectPermission(dto.getProjectId());
            //非循环,从日期中获取星期
            if (dto.getIsLoop() == 2) {
                // The week field is overwritten with a one-element JSON array built from the
                // date's week value. A one-off setting then has the same list form as a recurring
                // one, which the clash check and the week match in getEnvThresholdList read.
                dto.setWeek(JSONObject.toJSONString(Collections.singletonList(DateUtils.getWeek(dto.getDate()))));
            }
            Date start;
            Date end;
            // Times are parsed even when isLoop is 2, where they were not required. A missing or
            // malformed time makes parsing throw, and the caller gets DATA_ERROR rather than
            // INPUT_NULL_ERROR.
            try {
                start = DateUtils.HM.parse(dto.getStartTime());
                end = DateUtils.HM.parse(dto.getEndTime());
            } catch (Exception ex) {
                return R.no(CustomExceptionType.DATA_ERROR);
            }
            // Any row returned counts as a clash and stops the save. The check comes before the
            // delete below, so a rejected request leaves the stored setting unchanged.
            List<EnvThreshold> repetition = envThresholdService.getRepetition(dto.getProjectId(), dto.getWeekList(), start, end, dto.getName());
            if (repetition != null && !repetition.isEmpty()) {
                //存在重复时间
                throw new CustomException(CustomExceptionType.DATE_TIME_REPEAT_ERROR);
            }
        } catch (CustomException c) {
            return R.Err(c);
        }
        //循环周期方式无date
        if (dto.getIsLoop() == 1) {
            dto.setDate(null);
        }
        // Saving replaces the setting: every row with this name in the project is deleted first,
        // so the batch below becomes the whole setting.
        envThresholdService.remove(Wrappers.<EnvThreshold>lambdaQuery(EnvThreshold.class)
                .eq(EnvThreshold::getName, dto.getName())
                .eq(EnvThreshold::getProjectId, dto.getProjectId()));
        List<EnvThreshold> env = dto.getEnv(1);
        // R.isTrue reports success only if saveBatch returned true.
        boolean b = envThresholdService.saveBatch(env);
        return R.isTrue(b);
    }

    /**
     * 获取环境报警类型阈值集合
     *
     * @param projectId 项目id
     * @param name      设置名称
     * @return 阈值设置
     */
    @GetMapping(value = "getTypeThresholdList", name = "获取环境报警类型阈值集合")
    public R getTypeThresholdList(Long projectId, String name) {
        List<EnvThreshold> list;
        try {
            if (projectId == null || name == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
            list = envThresholdService.list(Wrappers.<EnvThreshold>lambdaQuery(EnvThreshold.class)
                    .eq(EnvThreshold::getProjectId, projectId)
                    .eq(EnvThreshold::getName, name));
            // An unknown name gives NOT_FIND_ERROR rather than an empty DTO.
            if (list == null || list.isEmpty()) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
        } catch (CustomException c) {
            return R.Err(c);
        }
        // Times, week, isLoop and date come from the first row only. saveThreshold writes all rows
        // of one name from one DTO, so the rows share these values.
        EnvThreshold t = list.get(0);
        EnvThresholdDto dto = new EnvThresholdDto(t.getProjectId(),
                DateUtils.HM.format(t.getStartTime()),
                DateUtils.HM.format(t.getEndTime()),
                t.getWeek(),
                t.getWeekList(),
                t.getName(),
                t.getIsLoop(),
                t.getDate(),
                null);
        List<EnvThreshold> ll = new ArrayList<>();
        // Each copy keeps only typeId, warnValue and alarmValue. The response lists per-type
        // thresholds without repeating the schedule on every entry.
        list.forEach(threshold -> {
            EnvThreshold env = new EnvThreshold();
            env.setTypeId(threshold.getTypeId());
            env.setWarnValue(threshold.getWarnValue());
            env.setAlarmValue(threshold.getAlarmValue());
            ll.add(env);
        });
        dto.setEnv(ll);
        return R.ok().data(dto);
    }

    /**
     * 获取设置名称集合
     *
     * @param projectId 项目id
     * @return 名称集合
     */
    @GetMapping(value = "getNameList", name = "获取设置名称集合")
    public R getNameList(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException c) {
            return R.Err(c);
        }
        List<EnvThreshold> r = envThresholdService.list(Wrappers.<EnvThreshold>lambdaQuery(EnvThreshold.class)
                .eq(EnvThreshold::getProjectId, projectId)
                .orderByAsc(EnvThreshold::getName));
        List<String> rr = new ArrayList<>();
        // Rows arrive sorted by name, and a name is added only the first time it is seen, so the
        // order is kept. For example, rows A, A, B give [A, B].
        for (EnvThreshold e : r) {
            if (!rr.contains(e.getName())) {
                rr.add(e.getName());
            }
        }
        // After de-duplication the list holds at most one null, so this single remove drops every
        // null name.
        rr.remove(null);
        if (!rr.isEmpty()) {
            return R.ok().data(rr);
        } else {
            // A project with no named settings gets R.no() instead of an empty list.
            return R.no();
        }
    }

    /**
     * 获取当前生效的环境报警阈值
     *
     * @param projectId 项目id
     * @return 阈值集合
     */
    @GetMapping(value = "getEnvThresholdList", name = "设置环境报警阈值")
    public R getEnvThresholdList(Long projectId) {
        if (projectId == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        try {
            userService.hasProjectPermission(projectId);
        } catch (CustomException c) {
            return R.Err(c);
        }
        // The current time is formatted with seconds and compared against the stored start and end
        // times. A row matches when its start is at or before now and its end is at or after now.
        String nowTime = DateUtils.HMS.format(new Date());
        int week = DateUtils.getWeek();
        // A row qualifies when its week text contains today's week value or its date equals today.
        // This covers both recurring and one-off settings.
        List<EnvThreshold> ths = envThresholdService.list(Wrappers.<EnvThreshold>lambdaQuery(EnvThreshold.class)
                .eq(EnvThreshold::getProjectId, projectId)
                .and(query -> query.like(EnvThreshold::getWeek, week).or().eq(EnvThreshold::getDate, DateUtils.YMD.format(new Date())))
                .le(EnvThreshold::getStartTime, nowTime)
                .ge(EnvThreshold::getEndTime, nowTime));
        return R.isNotBlank(ths);
    }
}
