/*
 * Carries one environment-threshold setting from a client: shared schedule fields plus a list of
 * per-type EnvThreshold rows. getEnv(1) copies the shared fields onto every row so each can be
 * stored as a complete record. getWeekList prefers the JSON week string over the list.
 */
package com.obderix.scs.domain.dto;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.domain.EnvThreshold;
import com.obderix.scs.utils.DateUtils;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * 环境报警阈值设置传输对象
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EnvThresholdDto {

    private Long projectId;//项目id

    /**
     * Parsed with DateUtils.HM only inside getEnv(1).
     */
    private String startTime;//开始时间 HH:mm

    private String endTime;//结束时间 HH:mm

    /**
     * Takes priority over weekList in both getWeekList and getEnv.
     */
    private String week;//星期（JSON数组）

    private List<Integer> weekList;//星期集合

    private String name;//设置名称

    private Integer isLoop;//是否循环 1循环 2非循环

    private Date date;//日期（非循环）

    private List<EnvThreshold> env;//各类型阈值

    public List<Integer> getWeekList() {
        if (week != null && !week.isEmpty()) {
            // A non-empty week string wins, so "[1,3,5]" yields [1, 3, 5] even if weekList was
            // also set.
            return JSONArray.parseArray(week, Integer.class);
        }
        // With week null or empty, the list as sent is returned, which may itself be null.
        return weekList;
    }

    /**
     * 获取各类型阈值，fill为1时填入公共设置（项目、名称、时间段、星期、日期）
     */
    public List<EnvThreshold> getEnv(int fill) {
        if (env != null && fill == 1) {
            // Any parse exception is ignored. A failure on startTime leaves both times null; a
            // failure on endTime leaves only end null.
            Date start = null;
            Date end = null;
            try {
                start = DateUtils.HM.parse(startTime);
                end = DateUtils.HM.parse(endTime);
            } catch (Exception ignored) {
            }
            // The raw string is preferred; otherwise weekList is serialized, so [2,4] becomes
            // "[2,4]". If both are null, week is null.
            String w = week != null ? week : (weekList != null ? JSONObject.toJSONString(weekList) : null);
            for (EnvThreshold threshold : env) {
                // Any client-supplied id is cleared from every row.
                threshold.setId(null);
                threshold.setProjectId(projectId);
                threshold.setName(name);
                threshold.setIsLoop(isLoop);
                threshold.setStartTime(start);
                threshold.setEndTime(end);
                threshold.setWeek(w);
                threshold.setDate(date);
            }
        }
        // Returns the same list it modified. With fill other than 1 the rows are returned
        // untouched, and a null env returns null.
        return env;
    }
}
