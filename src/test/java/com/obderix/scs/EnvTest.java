/*
 * Tests the environment-monitoring endpoints and the EnvProjectTask aggregation jobs through the
 * ApiTest helpers get, postJson, newProject, foreignProject and unique. Each test works in its own
 * project from newProject, so counts start from zero. Setup rows go in through the services, and
 * results are read back over HTTP. The statistics tests seed source rows, delete the target stat
 * rows for the same date or hour, call the task method directly, and then query the chart
 * endpoint. The push test clears the inherited token so it can call the device endpoints without
 * one, then restores it.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.domain.EnvThreshold;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.StatEnvAlarmHourCount;
import com.obderix.scs.domain.StatEnvDataDayCount;
import com.obderix.scs.domain.StatEnvDataHourCount;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvDeviceService;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.EnvThresholdService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.StatEnvAlarmDayCountService;
import com.obderix.scs.service.StatEnvAlarmHourCountService;
import com.obderix.scs.service.StatEnvDataDayCountService;
import com.obderix.scs.service.StatEnvDataHourCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.task.project.EnvProjectTask;
import com.obderix.scs.task.project.SimulateProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 环境监测：设备、读数、阈值、报警、统计、推送人员
 */
class EnvTest extends ApiTest {

    /**
     * The services seed or inspect rows directly, without the HTTP layer, so a test can create
     * states that no endpoint produces, such as alarms at a chosen time.
     */
    @Autowired
    EnvDeviceService deviceService;
    @Autowired
    EnvAlarmService alarmService;
    @Autowired
    EnvHistoryRecordService historyService;
    @Autowired
    EnvNewestRecordService newestService;
    @Autowired
    EnvThresholdService thresholdService;
    @Autowired
    StatEnvDataHourCountService dataHourService;
    @Autowired
    StatEnvDataDayCountService dataDayService;
    @Autowired
    StatEnvAlarmHourCountService alarmHourService;
    @Autowired
    StatEnvAlarmDayCountService alarmDayService;
    @Autowired
    SysUserService userService;
    /**
     * Its aggregation methods are called synchronously inside the statistics tests, so each test
     * controls exactly when the hour and day rows are written.
     */
    @Autowired
    EnvProjectTask task;
    @Autowired
    MessageAlarmCarouselService carouselService;
    /**
     * Only simulationOff uses this, to check that no SimulateProjectTask bean is registered.
     */
    @Autowired
    ApplicationContext context;

    /**
     * Returns the whole response, so callers can read either the code or data.id. The devName
     * built here is what alarms() later expects as an alarm's devName.
     */
    JSONObject saveDevice(Long projectId, String devid) throws Exception {
        Map<String, Object> d = new HashMap<>();
        d.put("projectId", projectId);
        d.put("devid", devid);
        d.put("devName", "扬尘" + devid);
        return postJson("/envDevice/save", d);
    }

    /**
     * Writes the alarm through the service with a fixed value of 80.0 and state 1. MyBatis-Plus
     * fills the generated id into the entity on save, so callers can use getId() on the returned
     * object.
     */
    EnvAlarm alarm(Long projectId, String devid, long typeId, int level, Date time) {
        EnvAlarm a = new EnvAlarm();
        a.setProjectId(projectId);
        a.setDevid(devid);
        a.setTypeId(typeId);
        a.setLevel(level);
        a.setValue(80.0);
        a.setTimer(time);
        a.setState(1);
        alarmService.save(a);
        return a;
    }

    /** 取统计图第一条曲线在某键上的值 */
    static double at(JSONObject stat, String key) {
        // Finds the key's position in the "key" axis and reads the value at the same index from
        // the first series. A key that is not on the axis gives index -1, and the lookup then
        // throws instead of returning 0.
        int i = stat.getJSONArray("key").indexOf(key);
        return stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getDoubleValue(i);
    }

    @Test
    void devices() throws Exception {
        Long p = newProject();
        String code = unique();
        // The first device's id is kept for the later update, warehouse and removal steps. A
        // second device with another code makes the unfiltered page total 2.
        Long id = saveDevice(p, code).getJSONObject("data").getLong("id");
        saveDevice(p, unique());
        // Saving the same devid again in the same project is expected to fail with code 1006.
        // isRepeat gives 500 for a taken code and 200 for a fresh one.
        assertEquals(1006, saveDevice(p, code).getIntValue("code"));
        assertEquals(500, get("/envDevice/isRepeat", "code", code, "projectId", p).getIntValue("code"));
        assertEquals(200, get("/envDevice/isRepeat", "code", unique(), "projectId", p).getIntValue("code"));
        assertEquals(2, get("/envDevice/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        assertEquals(1, get("/envDevice/page", "projectId", p, "devid", code).getJSONObject("data").getIntValue("total"));

        // One map serves the info, location and warehouse calls, because all of them only need id
        // and projectId plus the changed fields.
        Map<String, Object> upd = new HashMap<>();
        upd.put("id", id);
        upd.put("projectId", p);
        upd.put("devName", "东门扬尘");
        upd.put("location", "东门");
        assertEquals(200, postJson("/envDevice/updateInfoById", upd).getIntValue("code"));
        assertEquals(200, postJson("/envDevice/updateLocationById", upd).getIntValue("code"));
        JSONObject dev = get("/envDevice/getById", "id", id).getJSONObject("data");
        assertEquals("东门扬尘", dev.getString("devName"));
        assertEquals("东门", dev.getString("location"));

        // After outWarehouse, getList returns 1 of the 2 devices and isRepeat accepts the code
        // again, so a device out of the warehouse no longer blocks its code. inWarehouse brings
        // the list back to 2.
        assertEquals(200, postJson("/envDevice/outWarehouse", upd).getIntValue("code"));
        assertEquals(1, get("/envDevice/getList", "projectId", p).getJSONArray("data").size());
        assertEquals(200, get("/envDevice/isRepeat", "code", code, "projectId", p).getIntValue("code"));
        assertEquals(200, postJson("/envDevice/inWarehouse", upd).getIntValue("code"));
        assertEquals(2, get("/envDevice/getList", "projectId", p).getJSONArray("data").size());

        // The state is set to 1 directly on one device, and getCountInfo is then expected to
        // report inCount 1 out of count 2.
        EnvDevice online = deviceService.getById(id);
        online.setState(1);
        deviceService.updateById(online);
        // One level-1 alarm and two level-2 alarms. getAlarmStateCount expects warnCount 1 and
        // alarmCount 2, while getCountInfo returns the total of 3 as the string "3".
        alarm(p, code, 1, 1, new Date());
        alarm(p, code, 5, 2, new Date());
        alarm(p, code, 5, 2, new Date());
        JSONObject count = get("/envDevice/getCountInfo", "projectId", p).getJSONObject("data");
        assertEquals(2, count.getIntValue("count"));
        assertEquals(1, count.getIntValue("inCount"));
        assertEquals("3", count.getString("alarmCount"));
        JSONObject state = get("/envDevice/getAlarmStateCount", "projectId", p, "deviceCode", code).getJSONObject("data");
        assertEquals(1, state.getIntValue("warnCount"));
        assertEquals(2, state.getIntValue("alarmCount"));

        // No newest record exists yet, so code 1013 is expected. After a record with pm25 35.0 is
        // saved, the same call returns it.
        assertEquals(1013, get("/envDevice/getNewestByCode", "projectId", p, "deviceCode", code).getIntValue("code"));
        EnvNewestRecord n = new EnvNewestRecord();
        n.setProjectId(p);
        n.setDevid(code);
        n.setPm25(35.0);
        newestService.save(n);
        assertEquals(35.0, get("/envDevice/getNewestByCode", "projectId", p, "deviceCode", code).getJSONObject("data").getDoubleValue("pm25"));

        // After removal, both getById and a second removeById expect 1013.
        assertEquals(200, get("/envDevice/removeById", "id", id).getIntValue("code"));
        assertEquals(1013, get("/envDevice/getById", "id", id).getIntValue("code"));
        assertEquals(1013, get("/envDevice/removeById", "id", id).getIntValue("code"));
        // Both saving into the foreign project over HTTP and reading a device inserted there
        // directly expect 1003.
        Long foreign = foreignProject();
        assertEquals(1003, saveDevice(foreign, unique()).getIntValue("code"));
        EnvDevice other = new EnvDevice();
        other.setProjectId(foreign);
        deviceService.save(other);
        assertEquals(1003, get("/envDevice/getById", "id", other.getId()).getIntValue("code"));
    }

    @Test
    void readings() throws Exception {
        Long p = newProject();
        String code = unique();
        // One hour before now, so the hour job, which the test calls right after, covers these
        // rows.
        Date lastHour = DateUtils.getIntDate(Calendar.HOUR, -1);
        // Two pm25 readings, 40 and 60, each with zs 55, give a pm25 hour average of (40+60)/2 =
        // 50.
        for (double v : new double[]{40, 60}) {
            EnvHistoryRecord r = new EnvHistoryRecord();
            r.setProjectId(p);
            r.setDevid(code);
            r.setPm25(v);
            r.setZs(55.0);
            r.setTimer(lastHour);
            historyService.save(r);
        }
        EnvNewestRecord n = new EnvNewestRecord();
        n.setProjectId(p);
        n.setDevid(code);
        n.setPm25(60.0);
        newestService.save(n);
        assertEquals(1, get("/envNewestRecord/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        assertEquals(60.0, get("/envNewestRecord/getInfoById", "projectId", p, "devId", code).getJSONObject("data").getDoubleValue("pm25"));
        // A devId with no newest record is expected to give 500.
        assertEquals(500, get("/envNewestRecord/getInfoById", "projectId", p, "devId", unique()).getIntValue("code"));
        assertEquals(2, get("/envHistoryRecord/page", "projectId", p, "devId", code).getJSONObject("data").getIntValue("total"));
        // Paging history without a devId is expected to give 1004.
        assertEquals(1004, get("/envHistoryRecord/page", "projectId", p).getIntValue("code"));

        // 每小时平均值
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        // Deletes the hour-stat rows of every project for that date and hour, so the slot is
        // computed fresh by the envDataHourCount call that follows.
        dataHourService.remove(Wrappers.<StatEnvDataHourCount>lambdaQuery()
                .eq(StatEnvDataHourCount::getDate, DateUtils.YMD.format(lastHour)).eq(StatEnvDataHourCount::getHour, hour));
        task.envDataHourCount();
        List<StatEnvDataHourCount> written = dataHourService.list(Wrappers.<StatEnvDataHourCount>lambdaQuery().eq(StatEnvDataHourCount::getProjectId, p));
        // Two rows for this project are expected, matching the two fields that were given values,
        // pm25 and zs.
        assertEquals(2, written.size());
        JSONObject hourStat = get("/envHistoryRecord/getEnvDataHourCountStat", "date", lastHour.getTime(), "devId", code, "projectId", p, "type", "pm25").getJSONObject("data");
        // The chart key is the zero-padded hour, e.g. hour 9 gives "09:00".
        assertEquals(50.0, at(hourStat, String.format("%02d:00", hour)));

        // 每天平均值：昨天各小时平均值的平均
        p = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        // Hour-stat rows are inserted directly here instead of coming from history, so the day job
        // averages known hour averages.
        Date yesterday = DateUtils.getIntDate(-1);
        for (double v : new double[]{30, 50}) {
            StatEnvDataHourCount h = new StatEnvDataHourCount();
            h.setProjectId(p);
            h.setDevid(code);
            h.setDate(yesterday);
            // The hour comes from the value, 30 to 3 and 50 to 5, which gives two distinct hours.
            // The day average is then (30+50)/2 = 40.
            h.setHour((int) v / 10);
            h.setType("pm25");
            h.setAvg(v);
            dataHourService.save(h);
        }
        // Clears yesterday's day stats for all projects before envDataDayCount runs.
        dataDayService.remove(Wrappers.<StatEnvDataDayCount>lambdaQuery().eq(StatEnvDataDayCount::getDate, DateUtils.YMD.format(yesterday)));
        task.envDataDayCount();
        JSONObject dayStat = get("/envHistoryRecord/getEnvDataDayCountStat", "devId", code, "projectId", p, "type", "pm25").getJSONObject("data");
        assertEquals(40.0, at(dayStat, DateUtils.YMD.format(yesterday)));
        // Leaving out type is expected to give 1004. A foreign project gives 1003 even without a
        // date.
        assertEquals(1004, get("/envHistoryRecord/getEnvDataDayCountStat", "devId", code, "projectId", p).getIntValue("code"));
        assertEquals(1003, get("/envHistoryRecord/getEnvDataHourCountStat", "devId", code, "projectId", foreignProject(), "type", "pm25").getIntValue("code"));
    }

    /**
     * Builds a looping threshold for all seven weekdays with two limits: typeId 1 warns at 50 and
     * alarms at 75, typeId 5 warns at 60 and alarms at 70. push() relies on these numbers.
     */
    Map<String, Object> threshold(Long projectId, String name, String start, String end) {
        Map<String, Object> t = new HashMap<>();
        t.put("projectId", projectId);
        t.put("name", name);
        t.put("isLoop", 1);
        t.put("startTime", start);
        t.put("endTime", end);
        t.put("weekList", Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        Map<String, Object> pm = new HashMap<>();
        pm.put("typeId", 1);
        pm.put("warnValue", 50);
        pm.put("alarmValue", 75);
        Map<String, Object> noise = new HashMap<>();
        noise.put("typeId", 5);
        noise.put("warnValue", 60);
        noise.put("alarmValue", 70);
        t.put("env", Arrays.asList(pm, noise));
        return t;
    }

    @Test
    void thresholds() throws Exception {
        Long p = newProject();
        Map<String, Object> day = threshold(p, "全天", "00:00", "23:58");
        // Saving the same named threshold twice succeeds both times. getEnvThresholdList later
        // still lists 2, so the resave did not add an entry.
        assertEquals(200, postJson("/envThreshold/saveThreshold", day).getIntValue("code"));
        assertEquals(200, postJson("/envThreshold/saveThreshold", day).getIntValue("code"));
        // 20:00–23:59 overlaps 00:00–23:58 and is expected to be rejected with 1014. 23:58–23:59,
        // which only touches the end of the first range, is accepted.
        assertEquals(1014, postJson("/envThreshold/saveThreshold", threshold(p, "夜间", "20:00", "23:59")).getIntValue("code"));
        assertEquals(200, postJson("/envThreshold/saveThreshold", threshold(p, "末分钟", "23:58", "23:59")).getIntValue("code"));

        JSONObject dto = get("/envThreshold/getTypeThresholdList", "projectId", p, "name", "全天").getJSONObject("data");
        assertEquals("00:00", dto.getString("startTime"));
        assertEquals(7, dto.getJSONArray("weekList").size());
        assertEquals(2, dto.getJSONArray("env").size());
        assertTrue(get("/envThreshold/getNameList", "projectId", p).getJSONArray("data").containsAll(Arrays.asList("全天", "末分钟")));
        assertEquals(2, get("/envThreshold/getEnvThresholdList", "projectId", p).getJSONArray("data").size());

        // An unknown name gives 1013. Switching to isLoop 2 without a date gives 1004.
        assertEquals(1013, get("/envThreshold/getTypeThresholdList", "projectId", p, "name", "无").getIntValue("code"));
        day.put("isLoop", 2);
        assertEquals(1004, postJson("/envThreshold/saveThreshold", day).getIntValue("code"));
        // 非循环的一天：存入的就是所给日期
        Long q = newProject();
        // With isLoop 2 and a date, the response week is the single weekday derived from that
        // date, expected as "[6]", and the stored date equals the parsed input.
        Map<String, Object> once = threshold(q, "单日", "00:00", "23:59");
        once.put("isLoop", 2);
        once.put("date", "2026-12-12");
        assertEquals(200, postJson("/envThreshold/saveThreshold", once).getIntValue("code"));
        assertEquals("[6]", get("/envThreshold/getTypeThresholdList", "projectId", q, "name", "单日").getJSONObject("data").getString("week"));
        // last() appends a raw "limit 1" so getOne receives at most one row for the project.
        assertEquals(DateUtils.getStringDate("2026-12-12"), thresholdService.getOne(Wrappers.<EnvThreshold>lambdaQuery()
                .eq(EnvThreshold::getProjectId, q).last("limit 1")).getDate());
        assertEquals(1003, postJson("/envThreshold/saveThreshold", threshold(foreignProject(), "全天", "00:00", "23:58")).getIntValue("code"));
    }

    @Test
    void alarms() throws Exception {
        Long p = newProject();
        String code = unique();
        saveDevice(p, code);
        // a1 is typeId 1 at level 1 and a2 is typeId 5 at level 2. Filtering the page by level 2
        // returns only a2, with its type name and the device name from saveDevice.
        EnvAlarm a1 = alarm(p, code, 1, 1, new Date());
        EnvAlarm a2 = alarm(p, code, 5, 2, new Date());
        assertEquals(2, get("/envAlarm/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        JSONObject noise = get("/envAlarm/page", "projectId", p, "level", 2).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("噪声", noise.getString("typeName"));
        assertEquals("扬尘" + code, noise.getString("devName"));
        assertEquals("PM2.5", get("/envAlarm/getById", "id", a1.getId()).getJSONObject("data").getString("typeName"));
        // With state 1, getTypeList is expected to list 9 alarm types.
        assertEquals(9, get("/envAlarm/getTypeList", "state", 1).getJSONArray("data").size());

        // Until user 1 is bound to the project, verify is false and handle fails with 1003. After
        // bind, verify is true and handle succeeds.
        assertFalse(get("/envAlarm/verify", "projectId", p).getBooleanValue("data"));
        EnvAlarm h = new EnvAlarm();
        h.setId(a2.getId());
        h.setProcessingContent("已喷淋降尘");
        assertEquals(1003, postJson("/envAlarm/handle", h).getIntValue("code"));
        bind(p, 1L);
        assertTrue(get("/envAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(200, postJson("/envAlarm/handle", h).getIntValue("code"));
        // Handling the same alarm a second time is expected to give 1012.
        assertEquals(1012, postJson("/envAlarm/handle", h).getIntValue("code"));
        // The handled alarm has state 0 and carries the handler's realName. Only a1 is left with
        // state 1.
        JSONObject done = get("/envAlarm/getById", "id", a2.getId()).getJSONObject("data");
        assertEquals(0, done.getIntValue("state"));
        assertEquals("管理员", done.getString("realName"));
        assertEquals(1, get("/envAlarm/page", "projectId", p, "state", 1).getJSONObject("data").getIntValue("total"));

        // An id of -1 gives 1013. An empty body to handle gives 1004.
        assertEquals(1013, get("/envAlarm/getById", "id", -1).getIntValue("code"));
        assertEquals(1004, postJson("/envAlarm/handle", new EnvAlarm()).getIntValue("code"));
        assertEquals(1003, get("/envAlarm/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarmStatistics() throws Exception {
        Long p = newProject();
        String code = unique();
        Date lastHour = DateUtils.getIntDate(Calendar.HOUR, -1);
        // Two typeId 1 alarms and one typeId 5 alarm, all in the last hour. The pm25 hour stat
        // expects 2, and the all-types chart has 2 types.
        alarm(p, code, 1, 1, lastHour);
        alarm(p, code, 1, 2, lastHour);
        alarm(p, code, 5, 2, lastHour);
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        task.envAlarmHourCount();
        String hourKey = String.format("%02d:00", hour);
        JSONObject pm = get("/envAlarm/getEnvAlarmHourCountStat", "date", lastHour.getTime(), "devId", code, "projectId", p, "type", "pm25").getJSONObject("data");
        assertEquals(2, at(pm, hourKey));
        JSONObject all = get("/envAlarm/getEnvAlarmAllHourCountStat", "date", lastHour.getTime(), "projectId", p).getJSONObject("data");
        assertEquals(2, all.getJSONArray("type").size());

        p = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        String ymd = DateUtils.YMD.format(yesterday);
        // Each hour's count equals the hour, so the day total for type "zs" is 8+9 = 17.
        for (int h : new int[]{8, 9}) {
            StatEnvAlarmHourCount c = new StatEnvAlarmHourCount();
            c.setProjectId(p);
            c.setDevid(code);
            c.setDate(yesterday);
            c.setHour(h);
            c.setType("zs");
            c.setCount(h);
            alarmHourService.save(c);
        }
        // Yesterday's day stats are cleared for all projects before envAlarmDayCount runs.
        alarmDayService.remove(Wrappers.<StatEnvAlarmDayCount>lambdaQuery().eq(StatEnvAlarmDayCount::getDate, ymd));
        task.envAlarmDayCount();
        assertEquals(17, at(get("/envAlarm/getEnvAlarmDayCountStat", "devId", code, "projectId", p, "type", "zs").getJSONObject("data"), ymd));
        JSONObject allDays = get("/envAlarm/getEnvAlarmAllDayCountStat", "projectId", p).getJSONObject("data");
        assertEquals(Collections.singletonList("zs"), allDays.getJSONArray("type").toJavaList(String.class));
        // The hourly breakdown for yesterday reports the "zs" rows under type "5". That is the
        // typeId the alarms use for 噪声.
        JSONObject oneDay = get("/envAlarm/getEnvAlarmAllHourCount", "date", yesterday.getTime(), "projectId", p).getJSONArray("data").getJSONObject(0);
        assertEquals(17, oneDay.getIntValue("count"));
        assertEquals("5", oneDay.getString("type"));
        assertEquals(17, get("/envAlarm/getEnvAlarmAllDayCount", "projectId", p, "devId", code).getJSONArray("data").getJSONObject(0).getIntValue("count"));

        // Leaving out date and type gives 1004.
        assertEquals(1004, get("/envAlarm/getEnvAlarmHourCountStat", "devId", code, "projectId", p).getIntValue("code"));
        assertEquals(1003, get("/envAlarm/getEnvAlarmAllDayCount", "projectId", foreignProject()).getIntValue("code"));
    }

    /**
     * The varargs ids become the JSON list. The helper asserts 200 itself, so tests just call it.
     */
    void bind(Long projectId, Long... ids) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("projectId", projectId);
        body.put("ids", Arrays.asList(ids));
        assertEquals(200, postJson("/envUserRef/binding", body).getIntValue("code"));
    }

    @Test
    void pushUsers() throws Exception {
        Long p = newProject();
        SysUser u = new SysUser();
        u.setUsername("env" + unique());
        u.setRealName("环境员");
        userService.save(u);
        // A project with no bound users gives 1013.
        assertEquals(1013, get("/envUserRef/getBindingUser", "projectId", p).getIntValue("code"));
        bind(p, 1L, u.getId());
        JSONArray users = get("/envUserRef/getBindingUser", "projectId", p).getJSONArray("data");
        assertEquals(2, users.size());

        Map<String, Object> body = new HashMap<>();
        body.put("projectId", p);
        // Removing without ids gives 1004. Removing user 1 leaves only the newly saved user.
        assertEquals(1004, postJson("/envUserRef/removeBindingUser", body).getIntValue("code"));
        body.put("ids", Collections.singletonList(1L));
        assertEquals(200, postJson("/envUserRef/removeBindingUser", body).getIntValue("code"));
        users = get("/envUserRef/getBindingUser", "projectId", p).getJSONArray("data");
        assertEquals("环境员", users.getJSONObject(0).getString("realName"));
        // Omitting projectId gives 1004. The same body, pointed at a foreign project, gives 1003
        // on binding.
        assertEquals(1004, get("/envUserRef/getBindingUser").getIntValue("code"));
        body.put("projectId", foreignProject());
        assertEquals(1003, postJson("/envUserRef/binding", body).getIntValue("code"));
    }

    /** 设备推送（无token）：基础信息、实时读数按项目阈值报警并写轮播 */
    @Test
    void push() throws Exception {
        Long p = newProject();
        String code = unique();
        Long id = saveDevice(p, code).getJSONObject("data").getLong("id");
        // The 全天 threshold gets an extra wind-speed limit before it is saved.
        Map<String, Object> day = threshold(p, "全天", "00:00", "23:58");
        // 名为风速的报警类型阈值10
        long wind = 0;
        // Looks up the alarm type named 风速 by name. If no such type is listed, wind stays 0.
        for (Object o : get("/envAlarm/getTypeList").getJSONArray("data")) {
            if ("风速".equals(((JSONObject) o).getString("name"))) {
                wind = ((JSONObject) o).getLongValue("id");
            }
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and add() on
        // it would throw UnsupportedOperationException.
        List<Object> env = new ArrayList<>((List<?>) day.get("env"));
        // The wind entry has only an alarmValue of 10 and no warnValue.
        env.add(Map.of("typeId", wind, "alarmValue", 10));
        day.put("env", env);
        assertEquals(200, postJson("/envThreshold/saveThreshold", day).getIntValue("code"));
        // The token is saved and cleared so the /v1/api/dust calls go out without it. It is
        // restored below, before the authenticated checks.
        String t = token;
        token = null;
        // The base call sets the device location to 北门, which is checked after the token is
        // restored.
        postJson("/v1/api/dust/base", JSONObject.parseObject("{'devid':'" + code + "','location':'北门','lng':113.26,'lat':23.13}"));
        // The three %s slots are pm25, windSpeed and noise. All other fields are fixed.
        String real = "{'deviceSn':'" + code + "','time':'2026-03-02 10:00:00','pm25':%s,'pm10':90,'tsp':120,'temperature':21,"
                + "'humidity':60,'windDirection':270,'windSpeed':%s,'pressure':101,'noise':%s}";
        // Readings in order: pm25 80 with noise 65, then 40 with 50, then 40 with wind 12. The
        // last one leaves pm25 40 as the newest value.
        assertEquals(200, postJson("/v1/api/dust/real", JSONObject.parseObject(String.format(real, 80, 3.5, 65))).getIntValue("code"));
        postJson("/v1/api/dust/real", JSONObject.parseObject(String.format(real, 40, 3.5, 50)));
        postJson("/v1/api/dust/real", JSONObject.parseObject(String.format(real, 40, 12, 50)));
        String stranger = unique();
        // A devid that no device has is still answered with 200, but no history row is stored for
        // it.
        assertEquals(200, postJson("/v1/api/dust/real", JSONObject.parseObject(String.format(real, 90, 3.5, 90).replace(code, stranger))).getIntValue("code"));
        token = t;

        // The pushes set location and state 1 on the device and stored 3 history rows for it.
        JSONObject dev = get("/envDevice/getById", "id", id).getJSONObject("data");
        assertEquals("北门", dev.getString("location"));
        assertEquals(1, dev.getIntValue("state"));
        assertEquals(40.0, get("/envNewestRecord/getInfoById", "projectId", p, "devId", code).getJSONObject("data").getDoubleValue("pm25"));
        assertEquals(3, get("/envHistoryRecord/page", "projectId", p, "devId", code).getJSONObject("data").getIntValue("total"));
        assertEquals(0, historyService.count(Wrappers.<EnvHistoryRecord>lambdaQuery().eq(EnvHistoryRecord::getDevid, stranger)));
        // PM2.5 80≥75 报警，噪声 65≥60 预警，第二次读数未超；风向270不算风速，风速12≥10 报警
        JSONArray list = get("/envAlarm/page", "projectId", p, "pageSize", 10).getJSONObject("data").getJSONArray("list");
        // The loop checks level 1 for noise and 2 otherwise, with values 80, 65 and 12 for pm25,
        // noise and wind.
        assertEquals(3, list.size());
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            long type = a.getLongValue("typeId");
            assertEquals(type == 5 ? 1 : 2, a.getIntValue("level"));
            assertEquals(type == 1 ? 80.0 : type == 5 ? 65.0 : 12.0, a.getDoubleValue("value"));
        }
        // Each of the 3 alarms also wrote a carousel row with deviceType 4 for the project.
        assertEquals(3, carouselService.count(Wrappers.<MessageAlarmCarousel>lambdaQuery()
                .eq(MessageAlarmCarousel::getProjectId, p).eq(MessageAlarmCarousel::getDeviceType, 4)));
    }

    /** 模拟开关关闭时没有模拟任务，模拟接口什么也不写 */
    @Test
    void simulationOff() throws Exception {
        // No SimulateProjectTask bean exists in this context.
        assertEquals(0, context.getBeanNamesForType(SimulateProjectTask.class).length);
        // 配置中的模拟项目为1，给它一台设备
        EnvDevice d = new EnvDevice();
        d.setProjectId(1L);
        d.setDevid(unique());
        deviceService.save(d);
        // Counts are taken before the simulation endpoints are called, so any write they made
        // would change them.
        int alarms = alarmService.count(Wrappers.<EnvAlarm>lambdaQuery().eq(EnvAlarm::getProjectId, 1L));
        int readings = historyService.count(Wrappers.<EnvHistoryRecord>lambdaQuery().eq(EnvHistoryRecord::getProjectId, 1L));
        // finally removes the temporary device of project 1 even if a call throws.
        try {
            get("/test/setSimulateEnvData");
            get("/test/setSimulateEnvAlarm");
        } finally {
            deviceService.removeById(d.getId());
        }
        assertEquals(alarms, alarmService.count(Wrappers.<EnvAlarm>lambdaQuery().eq(EnvAlarm::getProjectId, 1L)));
        assertEquals(readings, historyService.count(Wrappers.<EnvHistoryRecord>lambdaQuery().eq(EnvHistoryRecord::getProjectId, 1L)));
    }
}
