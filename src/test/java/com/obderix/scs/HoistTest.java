/*
 * Integration tests for the hoist module, mostly driving its HTTP endpoints through the ApiTest
 * helpers and checking both the returned code and rows read back through the services. Each test
 * seeds rows straight through the services, then queries or changes them over HTTP, so controller
 * checks are exercised against known data. newProject gives each test its own project, and
 * unique() suffixes keep serials, id cards and phones from colliding across tests. foreignProject
 * supplies a project the caller may not use, and every call naming it here expects 1003. The
 * statistics test calls the scheduled task bean directly instead of waiting for a schedule.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.EngHoistProjectTask;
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
 * 施工升降机：设备、司机、记录、报警、推送用户与报警统计任务
 */
class HoistTest extends ApiTest {

    /**
     * The services seed rows without going through the controllers, and read back what an endpoint
     * wrote so the test can check columns the response doesn't return.
     */
    @Autowired LaborPersonService personService;
    @Autowired MessageAlarmCarouselService carouselService;
    @Autowired EngHoistBaseService baseService;
    @Autowired EngHoistDriverService driverService;
    @Autowired EngHoistRealService realService;
    @Autowired EngHoistNewestService newestService;
    @Autowired EngHoistWorkService workService;
    @Autowired EngHoistAlarmService alarmService;
    @Autowired EventSetUpService eventSetUpService;
    @Autowired StatEngHoistAlarmHourCountService hourService;
    @Autowired StatEngHoistAlarmDayCountService dayService;
    /**
     * The statistics job bean, called directly in alarmStatistics so the hour and day rollups run
     * on demand.
     */
    @Autowired EngHoistProjectTask task;

    /**
     * Saves an active, undeleted person in the given project and returns it with its generated id,
     * so tests can bind it to a device by personId or match it by id card.
     */
    private LaborPerson worker(Long projectId, String name) {
        LaborPerson p = new LaborPerson();
        p.setName(name);
        // The id card and phone carry unique() so a second worker in the same run doesn't collide
        // with the first.
        p.setIdCard("1101" + unique());
        p.setTel("138" + unique());
        p.setProjectId(projectId);
        p.setState(1);
        p.setDeleted(0);
        personService.save(p);
        return p;
    }

    /**
     * Seeds a device row directly, bypassing the save endpoint and its project-rights and
     * duplicate-serial checks; used where a device must exist in a project the caller can't write
     * to.
     */
    private EngHoistBase device(Long projectId, String sn) {
        EngHoistBase b = new EngHoistBase();
        b.setProjectId(projectId);
        b.setDeviceSn(sn);
        b.setDeviceName("升降机" + sn);
        // devicePushes later expects the stored name to still be this seeded "升降机" plus serial
        // after a base push.
        b.setInOutState(1);
        b.setState(1);
        baseService.save(b);
        return b;
    }

    /**
     * Seeds one alarm with state 1, the value that handling turns to 0 in the alarms test; level
     * and type come from the caller.
     */
    private EngHoistAlarm alarm(Long projectId, String sn, long type, int level, Date time) {
        EngHoistAlarm a = new EngHoistAlarm();
        a.setProjectId(projectId);
        a.setDeviceSn(sn);
        a.setDeviceName("升降机" + sn);
        a.setTypeId(type);
        a.setLevel(level);
        a.setState(1);
        a.setHoistTime(time);
        alarmService.save(a);
        return a;
    }

    /**
     * The save endpoint's response isn't read for the new id, so it is found again by serial; this
     * relies on the unique() serial matching exactly one row.
     */
    private Long idOf(String sn) {
        return baseService.getOne(Wrappers.lambdaQuery(EngHoistBase.class).eq(EngHoistBase::getDeviceSn, sn)).getId();
    }

    @Test
    void devices() throws Exception {
        Long pid = newProject();
        LaborPerson driver = worker(pid, "张司机");
        String sn1 = "H" + unique(), sn2 = "H" + unique();
        // Binding the worker at save time is what lets getInfoById below report the driver's name
        // and id card.
        assertEquals(200, postJson("/engHoistBase/save", Map.of("projectId", pid, "deviceSn", sn1, "deviceName", "一号", "personId", driver.getId())).getIntValue("code"));
        assertEquals(200, postJson("/engHoistBase/save", Map.of("projectId", pid, "deviceSn", sn2, "deviceName", "二号")).getIntValue("code"));
        // Saving the same serial again in the same project is rejected with 1006.
        assertEquals(1006, postJson("/engHoistBase/save", Map.of("projectId", pid, "deviceSn", sn1)).getIntValue("code"));
        // isRepeat answers 500 when the serial is already taken in the project and 200 for a fresh
        // one.
        assertEquals(500, get("/engHoistBase/isRepeat", "code", sn1, "projectId", pid).getIntValue("code"));
        assertEquals(200, get("/engHoistBase/isRepeat", "code", "H" + unique(), "projectId", pid).getIntValue("code"));
        assertEquals(2, get("/engHoistBase/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        Long id1 = idOf(sn1), id2 = idOf(sn2);
        JSONObject info = get("/engHoistBase/getInfoById", "id", id1).getJSONObject("data");
        assertEquals("张司机", info.getString("driverName"));
        assertEquals(driver.getIdCard(), info.getString("idCardNo"));
        // Passing personId on update fills the device's phone from that person's tel, checked on
        // the next line straight from the table.
        assertEquals(200, postJson("/engHoistBase/updateById", Map.of("id", id2, "deviceName", "二号改", "personId", driver.getId())).getIntValue("code"));
        assertEquals(driver.getTel(), baseService.getById(id2).getPhone());
        // outWarehouse drops the device from getList (2 becomes 1) and inWarehouse brings it back
        // (1 becomes 2).
        assertEquals(200, postJson("/engHoistBase/outWarehouse", Map.of("id", id2)).getIntValue("code"));
        assertEquals(1, get("/engHoistBase/getList", "projectId", pid).getJSONArray("data").size());
        assertEquals(200, postJson("/engHoistBase/inWarehouse", Map.of("id", id2)).getIntValue("code"));
        assertEquals(2, get("/engHoistBase/getList", "projectId", pid).getJSONArray("data").size());
        // Sets the first device's state to 1 directly before the counts below are read.
        baseService.update(Wrappers.lambdaUpdate(EngHoistBase.class).set(EngHoistBase::getState, 1).eq(EngHoistBase::getId, id1));
        alarm(pid, sn1, 1, 1, new Date());
        alarm(pid, sn1, 2, 2, new Date());
        alarm(pid, sn2, 2, 2, new Date());
        // Dated two days back, this fourth alarm is the one left out of both counts below.
        alarm(pid, sn1, 2, 2, DateUtils.getIntDate(-2));
        JSONObject count = get("/engHoistBase/getCountInfo", "projectId", pid).getJSONObject("data");
        // Two devices give count 2; of the four alarms, the three stamped now give alarmCount 3.
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(count.getIntValue("count"), count.getIntValue("inCount"), count.getIntValue("alarmCount")));
        JSONObject state = get("/engHoistBase/getAlarmStateCount", "projectId", pid, "deviceCode", sn1).getJSONObject("data");
        // For sn1 today there is one level 1 and one level 2 alarm, counted as one warning and one
        // alarm; the older level 2 alarm adds nothing.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(state.getIntValue("warnCount"), state.getIntValue("alarmCount")));
        for (String name : Arrays.asList("张司机", "王司机")) {
            EngHoistDriver d = new EngHoistDriver();
            d.setDeviceSn(sn1);
            d.setDriverName(name);
            d.setProjectId(pid);
            driverService.save(d);
        }
        // History is looked up by device id but the driver rows were stored by serial only, so
        // both rows for sn1 come back.
        assertEquals(2, get("/engHoistBase/getDriverHistoryByHoistId", "id", id1).getJSONArray("data").size());
        assertEquals(200, postJson("/engHoistBase/removeByIds", Arrays.asList(id1, id2)).getIntValue("code"));
        // Removing an id that was already removed returns 1005.
        assertEquals(1005, postJson("/engHoistBase/removeByIds", Collections.singletonList(id1)).getIntValue("code"));
    }

    @Test
    void deviceErrors() throws Exception {
        Long pid = newProject(), other = foreignProject();
        EngHoistBase mine = device(pid, "H" + unique()), theirs = device(other, "H" + unique());
        // A save without projectId fails with 1004 before any other check.
        assertEquals(1004, postJson("/engHoistBase/save", Map.of("deviceSn", "H" + unique())).getIntValue("code"));
        assertEquals(1003, postJson("/engHoistBase/save", Map.of("projectId", other, "deviceSn", "H" + unique())).getIntValue("code"));
        // Even in the caller's own project, binding a person who belongs to another project fails
        // with 1003.
        assertEquals(1003, postJson("/engHoistBase/save", Map.of("projectId", pid, "deviceSn", "H" + unique(), "personId", worker(other, "外").getId())).getIntValue("code"));
        assertEquals(1004, get("/engHoistBase/getInfoById").getIntValue("code"));
        // An id that matches no row gives 1013, while a row in another project gives 1003.
        assertEquals(1013, get("/engHoistBase/getInfoById", "id", -1).getIntValue("code"));
        assertEquals(1003, get("/engHoistBase/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1013, postJson("/engHoistBase/updateById", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, postJson("/engHoistBase/outWarehouse", Map.of("id", theirs.getId())).getIntValue("code"));
        // One foreign id in the batch rejects the whole removal with 1003.
        assertEquals(1003, postJson("/engHoistBase/removeByIds", Arrays.asList(mine.getId(), theirs.getId())).getIntValue("code"));
        assertEquals(1003, get("/engHoistBase/getCountInfo", "projectId", other).getIntValue("code"));
        // Without deviceCode the alarm state count returns 1004.
        assertEquals(1004, get("/engHoistBase/getAlarmStateCount", "projectId", pid).getIntValue("code"));
        assertEquals(1003, get("/engHoistBase/getAlarmStateCount", "projectId", foreignProject(), "deviceCode", "X" + unique()).getIntValue("code"));
        assertEquals(1013, get("/engHoistBase/getDriverHistoryByHoistId", "id", -1).getIntValue("code"));
    }

    @Test
    void drivers() throws Exception {
        String sn = "H" + unique();
        Long pid = newProject();
        // Three driver rows for one serial, dated zero, one and two days back.
        for (int i = 0; i < 3; i++) {
            EngHoistDriver d = new EngHoistDriver();
            d.setProjectId(pid);
            d.setDeviceSn(sn);
            d.setDriverName("司机" + i);
            d.setTime(DateUtils.getIntDate(-i));
            driverService.save(d);
        }
        // A page size of 2 returns two rows while the total still reports all three.
        JSONObject page = get("/engHoistDriver/page", "projectId", pid, "deviceSn", sn, "pageNum", 1, "pageSize", 2).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("list").size());
        long now = System.currentTimeMillis();
        // A window from 36 hours ago to one minute ahead holds the rows from today and one day
        // back, so the total is 2.
        assertEquals(2, get("/engHoistDriver/page", "projectId", pid, "deviceSn", sn, "startTime", now - 36 * 3600_000L, "endTime", now + 60_000).getJSONObject("data").getIntValue("total"));
        // Paging a serial with no driver rows returns 500 rather than an empty page.
        assertEquals(500, get("/engHoistDriver/page", "projectId", pid, "deviceSn", "H" + unique()).getIntValue("code"));
        // 司机记录只按有权的项目查询
        assertEquals(1003, get("/engHoistDriver/page", "projectId", foreignProject(), "deviceSn", sn).getIntValue("code"));
        assertEquals(1004, get("/engHoistDriver/page", "deviceSn", sn).getIntValue("code"));
    }

    @Test
    void records() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn1 = "H" + unique(), sn2 = "H" + unique();
        // After the loop these hold the ids from the last tuple, the one in the foreign project,
        // used for the 1003 checks below.
        Long theirReal = null, theirWork = null;
        // Each tuple is project, serial, and a negative offset passed to getIntDate; the same
        // real, newest and work rows are written for each.
        for (Object[] r : new Object[][]{{pid, sn1, 2}, {pid, sn1, 1}, {pid, sn2, 0}, {other, sn1, 0}}) {
            EngHoistReal real = new EngHoistReal();
            real.setProjectId((Long) r[0]);
            real.setDeviceSn((String) r[1]);
            real.setHoistTime(DateUtils.getIntDate(10, -(int) r[2]));
            real.setWeight(1.5);
            realService.save(real);
            EngHoistNewest newest = new EngHoistNewest();
            newest.setProjectId((Long) r[0]);
            newest.setDeviceSn((String) r[1]);
            newest.setHoistTime(real.getHoistTime());
            newestService.save(newest);
            EngHoistWork work = new EngHoistWork();
            work.setProjectId((Long) r[0]);
            work.setDeviceSn((String) r[1]);
            work.setTime(real.getHoistTime());
            workService.save(work);
            theirReal = real.getId();
            theirWork = work.getId();
        }
        // Three of the four tuples belong to this project; the fourth is foreign and is not
        // counted.
        assertEquals(3, get("/engHoistRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        long now = System.currentTimeMillis();
        // Of sn1's two rows, at offsets 2 and 1, only one falls in the last 90 minutes.
        JSONArray reals = get("/engHoistRecord/pageReal", "projectId", pid, "deviceSn", sn1, "startTime", now - 90 * 60_000, "endTime", now).getJSONObject("data").getJSONArray("list");
        assertEquals(1, reals.size());
        assertEquals(1.5, get("/engHoistRecord/getRealInfo", "id", reals.getJSONObject(0).getLong("id")).getJSONObject("data").getDoubleValue("weight"));
        assertEquals(3, get("/engHoistRecord/pageNewest", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(sn2, get("/engHoistRecord/getNewestByCode", "projectId", pid, "deviceCode", sn2).getJSONObject("data").getString("deviceSn"));
        JSONArray works = get("/engHoistRecord/pageWork", "projectId", pid, "deviceSn", sn1).getJSONObject("data").getJSONArray("list");
        // Without a time window both sn1 work rows are listed.
        assertEquals(2, works.size());
        assertEquals(sn1, get("/engHoistRecord/getWorkInfo", "id", works.getJSONObject(0).getLong("id")).getJSONObject("data").getString("deviceSn"));
        // 错误：缺项目、他人项目、无记录
        assertEquals(1004, get("/engHoistRecord/pageReal").getIntValue("code"));
        assertEquals(1003, get("/engHoistRecord/pageWork", "projectId", other).getIntValue("code"));
        assertEquals(1003, get("/engHoistRecord/getRealInfo", "id", theirReal).getIntValue("code"));
        assertEquals(1003, get("/engHoistRecord/getWorkInfo", "id", theirWork).getIntValue("code"));
        assertEquals(1003, get("/engHoistRecord/getNewestByCode", "projectId", other, "deviceCode", sn1).getIntValue("code"));
        // A serial with no newest row in an allowed project gives 1013.
        assertEquals(1013, get("/engHoistRecord/getNewestByCode", "projectId", pid, "deviceCode", "none").getIntValue("code"));
        assertEquals(1013, get("/engHoistRecord/getRealInfo", "id", -1).getIntValue("code"));
    }

    @Test
    void alarms() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn = "H" + unique();
        EngHoistAlarm a1 = alarm(pid, sn, 1, 1, DateUtils.getIntDate(10, -2));
        EngHoistAlarm a2 = alarm(pid, sn, 2, 2, DateUtils.getIntDate(10, -1));
        alarm(pid, "H" + unique(), 2, 2, new Date());
        EngHoistAlarm theirs = alarm(other, sn, 1, 2, new Date());
        assertEquals(3, get("/engHoistAlarm/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // Only a2 matches this serial with level 2, type 2 and state 1, so it is first in the
        // list.
        JSONArray list = get("/engHoistAlarm/page", "projectId", pid, "deviceSn", sn, "level", 2, "type", 2, "state", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(a2.getId(), list.getJSONObject(0).getLong("id"));
        // exceptionId removes a2 from the results, leaving a1 as the first row for the serial.
        assertEquals(a1.getId(), get("/engHoistAlarm/page", "projectId", pid, "deviceSn", sn, "exceptionId", a2.getId()).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("id"));
        // Type id 2 is reported with the name "高度".
        assertEquals("高度", get("/engHoistAlarm/getInfoById", "id", a2.getId()).getJSONObject("data").getString("typeName"));
        // The type list has seven entries.
        assertEquals(7, get("/engHoistAlarm/getTypeList").getJSONArray("data").size());
        // verify is false while no push user is bound, and handling is then refused with 1003.
        assertFalse(get("/engHoistAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(1003, postJson("/engHoistAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        postJson("/engHoistUserRef/binding", Map.of("projectId", pid, "ids", Collections.singletonList(1)));
        // Binding user 1 as a push user is what makes verify true and lets the handle call
        // succeed.
        assertTrue(get("/engHoistAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(200, postJson("/engHoistAlarm/handle", Map.of("id", a1.getId(), "processingContent", "已复位")).getIntValue("code"));
        JSONObject handled = get("/engHoistAlarm/getInfoById", "id", a1.getId()).getJSONObject("data");
        // A handled alarm moves from state 1 to 0 and records the handling user's name.
        assertEquals(Arrays.asList(0, "管理员"), Arrays.asList(handled.getIntValue("state"), handled.getString("userName")));
        // Handling an alarm a second time returns 1012.
        assertEquals(1012, postJson("/engHoistAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        assertEquals(1013, postJson("/engHoistAlarm/handle", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, get("/engHoistAlarm/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1003, get("/engHoistAlarm/page", "projectId", other).getIntValue("code"));
        assertEquals(1004, get("/engHoistAlarm/verify").getIntValue("code"));
    }

    @Test
    void pushUsers() throws Exception {
        Long pid = newProject();
        EventSetUp event = new EventSetUp();
        event.setProjectId(pid);
        event.setType("升降机");
        eventSetUpService.save(event);
        // With nothing bound yet, the bound-user query answers 1013 instead of an empty list.
        assertEquals(1013, get("/engHoistUserRef/getBindingUser", "projectId", pid).getIntValue("code"));
        // Binding two users writes 2 into the receiver count of the project's "升降机" event setting.
        assertEquals(200, postJson("/engHoistUserRef/binding", Map.of("projectId", pid, "ids", Arrays.asList(1, 2))).getIntValue("code"));
        assertEquals(2, eventSetUpService.getById(event.getId()).getReceiver());
        JSONArray users = get("/engHoistUserRef/getBindingUser", "projectId", pid).getJSONArray("data");
        assertEquals("管理员", users.getJSONObject(0).getString("realName"));
        assertEquals(200, postJson("/engHoistUserRef/removeBindingUser", Map.of("projectId", pid, "ids", Collections.singletonList(2))).getIntValue("code"));
        // Unbinding one of the two users brings the receiver count down from 2 to 1.
        assertEquals(1, eventSetUpService.getById(event.getId()).getReceiver());
        // An unbind request without ids fails with 1004.
        assertEquals(1004, postJson("/engHoistUserRef/removeBindingUser", Map.of("projectId", pid)).getIntValue("code"));
        assertEquals(1003, postJson("/engHoistUserRef/binding", Map.of("projectId", foreignProject(), "ids", Collections.singletonList(1))).getIntValue("code"));
        assertEquals(1004, get("/engHoistUserRef/getBindingUser").getIntValue("code"));
        // 此处的项目权限校验在try之外，抛出的拒绝同样以JSON返回
        assertEquals(1003, get("/engHoistUserRef/getBindingUser", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarmStatistics() throws Exception {
        Long pid = newProject();
        Date hourAgo = DateUtils.getIntDate(10, -1);
        // The hour-of-day of one hour ago, used both to clear that slot and to index the hourly
        // series below.
        int hour = Integer.parseInt(DateUtils.H.format(hourAgo));
        // Clears rows for that date and hour so rows left by earlier runs don't mix with what the
        // job writes now.
        hourService.remove(Wrappers.lambdaQuery(StatEngHoistAlarmHourCount.class)
                .eq(StatEngHoistAlarmHourCount::getDate, DateUtils.YMD.format(hourAgo)).eq(StatEngHoistAlarmHourCount::getHour, hour));
        // Three alarms an hour ago (two of type 1, one of type 2) and one of type 2 now.
        alarm(pid, "H1", 1, 2, hourAgo);
        alarm(pid, "H1", 1, 1, hourAgo);
        alarm(pid, "H1", 2, 2, hourAgo);
        alarm(pid, "H1", 2, 2, new Date());
        task.engHoistAlarmHourCount();
        List<StatEngHoistAlarmHourCount> hours = hourService.list(Wrappers.lambdaQuery(StatEngHoistAlarmHourCount.class)
                .eq(StatEngHoistAlarmHourCount::getProjectId, pid).orderByAsc(StatEngHoistAlarmHourCount::getType));
        // Ordered by type, the hour job gives type 1 a count of 2 and type 2 a count of 1; the
        // alarm stamped now isn't counted.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(hours.get(0).getCount(), hours.get(1).getCount()));
        // 事件中心只显示今天的小时统计；零点后的第一个小时里上一小时属于昨天
        if (DateUtils.getToday().equals(DateUtils.YMD.format(hourAgo))) {
            // The hourly series at that hour holds the total of all three alarms from an hour ago.
            assertEquals(3, series(get("/eventCenter/getEngHoistAlarmHourStat", "projectId", pid), null).getIntValue(hour));
            JSONArray day = get("/eventCenter/getEngHoistAlarmCount", "projectId", pid, "type", 2).getJSONArray("data");
            // With type 2 the day count lists names with counts, "载重" with 2 and "高度" with 1,
            // which match the type 1 and type 2 hour counts above.
            assertEquals("载重:2,高度:1", day.getJSONObject(0).getString("name") + ":" + day.getJSONObject(0).getIntValue("count")
                    + "," + day.getJSONObject(1).getString("name") + ":" + day.getJSONObject(1).getIntValue("count"));
            assertEquals(2, get("/eventCenter/getEngHoistAlarmCount", "projectId", pid, "type", 1).getJSONArray("data").size());
        }

        pid = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // Clears yesterday's day rows so the day job writes a fresh row for this project.
        dayService.remove(Wrappers.lambdaQuery(StatEngHoistAlarmDayCount.class).eq(StatEngHoistAlarmDayCount::getDate, DateUtils.YMD.format(yesterday)));
        // Two hour rows for yesterday, at hours 3 and 9, each with a count equal to its hour, so
        // the day job sums them to 3 + 9 = 12.
        for (int h : new int[]{3, 9}) {
            StatEngHoistAlarmHourCount c = new StatEngHoistAlarmHourCount();
            c.setProjectId(pid);
            c.setDate(yesterday);
            c.setHour(h);
            c.setType(7L);
            c.setCount(h);
            hourService.save(c);
        }
        task.engHoistAlarmDayCount();
        // Polls at most 50 times at 200 ms, about 10 seconds, until a day row appears for this
        // project.
        for (int i = 0; i < 50 && dayService.count(Wrappers.lambdaQuery(StatEngHoistAlarmDayCount.class).eq(StatEngHoistAlarmDayCount::getProjectId, pid)) == 0; i++) {
            Thread.sleep(200); // 日统计是异步执行的
        }
        JSONArray days = series(get("/eventCenter/getEngHoistAlarmDayStat", "projectId", pid), null);
        // The series ends with today, still 0, and the entry before it is yesterday's 12.
        assertEquals(12, days.getIntValue(days.size() - 2));
        assertEquals(0, days.getIntValue(days.size() - 1));
    }

    /** 设备推送（免登录）：基础信息、实时、报警与轮播、工作循环、司机；未知设备不记录 */
    @Test
    void devicePushes() throws Exception {
        Long pid = newProject();
        String sn = "H" + unique(), none = "H" + unique();
        Long id = device(pid, sn).getId();
        LaborPerson driver = worker(pid, "推司机");
        // Clearing the token makes the push calls without login; it is restored before the checks
        // that need it.
        String t = token;
        token = null;
        // The base push stores maxAlarmWeight, yet the stored device name stays the seeded one, as
        // checked below.
        assertEquals(200, postJson("/v1/api/hoist/base", Map.of("deviceSn", sn, "maxAlarmWeight", 2000, "deviceName", "改")).getIntValue("code"));
        postJson("/v1/api/hoist/real", Map.of("deviceSn", sn, "hoistTime", new Date(), "weight", 500, "height", 12));
        postJson("/v1/api/hoist/real", Map.of("deviceSn", sn, "hoistTime", new Date(), "weight", 600, "height", 20));
        // One alarm push raising three flags, front door lock, weight and tilt, yields the three
        // alarms and three carousel rows counted below.
        postJson("/v1/api/hoist/alarm", Map.of("deviceSn", sn, "hoistTime", new Date(), "frontDoorLock", 1, "weightAlarm", 2, "weight", 2100,
                "tiltAlarm", 1, "realTimeGradient1", 1.5, "realTimeGradient2", 0.2));
        // A push for a serial with no device row stores nothing, checked by the zero count further
        // down.
        postJson("/v1/api/hoist/alarm", Map.of("deviceSn", none, "weightAlarm", 2, "weight", 2100));
        postJson("/v1/api/hoist/work", Map.of("deviceSn", sn, "time", new Date()));
        // The driver push finds the worker by id card and writes that name onto the device.
        postJson("/v1/api/hoist/driver", Map.of("deviceSn", sn, "idCardNo", driver.getIdCard()));
        token = t;
        EngHoistBase b = baseService.getById(id);
        assertEquals(Arrays.asList(2000.0, "升降机" + sn, "推司机"), Arrays.asList(b.getMaxAlarmWeight(), b.getDeviceName(), b.getDriverName()));
        assertEquals(2, get("/engHoistRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // The newest record keeps the later real push's weight, 600, not the earlier 500.
        assertEquals(600, get("/engHoistRecord/getNewestByCode", "projectId", pid, "deviceCode", sn).getJSONObject("data").getIntValue("weight"));
        JSONArray alarms = get("/engHoistAlarm/page", "projectId", pid, "state", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(3, alarms.size());
        // The weight alarm is type 1, level 2, and stores the pushed weight as "2100.0".
        assertEquals("2100.0", get("/engHoistAlarm/page", "projectId", pid, "type", 1, "level", 2).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("value"));
        // The tilt alarm is type 4, level 1, and its value joins both gradients as
        // "倾角X:1.5,倾角Y:0.2".
        assertEquals("倾角X:1.5,倾角Y:0.2", get("/engHoistAlarm/page", "projectId", pid, "type", 4, "level", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("value"));
        assertEquals(0, alarmService.count(Wrappers.lambdaQuery(EngHoistAlarm.class).eq(EngHoistAlarm::getDeviceSn, none)));
        // Each of the three alarms also adds a carousel row with device type 6 for this project.
        assertEquals(3, carouselService.count(Wrappers.lambdaQuery(MessageAlarmCarousel.class).eq(MessageAlarmCarousel::getProjectId, pid).eq(MessageAlarmCarousel::getDeviceType, 6)));
        assertEquals(1, get("/engHoistRecord/pageWork", "projectId", pid, "deviceSn", sn).getJSONObject("data").getIntValue("total"));
        assertEquals(1, get("/engHoistDriver/page", "projectId", pid, "deviceSn", sn).getJSONObject("data").getIntValue("total"));
    }
}
