/*
 * Integration tests for the unloading-platform endpoints and for its scheduled alarm-statistics
 * task, built on the ApiTest helpers get, postJson, series, newProject, foreignProject, unique and
 * token. Each test makes a fresh project and seeds devices, people, records and alarms either
 * through the endpoints or straight through the services. It then checks response codes and
 * payloads against the seeded numbers. Project-scoped endpoints are also called with a
 * foreignProject() ID, a missing parameter or an unknown ID to pin their error codes. Statistics
 * are produced by calling the task methods directly and then reading their tables or the
 * event-center endpoints.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.EngUnloadingProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 卸料平台：设备、记录、报警、推送用户与报警统计任务
 */
class UnloadingTest extends ApiTest {

    @Autowired LaborPersonService personService;
    @Autowired MessageAlarmCarouselService carouselService;
    @Autowired EngUnloadingBaseService baseService;
    @Autowired EngUnloadingRealService realService;
    @Autowired EngUnloadingNewestService newestService;
    @Autowired EngUnloadingAlarmService alarmService;
    @Autowired EventSetUpService eventSetUpService;
    /**
     * The hour and day statistic services are used to clear and seed rows around task runs, so the
     * counts the task writes can be asserted exactly.
     */
    @Autowired StatEngUnloadingAlarmHourCountService hourService;
    @Autowired StatEngUnloadingAlarmDayCountService dayService;
    @Autowired EngUnloadingProjectTask task;

    /**
     * Saves an active, non-deleted person straight through the service. unique() goes into the ID
     * card and phone so rows from earlier runs do not clash, and devices() compares both values
     * with what the endpoints return.
     */
    private LaborPerson worker(Long projectId, String name) {
        LaborPerson p = new LaborPerson();
        p.setName(name);
        p.setIdCard("1101" + unique());
        p.setTel("138" + unique());
        p.setProjectId(projectId);
        p.setState(1);
        p.setDeleted(0);
        personService.save(p);
        return p;
    }

    /**
     * Inserts a device with inOutState and state 1 without going through the save endpoint. This
     * is how deviceErrors gets a row into a foreign project, which the endpoint itself refuses.
     */
    private EngUnloadingBase device(Long projectId, String sn) {
        EngUnloadingBase b = new EngUnloadingBase();
        b.setProjectId(projectId);
        b.setDeviceSn(sn);
        b.setDeviceName("卸料" + sn);
        b.setInOutState(1);
        b.setState(1);
        baseService.save(b);
        return b;
    }

    /**
     * Inserts an unhandled alarm (state 1) with an exact type, level and time, so the count, state
     * and statistics checks can be traced to known rows.
     */
    private EngUnloadingAlarm alarm(Long projectId, String sn, long type, int level, Date time) {
        EngUnloadingAlarm a = new EngUnloadingAlarm();
        a.setProjectId(projectId);
        a.setDeviceSn(sn);
        a.setDeviceName("卸料" + sn);
        a.setTypeId(type);
        a.setLevel(level);
        a.setState(1);
        a.setTimer(time);
        alarmService.save(a);
        return a;
    }

    /**
     * Matches on serial number only, so it depends on unique() keeping serials distinct.
     * MyBatis-Plus getOne throws when more than one row matches.
     */
    private Long idOf(String sn) {
        return baseService.getOne(Wrappers.lambdaQuery(EngUnloadingBase.class).eq(EngUnloadingBase::getDeviceSn, sn)).getId();
    }

    /**
     * Follows one project's devices through create, duplicate check, paging, detail, edit,
     * warehouse out and in, counts and removal. Later steps depend on the rows made by earlier
     * ones.
     */
    @Test
    void devices() throws Exception {
        Long pid = newProject();
        LaborPerson driver = worker(pid, "张司机");
        String sn1 = "U" + unique(), sn2 = "U" + unique();
        assertEquals(200, postJson("/engUnloadingBase/save", Map.of("projectId", pid, "deviceSn", sn1, "deviceName", "一号", "personId", driver.getId())).getIntValue("code"));
        assertEquals(200, postJson("/engUnloadingBase/save", Map.of("projectId", pid, "deviceSn", sn2, "deviceName", "二号")).getIntValue("code"));
        // Saving sn1 a second time in the same project is expected to return 1006. isRepeat
        // answers 500 for a code already taken and 200 for a fresh one.
        assertEquals(1006, postJson("/engUnloadingBase/save", Map.of("projectId", pid, "deviceSn", sn1)).getIntValue("code"));
        assertEquals(500, get("/engUnloadingBase/isRepeat", "code", sn1, "projectId", pid).getIntValue("code"));
        assertEquals(200, get("/engUnloadingBase/isRepeat", "code", "U" + unique(), "projectId", pid).getIntValue("code"));
        // The project is new, so total is exactly the two devices saved above.
        assertEquals(2, get("/engUnloadingBase/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        Long id1 = idOf(sn1), id2 = idOf(sn2);
        // The detail joins the bound person, so driverName and idCard must equal the LaborPerson
        // made by worker().
        JSONObject info = get("/engUnloadingBase/getInfoById", "id", id1).getJSONObject("data");
        assertEquals("张司机", info.getString("driverName"));
        assertEquals(driver.getIdCard(), info.getString("idCard"));
        assertEquals(200, postJson("/engUnloadingBase/updateById", Map.of("id", id2, "deviceName", "二号改", "personId", driver.getId())).getIntValue("code"));
        // Binding a person through updateById copies the person's phone onto the device row, which
        // is read back here from the service.
        assertEquals(driver.getTel(), baseService.getById(id2).getPhone());
        assertEquals(200, postJson("/engUnloadingBase/outWarehouse", Map.of("id", id2)).getIntValue("code"));
        // With device 2 out of the warehouse, getList is expected to return only device 1. After
        // inWarehouse it returns both again.
        assertEquals(1, get("/engUnloadingBase/getList", "projectId", pid).getJSONArray("data").size());
        assertEquals(200, postJson("/engUnloadingBase/inWarehouse", Map.of("id", id2)).getIntValue("code"));
        assertEquals(2, get("/engUnloadingBase/getList", "projectId", pid).getJSONArray("data").size());
        // getCountInfo below expects inCount 1. Only device 1 is forced to state 1 here, straight
        // in the table.
        baseService.update(Wrappers.lambdaUpdate(EngUnloadingBase.class).set(EngUnloadingBase::getState, 1).eq(EngUnloadingBase::getId, id1));
        alarm(pid, sn1, 1, 1, new Date());
        alarm(pid, sn1, 2, 2, new Date());
        alarm(pid, sn2, 2, 2, new Date());
        // This alarm is two days old. alarmCount 3 below matches only the three alarms timed now.
        alarm(pid, sn1, 2, 2, DateUtils.getIntDate(-2));
        JSONObject count = get("/engUnloadingBase/getCountInfo", "projectId", pid).getJSONObject("data");
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(count.getIntValue("count"), count.getIntValue("inCount"), count.getIntValue("alarmCount")));
        // For sn1 the expected split is one level-1 warning and one level-2 alarm. These match the
        // two alarms timed now, so the older level-2 alarm is not counted.
        JSONObject state = get("/engUnloadingBase/getAlarmStateCount", "projectId", pid, "deviceCode", sn1).getJSONObject("data");
        assertEquals(Arrays.asList(1, 1), Arrays.asList(state.getIntValue("warnCount"), state.getIntValue("alarmCount")));
        assertEquals(200, postJson("/engUnloadingBase/removeByIds", Arrays.asList(id1, id2)).getIntValue("code"));
        // id1 was removed by the call above, so removing it again is expected to return 1013.
        assertEquals(1013, postJson("/engUnloadingBase/removeByIds", Collections.singletonList(id1)).getIntValue("code"));
    }

    /**
     * Drives each error path once. theirs is inserted through device() in a foreign project,
     * because the save endpoint rejects that project with 1003.
     */
    @Test
    void deviceErrors() throws Exception {
        Long pid = newProject(), other = foreignProject();
        EngUnloadingBase mine = device(pid, "U" + unique()), theirs = device(other, "U" + unique());
        // No projectId gives 1004. A foreign projectId gives 1003. A person from a foreign project
        // also gives 1003, even when the device's own project belongs to the caller.
        assertEquals(1004, postJson("/engUnloadingBase/save", Map.of("deviceSn", "U" + unique())).getIntValue("code"));
        assertEquals(1003, postJson("/engUnloadingBase/save", Map.of("projectId", other, "deviceSn", "U" + unique())).getIntValue("code"));
        assertEquals(1003, postJson("/engUnloadingBase/save", Map.of("projectId", pid, "deviceSn", "U" + unique(), "personId", worker(other, "外").getId())).getIntValue("code"));
        // getInfoById returns 1004 both with no id and with id -1. updateById with id -1 returns
        // 1013 instead.
        assertEquals(1004, get("/engUnloadingBase/getInfoById").getIntValue("code"));
        assertEquals(1004, get("/engUnloadingBase/getInfoById", "id", -1).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingBase/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1013, postJson("/engUnloadingBase/updateById", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, postJson("/engUnloadingBase/outWarehouse", Map.of("id", theirs.getId())).getIntValue("code"));
        assertEquals(1004, postJson("/engUnloadingBase/outWarehouse", Map.of("id", -1)).getIntValue("code"));
        // A batch that mixes an own device with a foreign one is expected to return 1003.
        assertEquals(1003, postJson("/engUnloadingBase/removeByIds", Arrays.asList(mine.getId(), theirs.getId())).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingBase/getCountInfo", "projectId", other).getIntValue("code"));
        // Without deviceCode, getAlarmStateCount returns 1004. With a foreign project and an
        // unknown code it returns 1003.
        assertEquals(1004, get("/engUnloadingBase/getAlarmStateCount", "projectId", pid).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingBase/getAlarmStateCount", "projectId", foreignProject(), "deviceCode", "X" + unique()).getIntValue("code"));
    }

    @Test
    void records() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn1 = "U" + unique(), sn2 = "U" + unique();
        Long theirReal = null;
        // Each row is project, serial and a negative offset passed to getIntDate. The last row
        // belongs to the foreign project, so theirReal ends up holding that project's record ID,
        // which is used for the 1003 check below.
        for (Object[] r : new Object[][]{{pid, sn1, 2}, {pid, sn1, 1}, {pid, sn2, 0}, {other, sn1, 0}}) {
            EngUnloadingReal real = new EngUnloadingReal();
            real.setProjectId((Long) r[0]);
            real.setDeviceSn((String) r[1]);
            real.setTime(DateUtils.getIntDate(10, -(int) r[2]));
            real.setRealLoad(15);
            realService.save(real);
            EngUnloadingNewest newest = new EngUnloadingNewest();
            newest.setProjectId((Long) r[0]);
            newest.setDeviceSn((String) r[1]);
            newest.setTime(real.getTime());
            newestService.save(newest);
            theirReal = real.getId();
        }
        // Only the three rows of pid count. The foreign project's sn1 row shares the serial but is
        // excluded.
        assertEquals(3, get("/engUnloadingRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        long now = System.currentTimeMillis();
        // The 90-minute window keeps the sn1 record at offset 1 and drops the one at offset 2, so
        // exactly one row remains.
        JSONArray reals = get("/engUnloadingRecord/pageReal", "projectId", pid, "deviceSn", sn1, "startTime", now - 90 * 60_000, "endTime", now).getJSONObject("data").getJSONArray("list");
        assertEquals(1, reals.size());
        assertEquals(15, get("/engUnloadingRecord/getRealInfo", "id", reals.getJSONObject(0).getLong("id")).getJSONObject("data").getIntValue("realLoad"));
        assertEquals(3, get("/engUnloadingRecord/pageNewest", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // getNewestByCode matches the device code within the project and returns that device's
        // newest row.
        assertEquals(sn2, get("/engUnloadingRecord/getNewestByCode", "projectId", pid, "deviceCode", sn2).getJSONObject("data").getString("deviceSn"));
        // 错误：缺项目、他人项目、无记录
        assertEquals(1004, get("/engUnloadingRecord/pageReal").getIntValue("code"));
        assertEquals(1003, get("/engUnloadingRecord/pageNewest", "projectId", other).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingRecord/getRealInfo", "id", theirReal).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingRecord/getNewestByCode", "projectId", other, "deviceCode", sn1).getIntValue("code"));
        // An unknown device code and id -1 both give 1013 rather than 1004.
        assertEquals(1013, get("/engUnloadingRecord/getNewestByCode", "projectId", pid, "deviceCode", "none").getIntValue("code"));
        assertEquals(1013, get("/engUnloadingRecord/getRealInfo", "id", -1).getIntValue("code"));
    }

    /**
     * Covers alarm filters, the handling rules and access checks. a1 and a2 share a serial but
     * differ in type, level and time.
     */
    @Test
    void alarms() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn = "U" + unique();
        EngUnloadingAlarm a1 = alarm(pid, sn, 1, 1, DateUtils.getIntDate(10, -2));
        EngUnloadingAlarm a2 = alarm(pid, sn, 2, 2, DateUtils.getIntDate(10, -1));
        alarm(pid, "U" + unique(), 2, 2, new Date());
        EngUnloadingAlarm theirs = alarm(other, sn, 1, 2, new Date());
        assertEquals(3, get("/engUnloadingAlarm/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // Filtering on sn, level 2, type 2 and state 1 is expected to put a2 first. a1 has type 1
        // and level 1.
        JSONArray list = get("/engUnloadingAlarm/page", "projectId", pid, "deviceSn", sn, "level", 2, "type", 2, "state", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(a2.getId(), list.getJSONObject(0).getLong("id"));
        // exceptionId leaves out the given alarm, so with a2 excluded the first row for sn is a1.
        assertEquals(a1.getId(), get("/engUnloadingAlarm/page", "projectId", pid, "deviceSn", sn, "exceptionId", a2.getId()).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals("横向倾斜", get("/engUnloadingAlarm/getInfoById", "id", a2.getId()).getJSONObject("data").getString("typeName"));
        assertEquals(3, get("/engUnloadingAlarm/getTypeList").getJSONArray("data").size());
        // Until a push user is bound, verify is false and handle refuses with 1003. Binding user 1
        // turns verify true and lets handle succeed.
        assertFalse(get("/engUnloadingAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(1003, postJson("/engUnloadingAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        postJson("/engUnloadingUserRef/binding", Map.of("projectId", pid, "ids", Collections.singletonList(1)));
        assertTrue(get("/engUnloadingAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(200, postJson("/engUnloadingAlarm/handle", Map.of("id", a1.getId(), "processingContent", "已复位")).getIntValue("code"));
        JSONObject handled = get("/engUnloadingAlarm/getInfoById", "id", a1.getId()).getJSONObject("data");
        // A handled alarm drops to state 0 and records the handler's name. A second handle is
        // expected to return 1012, and an unknown id returns 1013.
        assertEquals(Arrays.asList(0, "管理员"), Arrays.asList(handled.getIntValue("state"), handled.getString("userName")));
        assertEquals(1012, postJson("/engUnloadingAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        assertEquals(1013, postJson("/engUnloadingAlarm/handle", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingAlarm/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1004, get("/engUnloadingAlarm/getInfoById", "id", -1).getIntValue("code"));
        assertEquals(1003, get("/engUnloadingAlarm/page", "projectId", other).getIntValue("code"));
        assertEquals(1004, get("/engUnloadingAlarm/verify").getIntValue("code"));
    }

    /**
     * Binding and unbinding push users are mirrored into the project's EventSetUp row of type 卸料,
     * which is seeded first.
     */
    @Test
    void pushUsers() throws Exception {
        Long pid = newProject();
        EventSetUp event = new EventSetUp();
        event.setProjectId(pid);
        event.setType("卸料");
        eventSetUpService.save(event);
        // With no users bound yet, getBindingUser returns 1013.
        assertEquals(1013, get("/engUnloadingUserRef/getBindingUser", "projectId", pid).getIntValue("code"));
        assertEquals(200, postJson("/engUnloadingUserRef/binding", Map.of("projectId", pid, "ids", Arrays.asList(1, 2))).getIntValue("code"));
        // receiver holds the number of bound users: 2 after binding users 1 and 2, and 1 after
        // user 2 is removed.
        assertEquals(2, eventSetUpService.getById(event.getId()).getReceiver());
        JSONArray users = get("/engUnloadingUserRef/getBindingUser", "projectId", pid).getJSONArray("data");
        assertEquals("管理员", users.getJSONObject(0).getString("realName"));
        assertEquals(200, postJson("/engUnloadingUserRef/removeBindingUser", Map.of("projectId", pid, "ids", Collections.singletonList(2))).getIntValue("code"));
        assertEquals(1, eventSetUpService.getById(event.getId()).getReceiver());
        // removeBindingUser without ids is expected to return 1004.
        assertEquals(1004, postJson("/engUnloadingUserRef/removeBindingUser", Map.of("projectId", pid)).getIntValue("code"));
        assertEquals(1003, postJson("/engUnloadingUserRef/binding", Map.of("projectId", foreignProject(), "ids", Collections.singletonList(1))).getIntValue("code"));
        assertEquals(1004, get("/engUnloadingUserRef/getBindingUser").getIntValue("code"));
        assertEquals(1003, get("/engUnloadingUserRef/getBindingUser", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarmStatistics() throws Exception {
        // Part one checks the hour task and the event-center views built on it. Part two seeds
        // hour rows for yesterday and checks the day total.
        Long pid = newProject();
        Date hourAgo = DateUtils.getIntDate(10, -1);
        int hour = Integer.parseInt(DateUtils.H.format(hourAgo));
        // Clears every project's hour rows for that date and hour before the task runs, so the
        // rows written for pid come only from this run.
        hourService.remove(Wrappers.lambdaQuery(StatEngUnloadingAlarmHourCount.class)
                .eq(StatEngUnloadingAlarmHourCount::getDate, DateUtils.YMD.format(hourAgo)).eq(StatEngUnloadingAlarmHourCount::getHour, hour));
        // Three alarms fall in the previous hour: two of type 1 and one of type 2. The fourth is
        // timed now, outside that hour. The task is therefore expected to store type 1 = 2 and
        // type 2 = 1.
        alarm(pid, "U1", 1, 2, hourAgo);
        alarm(pid, "U1", 1, 1, hourAgo);
        alarm(pid, "U1", 2, 2, hourAgo);
        alarm(pid, "U1", 2, 2, new Date());
        task.engUnloadingAlarmHourCount();
        List<StatEngUnloadingAlarmHourCount> hours = hourService.list(Wrappers.lambdaQuery(StatEngUnloadingAlarmHourCount.class)
                .eq(StatEngUnloadingAlarmHourCount::getProjectId, pid).orderByAsc(StatEngUnloadingAlarmHourCount::getType));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(hours.get(0).getCount(), hours.get(1).getCount()));
        // 事件中心只显示今天的小时统计；零点后的第一个小时里上一小时属于昨天
        if (DateUtils.getToday().equals(DateUtils.YMD.format(hourAgo))) {
            // At index hour the series sums all types for that hour: 2 + 1 = 3.
            assertEquals(3, series(get("/eventCenter/getEngUnloadingAlarmHourStat", "projectId", pid), null).getIntValue(hour));
            // The type 2 figures equal the hour rows just computed (2 and 1), not the four raw
            // alarms of today. Type 1 returns one entry for each of the two alarm types present.
            JSONArray day = get("/eventCenter/getEngUnloadingAlarmCount", "projectId", pid, "type", 2).getJSONArray("data");
            assertEquals("载重:2,横向倾斜:1", day.getJSONObject(0).getString("name") + ":" + day.getJSONObject(0).getIntValue("count")
                    + "," + day.getJSONObject(1).getString("name") + ":" + day.getJSONObject(1).getIntValue("count"));
            assertEquals(2, get("/eventCenter/getEngUnloadingAlarmCount", "projectId", pid, "type", 1).getJSONArray("data").size());
        }

        pid = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // Clears yesterday's day rows across all projects, so the task writes them again.
        dayService.remove(Wrappers.lambdaQuery(StatEngUnloadingAlarmDayCount.class).eq(StatEngUnloadingAlarmDayCount::getDate, DateUtils.YMD.format(yesterday)));
        // Two hour rows are seeded whose count equals their hour: 3 + 9 = 12 is the expected total
        // for yesterday.
        for (int h : new int[]{3, 9}) {
            StatEngUnloadingAlarmHourCount c = new StatEngUnloadingAlarmHourCount();
            c.setProjectId(pid);
            c.setDate(yesterday);
            c.setHour(h);
            c.setType(3L);
            c.setCount(h);
            hourService.save(c);
        }
        task.engUnloadingAlarmDayCount();
        // Polls up to 50 times at 200 ms, about ten seconds. After that the assertions run whether
        // or not a row has appeared.
        for (int i = 0; i < 50 && dayService.count(Wrappers.lambdaQuery(StatEngUnloadingAlarmDayCount.class).eq(StatEngUnloadingAlarmDayCount::getProjectId, pid)) == 0; i++) {
            Thread.sleep(200); // 日统计是异步执行的
        }
        JSONArray days = series(get("/eventCenter/getEngUnloadingAlarmDayStat", "projectId", pid), null);
        // The series ends with today. The second-to-last entry is yesterday with 12, and the last
        // is today with 0, because no hour rows exist for today in this project.
        assertEquals(12, days.getIntValue(days.size() - 2));
        assertEquals(0, days.getIntValue(days.size() - 1));
    }

    /** 设备推送（免登录）：基础信息、实时与最新记录、由状态生成的报警与轮播；未知设备不记录 */
    @Test
    void devicePushes() throws Exception {
        // A device is seeded in the table so the unauthenticated pushes have a known serial. none
        // has no device row.
        Long pid = newProject();
        String sn = "U" + unique(), none = "U" + unique();
        Long id = device(pid, sn).getId();
        // Milliseconds are dropped so that the equality checks against stored device, alarm and
        // carousel times do not depend on sub-second precision.
        Date time = new Date(System.currentTimeMillis() / 1000 * 1000);
        String t = token;
        token = null;
        assertEquals(200, postJson("/v1/api/unloading/base", Map.of("deviceSn", sn, "ratedLoad", 1000, "deviceName", "改")).getIntValue("code"));
        // The first real push carries weightStatus 2 and inclinationYStatus 1, which produce the
        // two alarms and two carousel rows checked below. The second push is newer and has no
        // statuses. The third is for the unknown serial.
        postJson("/v1/api/unloading/real", Map.of("deviceSn", sn, "time", time, "realLoad", 1200, "inclinationY", 4, "weightStatus", 2, "inclinationYStatus", 1));
        postJson("/v1/api/unloading/real", Map.of("deviceSn", sn, "time", new Date(), "realLoad", 100));
        postJson("/v1/api/unloading/real", Map.of("deviceSn", none, "realLoad", 1, "weightStatus", 2));
        token = t;
        EngUnloadingBase b = baseService.getById(id);
        // ratedLoad comes from the base push. alarmLevel and alarmTime come from the first real
        // push, and the later push without statuses leaves them as they were.
        assertEquals(Arrays.asList(1000, 1, time), Arrays.asList(b.getRatedLoad(), b.getAlarmLevel(), b.getAlarmTime()));
        // Both pushes for sn are stored as real records. getNewestByCode shows the later push's
        // load of 100, and nothing is stored for the unknown serial.
        assertEquals(2, get("/engUnloadingRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(100, get("/engUnloadingRecord/getNewestByCode", "projectId", pid, "deviceCode", sn).getJSONObject("data").getIntValue("realLoad"));
        assertEquals(0, realService.count(Wrappers.lambdaQuery(EngUnloadingReal.class).eq(EngUnloadingReal::getDeviceSn, none)));
        JSONArray alarms = get("/engUnloadingAlarm/page", "projectId", pid, "state", 1, "type", 1).getJSONObject("data").getJSONArray("list");
        // Filtering on type 1 leaves exactly one alarm. Its value is the pushed load 1200 as a
        // string, and its level is 2.
        assertEquals(Arrays.asList(1, "1200", 2), Arrays.asList(alarms.size(), alarms.getJSONObject(0).getString("value"), alarms.getJSONObject(0).getIntValue("level")));
        EngUnloadingAlarm a = alarmService.getById(alarms.getJSONObject(0).getLong("id"));
        assertEquals(time, a.getTimer());
        // The alarm keeps the push time and points through realId to the real record it was raised
        // from.
        assertNotNull(realService.getById(a.getRealId()));
        assertEquals(2, alarmService.count(Wrappers.lambdaQuery(EngUnloadingAlarm.class).eq(EngUnloadingAlarm::getProjectId, pid).eq(EngUnloadingAlarm::getState, 1)));
        assertEquals(2, carouselService.count(Wrappers.lambdaQuery(MessageAlarmCarousel.class).eq(MessageAlarmCarousel::getProjectId, pid).eq(MessageAlarmCarousel::getTime, time)));
    }
}
