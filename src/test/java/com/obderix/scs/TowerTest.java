/*
 * Exercises the tower-crane HTTP endpoints end to end with the ApiTest helpers. Each test seeds
 * rows straight through the services, calls the endpoints and checks the returned code and data.
 * Every test starts from newProject and asserts exact totals for the rows it saved under that
 * project; rows placed under foreignProject are expected to answer code 1003. Serial numbers get a
 * unique() suffix so repeated runs do not collide. alarmStatistics runs the hour and day counting
 * tasks directly and then reads the event-center series; devicePushes clears the token to call the
 * device push endpoints and restores it before reading back.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.EngTowerProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.http.MediaType;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 塔吊：设备、司机、记录、报警、推送用户与报警统计任务
 */
class TowerTest extends ApiTest {

    /**
     * These services let the tests seed and read rows directly, beside the controller calls.
     */
    @Autowired LaborPersonService personService;
    @Autowired MessageAlarmCarouselService carouselService;
    @Autowired EngTowerBaseService baseService;
    @Autowired EngTowerDriverService driverService;
    @Autowired EngTowerRealService realService;
    @Autowired EngTowerNewestService newestService;
    @Autowired EngTowerWorkService workService;
    @Autowired EngTowerAlarmService alarmService;
    @Autowired EventSetUpService eventSetUpService;
    @Autowired StatEngTowerAlarmHourCountService hourService;
    @Autowired StatEngTowerAlarmDayCountService dayService;
    /**
     * The hour and day alarm counting methods are invoked directly in alarmStatistics rather than
     * waiting for a schedule.
     */
    @Autowired EngTowerProjectTask task;

    /**
     * Saves an active, undeleted person in the given project and returns it with its generated id.
     * devices later matches this id card and phone against what the tower endpoints return.
     */
    private LaborPerson worker(Long projectId, String name) {
        LaborPerson p = new LaborPerson();
        p.setName(name);
        // The unique suffixes keep id card and phone distinct per call, so a tower lookup by id
        // card finds exactly this person.
        p.setIdCard("1101" + unique());
        p.setTel("138" + unique());
        p.setProjectId(projectId);
        p.setState(1);
        p.setDeleted(0);
        personService.save(p);
        return p;
    }

    /**
     * Saves a device with state 1 and inOutState 1. Its name is built from the serial, and
     * devicePushes expects that name to survive a base push that sends another name.
     */
    private EngTowerBase device(Long projectId, String sn) {
        EngTowerBase b = new EngTowerBase();
        b.setProjectId(projectId);
        b.setDeviceSn(sn);
        b.setDeviceName("塔吊" + sn);
        b.setInOutState(1);
        b.setState(1);
        baseService.save(b);
        return b;
    }

    /**
     * Saves an open alarm (state 1, which handling turns to 0 in the alarms test). It has the
     * given type, level and crane time, and the statistics read that crane time to place it in an
     * hour or a day.
     */
    private EngTowerAlarm alarm(Long projectId, String sn, long type, int level, Date time) {
        EngTowerAlarm a = new EngTowerAlarm();
        a.setProjectId(projectId);
        a.setDeviceSn(sn);
        a.setDeviceName("塔吊" + sn);
        a.setTypeId(type);
        a.setLevel(level);
        a.setState(1);
        a.setCraneTime(time);
        alarmService.save(a);
        return a;
    }

    /**
     * Devices created through the save endpoint return no id, so this recovers the id by querying
     * on the serial number.
     */
    private Long idOf(String sn) {
        return baseService.getOne(Wrappers.lambdaQuery(EngTowerBase.class).eq(EngTowerBase::getDeviceSn, sn)).getId();
    }

    @Test
    void devices() throws Exception {
        Long pid = newProject();
        LaborPerson driver = worker(pid, "张司机");
        String sn1 = "T" + unique(), sn2 = "T" + unique();
        // Only the first device is saved with a driver, so getInfoById on it can return that
        // person's name and id card.
        assertEquals(200, postJson("/engTowerBase/save", Map.of("projectId", pid, "deviceSn", sn1, "deviceName", "一号", "personId", driver.getId())).getIntValue("code"));
        assertEquals(200, postJson("/engTowerBase/save", Map.of("projectId", pid, "deviceSn", sn2, "deviceName", "二号")).getIntValue("code"));
        // A second save of sn1 in the same project is expected to answer 1006 instead of adding a
        // duplicate.
        assertEquals(1006, postJson("/engTowerBase/save", Map.of("projectId", pid, "deviceSn", sn1)).getIntValue("code"));
        // isRepeat answers 500 for a serial already taken in the project and 200 for a fresh one.
        assertEquals(500, get("/engTowerBase/isRepeat", "code", sn1, "projectId", pid).getIntValue("code"));
        assertEquals(200, get("/engTowerBase/isRepeat", "code", "T" + unique(), "projectId", pid).getIntValue("code"));
        assertEquals(2, get("/engTowerBase/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        Long id1 = idOf(sn1), id2 = idOf(sn2);
        JSONObject info = get("/engTowerBase/getInfoById", "id", id1).getJSONObject("data");
        assertEquals("张司机", info.getString("driverName"));
        assertEquals(driver.getIdCard(), info.getString("idCardNo"));
        // Updating device two with personId is expected to copy that person's phone onto the
        // device, as the next line reads back.
        assertEquals(200, postJson("/engTowerBase/updateById", Map.of("id", id2, "deviceName", "二号改", "personId", driver.getId())).getIntValue("code"));
        assertEquals(driver.getTel(), baseService.getById(id2).getPhone());
        // After outWarehouse, getList returns only one of the two devices; inWarehouse brings the
        // count back to 2.
        assertEquals(200, postJson("/engTowerBase/outWarehouse", Map.of("id", id2)).getIntValue("code"));
        assertEquals(1, get("/engTowerBase/getList", "projectId", pid).getJSONArray("data").size());
        assertEquals(200, postJson("/engTowerBase/inWarehouse", Map.of("id", id2)).getIntValue("code"));
        assertEquals(2, get("/engTowerBase/getList", "projectId", pid).getJSONArray("data").size());
        // This forces device one to state 1 straight in the table, and the expected inCount of 1
        // below matches that single device.
        baseService.update(Wrappers.lambdaUpdate(EngTowerBase.class).set(EngTowerBase::getState, 1).eq(EngTowerBase::getId, id1));
        // Three alarms are dated now (two on sn1, one on sn2) and one on sn1 is two days back; the
        // expected alarmCount of 3 leaves the old one out.
        alarm(pid, sn1, 1, 1, new Date());
        alarm(pid, sn1, 2, 2, new Date());
        alarm(pid, sn2, 2, 2, new Date());
        alarm(pid, sn1, 2, 2, DateUtils.getIntDate(-2));
        JSONObject count = get("/engTowerBase/getCountInfo", "projectId", pid).getJSONObject("data");
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(count.getIntValue("count"), count.getIntValue("inCount"), count.getIntValue("alarmCount")));
        // For sn1 the expectation is one warning and one alarm. That matches today's level 1 and
        // level 2 rows, without the level 2 row from two days ago.
        JSONObject state = get("/engTowerBase/getAlarmStateCount", "projectId", pid, "deviceCode", sn1).getJSONObject("data");
        assertEquals(Arrays.asList(1, 1), Arrays.asList(state.getIntValue("warnCount"), state.getIntValue("alarmCount")));
        // Two driver rows on sn1 make up the history that getDriverHistoryByTowerId returns for
        // id1.
        for (String name : Arrays.asList("张司机", "王司机")) {
            EngTowerDriver d = new EngTowerDriver();
            d.setDeviceSn(sn1);
            d.setDriverName(name);
            d.setProjectId(pid);
            driverService.save(d);
        }
        assertEquals(2, get("/engTowerBase/getDriverHistoryByTowerId", "id", id1).getJSONArray("data").size());
        // Removing both ids succeeds; removing id1 again is expected to answer 1005.
        assertEquals(200, postJson("/engTowerBase/removeByIds", Arrays.asList(id1, id2)).getIntValue("code"));
        assertEquals(1005, postJson("/engTowerBase/removeByIds", Collections.singletonList(id1)).getIntValue("code"));
    }

    @Test
    void deviceErrors() throws Exception {
        // other is a project outside the caller's reach, so each request touching it or its rows
        // should answer 1003.
        Long pid = newProject(), other = foreignProject();
        EngTowerBase mine = device(pid, "T" + unique()), theirs = device(other, "T" + unique());
        // A save without projectId is expected to answer 1004.
        assertEquals(1004, postJson("/engTowerBase/save", Map.of("deviceSn", "T" + unique())).getIntValue("code"));
        assertEquals(1003, postJson("/engTowerBase/save", Map.of("projectId", other, "deviceSn", "T" + unique())).getIntValue("code"));
        // Even within the caller's own project, a driver taken from the foreign project makes the
        // save answer 1003.
        assertEquals(1003, postJson("/engTowerBase/save", Map.of("projectId", pid, "deviceSn", "T" + unique(), "personId", worker(other, "外").getId())).getIntValue("code"));
        // getInfoById answers 1004 both when id is absent and when it is -1, while updateById with
        // -1 answers 1013.
        assertEquals(1004, get("/engTowerBase/getInfoById").getIntValue("code"));
        assertEquals(1004, get("/engTowerBase/getInfoById", "id", -1).getIntValue("code"));
        assertEquals(1003, get("/engTowerBase/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1013, postJson("/engTowerBase/updateById", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, postJson("/engTowerBase/outWarehouse", Map.of("id", theirs.getId())).getIntValue("code"));
        // A removal list mixing an own id with a foreign one is rejected as a whole with 1003.
        assertEquals(1003, postJson("/engTowerBase/removeByIds", Arrays.asList(mine.getId(), theirs.getId())).getIntValue("code"));
        assertEquals(1003, get("/engTowerBase/getCountInfo", "projectId", other).getIntValue("code"));
        // getAlarmStateCount without deviceCode is expected to answer 1004.
        assertEquals(1004, get("/engTowerBase/getAlarmStateCount", "projectId", pid).getIntValue("code"));
        assertEquals(1013, get("/engTowerBase/getDriverHistoryByTowerId", "id", -1).getIntValue("code"));
    }

    @Test
    void drivers() throws Exception {
        // The three driver rows on one serial are dated with offsets 0, -1 and -2 from getIntDate.
        String sn = "T" + unique();
        Long pid = newProject();
        for (int i = 0; i < 3; i++) {
            EngTowerDriver d = new EngTowerDriver();
            d.setProjectId(pid);
            d.setDeviceSn(sn);
            d.setDriverName("司机" + i);
            d.setTime(DateUtils.getIntDate(-i));
            driverService.save(d);
        }
        // pageSize 2 caps the list at two rows while total still counts all three.
        JSONObject page = get("/engTowerDriver/page", "projectId", pid, "deviceSn", sn, "pageNum", 1, "pageSize", 2).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("list").size());
        long now = System.currentTimeMillis();
        // The expected total of 2 means the row dated two steps back falls outside a window from
        // 36 hours ago to a minute ahead.
        assertEquals(2, get("/engTowerDriver/page", "projectId", pid, "deviceSn", sn, "startTime", now - 36 * 3600_000L, "endTime", now + 60_000).getJSONObject("data").getIntValue("total"));
        // A serial with no rows in the project is expected to answer 500.
        assertEquals(500, get("/engTowerDriver/page", "projectId", pid, "deviceSn", "T" + unique()).getIntValue("code"));
        // 司机记录只按有权的项目查询
        assertEquals(1003, get("/engTowerDriver/page", "projectId", foreignProject(), "deviceSn", sn).getIntValue("code"));
        assertEquals(1004, get("/engTowerDriver/page", "deviceSn", sn).getIntValue("code"));
    }

    @Test
    void records() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn1 = "T" + unique(), sn2 = "T" + unique();
        String sn3 = "T" + unique();
        // After the loop this holds the id of the last work row saved, which belongs to the
        // foreign project's sn3 entry.
        Long theirWork = null;
        // Each entry is project, serial and an offset; the first three entries go to pid and the
        // last to other.
        for (Object[] r : new Object[][]{{pid, sn1, 2}, {pid, sn1, 1}, {pid, sn2, 0}, {other, sn3, 0}}) {
            EngTowerReal real = new EngTowerReal();
            real.setProjectId((Long) r[0]);
            real.setDeviceSn((String) r[1]);
            // The offset is negated, so entries with 2, 1 and 0 are dated that many steps before
            // now, using field 10 of getIntDate.
            real.setCraneTime(DateUtils.getIntDate(10, -(int) r[2]));
            real.setCraneWeight(1.5);
            realService.save(real);
            EngTowerNewest newest = new EngTowerNewest();
            newest.setProjectId((Long) r[0]);
            newest.setDeviceSn((String) r[1]);
            // The newest and work rows reuse the real row's time, so all three tables line up for
            // each entry.
            newest.setCraneTime(real.getCraneTime());
            newestService.save(newest);
            EngTowerWork work = new EngTowerWork();
            work.setProjectId((Long) r[0]);
            work.setDeviceSn((String) r[1]);
            work.setSystemTime(real.getCraneTime());
            workService.save(work);
            theirWork = work.getId();
        }
        assertEquals(3, get("/engTowerRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        long now = System.currentTimeMillis();
        // The 90-minute window on sn1 is expected to keep only the entry with offset 1 and drop
        // the one with offset 2.
        JSONArray reals = get("/engTowerRecord/pageReal", "projectId", pid, "deviceSn", sn1, "startTime", now - 90 * 60_000, "endTime", now).getJSONObject("data").getJSONArray("list");
        assertEquals(1, reals.size());
        assertEquals(1.5, reals.getJSONObject(0).getDoubleValue("craneWeight"));
        // getRealInfo takes only the serial, with no projectId, and still resolves sn2.
        assertEquals(sn2, get("/engTowerRecord/getRealInfo", "code", sn2).getJSONObject("data").getString("deviceSn"));
        assertEquals(3, get("/engTowerRecord/pageNewest", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(sn2, get("/engTowerRecord/getNewestByCode", "projectId", pid, "deviceCode", sn2).getJSONObject("data").getString("deviceSn"));
        // The first work id from this page feeds getWorkInfo on the next line.
        JSONArray works = get("/engTowerRecord/pageWork", "projectId", pid, "deviceSn", sn1).getJSONObject("data").getJSONArray("list");
        assertEquals(2, works.size());
        assertEquals(sn1, get("/engTowerRecord/getWorkInfo", "id", works.getJSONObject(0).getLong("id")).getJSONObject("data").getString("deviceSn"));
        // 错误：缺项目、他人项目、无记录
        assertEquals(1004, get("/engTowerRecord/pageReal").getIntValue("code"));
        assertEquals(1003, get("/engTowerRecord/pageWork", "projectId", other).getIntValue("code"));
        // Records of the foreign sn3 are refused with 1003, whether looked up by serial or by work
        // id.
        assertEquals(1003, get("/engTowerRecord/getRealInfo", "code", sn3).getIntValue("code"));
        assertEquals(1003, get("/engTowerRecord/getWorkInfo", "id", theirWork).getIntValue("code"));
        assertEquals(1003, get("/engTowerRecord/getNewestByCode", "projectId", other, "deviceCode", sn3).getIntValue("code"));
        // A serial with no records answers 1013 rather than an empty result.
        assertEquals(1013, get("/engTowerRecord/getNewestByCode", "projectId", pid, "deviceCode", "none").getIntValue("code"));
        assertEquals(1013, get("/engTowerRecord/getRealInfo", "code", "none").getIntValue("code"));
    }

    @Test
    void alarms() throws Exception {
        Long pid = newProject(), other = foreignProject();
        String sn = "T" + unique();
        // a1 and a2 share the serial, with a2 newer and of type 7 at level 2. theirs reuses that
        // same serial in the foreign project.
        EngTowerAlarm a1 = alarm(pid, sn, 1, 1, DateUtils.getIntDate(10, -2));
        EngTowerAlarm a2 = alarm(pid, sn, 7, 2, DateUtils.getIntDate(10, -1));
        alarm(pid, "T" + unique(), 2, 2, new Date());
        EngTowerAlarm theirs = alarm(other, sn, 1, 2, new Date());
        // The total of 3 leaves out the foreign project's alarm even though it shares the serial.
        assertEquals(3, get("/engTowerAlarm/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // Filtering on level 2, type 7 and state 1 is expected to put a2 first.
        JSONArray list = get("/engTowerAlarm/page", "projectId", pid, "deviceSn", sn, "level", 2, "type", 7, "state", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(a2.getId(), list.getJSONObject(0).getLong("id"));
        // Passing a2's id as exceptionId removes it from the list, so a1 becomes the first row.
        assertEquals(a1.getId(), get("/engTowerAlarm/page", "projectId", pid, "deviceSn", sn, "exceptionId", a2.getId()).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals("力矩", get("/engTowerAlarm/getInfoById", "id", a2.getId()).getJSONObject("data").getString("typeName"));
        // The type list is expected to hold eight entries.
        assertEquals(8, get("/engTowerAlarm/getTypeList").getJSONArray("data").size());
        // Before any push user is bound, verify returns false and handling is refused with 1003.
        assertFalse(get("/engTowerAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(1003, postJson("/engTowerAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        // Binding user 1 is done for its effect only; its return code is not checked here.
        postJson("/engTowerUserRef/binding", Map.of("projectId", pid, "ids", Collections.singletonList(1)));
        assertTrue(get("/engTowerAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(200, postJson("/engTowerAlarm/handle", Map.of("id", a1.getId(), "processingContent", "已复位")).getIntValue("code"));
        JSONObject handled = get("/engTowerAlarm/getInfoById", "id", a1.getId()).getJSONObject("data");
        // After handling, the alarm is closed with state 0 and records the handler's name.
        assertEquals(Arrays.asList(0, "管理员"), Arrays.asList(handled.getIntValue("state"), handled.getString("userName")));
        // A second handle on the closed alarm answers 1012, and an unknown id answers 1013.
        assertEquals(1012, postJson("/engTowerAlarm/handle", Map.of("id", a1.getId())).getIntValue("code"));
        assertEquals(1013, postJson("/engTowerAlarm/handle", Map.of("id", -1)).getIntValue("code"));
        assertEquals(1003, get("/engTowerAlarm/getInfoById", "id", theirs.getId()).getIntValue("code"));
        assertEquals(1004, get("/engTowerAlarm/getInfoById", "id", -1).getIntValue("code"));
        assertEquals(1003, get("/engTowerAlarm/page", "projectId", other).getIntValue("code"));
        assertEquals(1004, get("/engTowerAlarm/verify").getIntValue("code"));
    }

    @Test
    void pushUsers() throws Exception {
        Long pid = newProject();
        // An event setup of this type must exist for the project, since binding writes its
        // receiver count.
        EventSetUp event = new EventSetUp();
        event.setProjectId(pid);
        event.setType("塔吊");
        eventSetUpService.save(event);
        // Before any binding, getBindingUser answers 1013.
        assertEquals(1013, get("/engTowerUserRef/getBindingUser", "projectId", pid).getIntValue("code"));
        assertEquals(200, postJson("/engTowerUserRef/binding", Map.of("projectId", pid, "ids", Arrays.asList(1, 2))).getIntValue("code"));
        // Binding ids 1 and 2 sets receiver to 2; removing id 2 later drops it to 1.
        assertEquals(2, eventSetUpService.getById(event.getId()).getReceiver());
        JSONArray users = get("/engTowerUserRef/getBindingUser", "projectId", pid).getJSONArray("data");
        assertEquals("管理员", users.getJSONObject(0).getString("realName"));
        assertEquals(200, postJson("/engTowerUserRef/removeBindingUser", Map.of("projectId", pid, "ids", Collections.singletonList(2))).getIntValue("code"));
        assertEquals(1, eventSetUpService.getById(event.getId()).getReceiver());
        // Removal without ids is expected to answer 1004.
        assertEquals(1004, postJson("/engTowerUserRef/removeBindingUser", Map.of("projectId", pid)).getIntValue("code"));
        assertEquals(1003, postJson("/engTowerUserRef/binding", Map.of("projectId", foreignProject(), "ids", Collections.singletonList(1))).getIntValue("code"));
        assertEquals(1004, get("/engTowerUserRef/getBindingUser").getIntValue("code"));
        assertEquals(1003, get("/engTowerUserRef/getBindingUser", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarmStatistics() throws Exception {
        Long pid = newProject();
        // hour is the hour-of-day of hourAgo, used both to clear its slot and to index the
        // event-center series.
        Date hourAgo = DateUtils.getIntDate(10, -1);
        int hour = Integer.parseInt(DateUtils.H.format(hourAgo));
        // Deletes any hour rows already stored for that date and hour, in all projects, before the
        // task runs.
        hourService.remove(Wrappers.lambdaQuery(StatEngTowerAlarmHourCount.class)
                .eq(StatEngTowerAlarmHourCount::getDate, DateUtils.YMD.format(hourAgo)).eq(StatEngTowerAlarmHourCount::getHour, hour));
        // Three alarms fall in the earlier hour (type 1 twice, type 7 once) and one type 7 alarm
        // is dated now.
        alarm(pid, "T1", 1, 2, hourAgo);
        alarm(pid, "T1", 1, 1, hourAgo);
        alarm(pid, "T1", 7, 2, hourAgo);
        alarm(pid, "T1", 7, 2, new Date());
        task.engTowerAlarmHourCount();
        List<StatEngTowerAlarmHourCount> hours = hourService.list(Wrappers.lambdaQuery(StatEngTowerAlarmHourCount.class)
                .eq(StatEngTowerAlarmHourCount::getProjectId, pid).orderByAsc(StatEngTowerAlarmHourCount::getType));
        // Ordered by type, the counts are 2 for type 1 and 1 for type 7. The alarm dated now is
        // not in this hour's count.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(hours.get(0).getCount(), hours.get(1).getCount()));
        // 事件中心只显示今天的小时统计；零点后的第一个小时里上一小时属于昨天
        if (DateUtils.getToday().equals(DateUtils.YMD.format(hourAgo))) {
            // Index hour of the series holds 3, the sum of the three alarms in that hour.
            assertEquals(3, series(get("/eventCenter/getEngTowerAlarmHourStat", "projectId", pid), null).getIntValue(hour));
            // With type 2, each entry joins a type name with its count. The expected 2 and 1 come
            // from the hour rows counted above.
            JSONArray day = get("/eventCenter/getEngTowerAlarmCount", "projectId", pid, "type", 2).getJSONArray("data");
            assertEquals("高度:2,力矩:1", day.getJSONObject(0).getString("name") + ":" + day.getJSONObject(0).getIntValue("count")
                    + "," + day.getJSONObject(1).getString("name") + ":" + day.getJSONObject(1).getIntValue("count"));
            assertEquals(2, get("/eventCenter/getEngTowerAlarmCount", "projectId", pid, "type", 1).getJSONArray("data").size());
        }

        // A second project keeps the seeded day rows apart from the hour rows the first part
        // produced.
        pid = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // Deletes stored day rows for yesterday in all projects, before the day task runs.
        dayService.remove(Wrappers.lambdaQuery(StatEngTowerAlarmDayCount.class).eq(StatEngTowerAlarmDayCount::getDate, DateUtils.YMD.format(yesterday)));
        // Hour rows at 3 and 9 each store their hour as the count, so yesterday's total should be
        // 3 + 9 = 12.
        for (int h : new int[]{3, 9}) {
            StatEngTowerAlarmHourCount c = new StatEngTowerAlarmHourCount();
            c.setProjectId(pid);
            c.setDate(yesterday);
            c.setHour(h);
            c.setType(7L);
            c.setCount(h);
            hourService.save(c);
        }
        task.engTowerAlarmDayCount();
        // Polls up to 50 times at 200 ms, about ten seconds, until a day row for pid appears.
        for (int i = 0; i < 50 && dayService.count(Wrappers.lambdaQuery(StatEngTowerAlarmDayCount.class).eq(StatEngTowerAlarmDayCount::getProjectId, pid)) == 0; i++) {
            Thread.sleep(200); // 日统计是异步执行的
        }
        JSONArray days = series(get("/eventCenter/getEngTowerAlarmDayStat", "projectId", pid), null);
        // The second-last series value is yesterday's 12 and the last, today, is 0.
        assertEquals(12, days.getIntValue(days.size() - 2));
        assertEquals(0, days.getIntValue(days.size() - 1));
    }

    /** 设备推送（免登录）：基础信息、实时、报警与轮播、工作循环、司机；未知设备不记录，坏报文被拒 */
    @Test
    void devicePushes() throws Exception {
        Long pid = newProject();
        String sn = "T" + unique(), none = "T" + unique();
        Long id = device(pid, sn).getId();
        LaborPerson driver = worker(pid, "推司机");
        // The token is set aside and cleared so the push calls below go out without login.
        String t = token;
        token = null;
        // The push sends boomLength, a new name and projectId 1. The read-back expects only
        // boomLength to change, with name and project kept.
        assertEquals(200, postJson("/v1/api/tower/base", Map.of("deviceSn", sn, "boomLength", 55.5, "deviceName", "改", "projectId", 1)).getIntValue("code"));
        postJson("/v1/api/tower/real", Map.of("deviceSn", sn, "craneTime", new Date(), "craneHeight", 30, "craneWeight", 2));
        // The second real push, height 31, is what getNewestByCode returns, while both pushes add
        // real rows. The push for the unknown serial adds none.
        postJson("/v1/api/tower/real", Map.of("deviceSn", sn, "craneTime", new Date(), "craneHeight", 31));
        postJson("/v1/api/tower/real", Map.of("deviceSn", none, "craneHeight", 1));
        // Of these three alarm pushes, two are expected to be stored and to add carousel rows of
        // deviceType 5. The type 4 one carries the pushed weight 5.8 as its value, at level 2.
        postJson("/v1/api/tower/alarm", Map.of("deviceSn", sn, "craneTime", new Date(), "craneAlarmReason", 12, "craneHeight", 31, "craneWeight", 5.8));
        postJson("/v1/api/tower/alarm", Map.of("deviceSn", sn, "craneTime", new Date(), "craneAlarmReason", 201, "craneRange", 48));
        postJson("/v1/api/tower/alarm", Map.of("deviceSn", sn, "craneAlarmReason", 999));
        postJson("/v1/api/tower/work", Map.of("deviceSn", sn, "startTime", new Date(), "maxWeight", 3));
        // The id card matches the worker saved above, so the driver row and the device's
        // driverName take that name; the push with id card "none" adds nothing.
        postJson("/v1/api/tower/driver", Map.of("deviceSn", sn, "idCardNo", driver.getIdCard()));
        postJson("/v1/api/tower/driver", Map.of("deviceSn", sn, "idCardNo", "none"));
        // Malformed JSON goes through MockMvc directly because the test expects a 400 status
        // rather than a code in the body.
        mvc.perform(MockMvcRequestBuilders.post("/v1/api/tower/real").contentType(MediaType.APPLICATION_JSON).content("{bad")).andExpect(status().isBadRequest());
        // The token is restored before the read-back calls, which then run as the logged-in user
        // again.
        token = t;
        EngTowerBase b = baseService.getById(id);
        assertEquals(Arrays.asList(55.5, "塔吊" + sn, pid, "推司机"), Arrays.asList(b.getBoomLength(), b.getDeviceName(), b.getProjectId(), b.getDriverName()));
        assertEquals(2, get("/engTowerRecord/pageReal", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(0, realService.count(Wrappers.lambdaQuery(EngTowerReal.class).eq(EngTowerReal::getDeviceSn, none)));
        assertEquals(31, get("/engTowerRecord/getNewestByCode", "projectId", pid, "deviceCode", sn).getJSONObject("data").getIntValue("craneHeight"));
        JSONArray alarms = get("/engTowerAlarm/page", "projectId", pid, "state", 1, "type", 4).getJSONObject("data").getJSONArray("list");
        assertEquals(Arrays.asList(1, "5.8", 2), Arrays.asList(alarms.size(), alarms.getJSONObject(0).getString("value"), alarms.getJSONObject(0).getIntValue("level")));
        assertEquals(2, get("/engTowerAlarm/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(2, carouselService.count(Wrappers.lambdaQuery(MessageAlarmCarousel.class).eq(MessageAlarmCarousel::getProjectId, pid).eq(MessageAlarmCarousel::getDeviceType, 5)));
        assertEquals(1, get("/engTowerRecord/pageWork", "projectId", pid, "deviceSn", sn).getJSONObject("data").getIntValue("total"));
        JSONArray drivers = get("/engTowerDriver/page", "projectId", pid, "deviceSn", sn).getJSONObject("data").getJSONArray("list");
        assertEquals(Arrays.asList(1, "推司机"), Arrays.asList(drivers.size(), drivers.getJSONObject(0).getString("driverName")));
    }
}
