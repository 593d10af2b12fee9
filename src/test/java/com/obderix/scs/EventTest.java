/*
 * Writes alarm rows, statistics rows, devices and people for fresh projects through the service
 * layer, then checks the counts returned by the event-center, event-setting, alarm-carousel and
 * WeChat panel endpoints. Each small helper saves one row with fixed type, state or time, so the
 * expected totals can be counted by hand from the seeding code. Statistics tables are filled
 * directly, so the chart endpoints read rows the test wrote itself. Most tests also check a
 * request without projectId and one for foreignProject().
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.utils.DateUtils;

import java.util.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;

class EventTest extends ApiTest {

    @Autowired AiAlarmService aiAlarmService;
    @Autowired EnvAlarmService envAlarmService;
    @Autowired EngTowerAlarmService towerAlarmService;
    @Autowired EngHoistAlarmService hoistAlarmService;
    @Autowired HazFixedAlarmService fixedAlarmService;
    @Autowired TraceWatchesAlarmHistoryService watchesAlarmService;
    @Autowired StatAiAlarmDayCountService statAiDayService;
    @Autowired StatEnvAlarmHourCountService statEnvHourService;
    @Autowired StatEnvAlarmDayCountService statEnvDayService;
    @Autowired StatEngTowerAlarmHourCountService statTowerHourService;
    @Autowired StatEngTowerAlarmDayCountService statTowerDayService;
    @Autowired EngTowerBaseService towerBaseService;
    @Autowired EngHoistBaseService hoistBaseService;
    @Autowired EngVehicleService vehicleService;
    @Autowired LaborPersonService laborPersonService;
    @Autowired MessageAlarmCarouselService carouselService;

    /**
     * Milliseconds in 24 hours: 24*60*60*1000 = 86400000. Because it is long, days * DAY is
     * computed in long arithmetic and cannot overflow int.
     */
    static final long DAY = 86400000L;

    static Date daysAgo(int days) {
        // Same time of day, shifted back in fixed 24-hour steps. daysAgo(3) at 10:00 gives 10:00
        // three days earlier.
        return new Date(System.currentTimeMillis() - days * DAY);
    }

    static Date zeroDaysAgo(int days) {
        // Today's midnight minus whole days, for statistics rows keyed by date.
        return new Date(DateUtils.getTodayZero().getTime() - days * DAY);
    }

    void aiAlarm(Long pid, Date time, int state) {
        // typeId is fixed at 1. state is a parameter so tests can mix states: weChatAlarmPanel
        // saves states 1 and 0.
        AiAlarm a = new AiAlarm();
        a.setProjectId(pid);
        a.setAlarmTime(time);
        a.setState(state);
        a.setTypeId(1L);
        aiAlarmService.save(a);
    }

    void envAlarm(Long pid, Date time, long typeId) {
        // State and level are fixed at 1. typeId varies, so the counts test stores two type-1
        // alarms and one type-2 alarm.
        EnvAlarm a = new EnvAlarm();
        a.setProjectId(pid);
        a.setTimer(time);
        a.setTypeId(typeId);
        a.setState(1);
        a.setLevel(1);
        envAlarmService.save(a);
    }

    void towerAlarm(Long pid, int level) {
        // Both timestamps are "now", so every tower alarm falls on today. Only level varies, and
        // weChatDashboard splits its counts by level.
        EngTowerAlarm a = new EngTowerAlarm();
        a.setProjectId(pid);
        a.setCraneTime(new Date());
        a.setAcceptTime(new Date());
        a.setLevel(level);
        a.setTypeId(1L);
        a.setState(1);
        towerAlarmService.save(a);
    }

    void hoistAlarm(Long pid, int level) {
        // Same shape as towerAlarm, for hoists: dated now, with only the level chosen by the
        // caller.
        EngHoistAlarm a = new EngHoistAlarm();
        a.setProjectId(pid);
        a.setHoistTime(new Date());
        a.setAcceptTime(new Date());
        a.setLevel(level);
        a.setTypeId(1L);
        a.setState(1);
        hoistAlarmService.save(a);
    }

    int sumCounts(JSONObject r) {
        // Adds up "count" over every element of data. For example [{count:2},{count:1}] gives 3.
        return r.getJSONArray("data").stream().mapToInt(o -> ((JSONObject) o).getIntValue("count")).sum();
    }

    /** 统计图第一条数据在某键上的值 */
    int statAt(JSONObject r, String key) {
        JSONObject data = r.getJSONObject("data");
        // data.key holds the chart labels and data.data holds the series. The label's index in key
        // picks the value from the first series, so key [08:00, 09:00] with series [0, 6] gives 6
        // for "09:00". A missing label gives index -1, and the list lookup then throws.
        return data.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(data.getJSONArray("key").indexOf(key));
    }

    @Test
    void eventCenterCountsAndStatistics() throws Exception {
        Long pid = newProject();
        // Seeds three env alarms (two of type 1), one tower alarm, one hoist alarm, two AI alarms
        // of which only one is today, and one fixed-area and one watch alarm. These set the
        // per-module day counts checked below.
        envAlarm(pid, new Date(), 1);
        envAlarm(pid, new Date(), 1);
        envAlarm(pid, new Date(), 2);
        towerAlarm(pid, 2);
        hoistAlarm(pid, 1);
        aiAlarm(pid, new Date(), 1);
        aiAlarm(pid, daysAgo(3), 1);
        HazFixedAlarm fixed = new HazFixedAlarm();
        fixed.setProjectId(pid);
        fixed.setTime(new Date());
        fixed.setState(1);
        fixedAlarmService.save(fixed);
        TraceWatchesAlarmHistory watches = new TraceWatchesAlarmHistory();
        watches.setProjectId(pid);
        watches.setAlarmTime(new Date());
        watches.setTypeId(1L);
        watches.setState(1);
        watchesAlarmService.save(watches);

        // 各模块统计任务写下的小时、日统计
        Date today = DateUtils.getTodayZero(), yesterday = DateUtils.getYesterdayZero();
        // Two 09:00 hour rows, types "1" and "2", each with count 3.
        for (String type : new String[]{"1", "2"}) {
            StatEnvAlarmHourCount h = new StatEnvAlarmHourCount();
            h.setProjectId(pid);
            h.setDate(today);
            h.setHour(9);
            h.setType(type);
            h.setCount(3);
            statEnvHourService.save(h);
        }
        // One env day row for yesterday with count 4.
        StatEnvAlarmDayCount d = new StatEnvAlarmDayCount();
        d.setProjectId(pid);
        d.setDate(yesterday);
        d.setType("1");
        d.setCount(4);
        statEnvDayService.save(d);
        // Tower rows: hour 14 today with count 6, and a day row two midnights back with count 7.
        StatEngTowerAlarmHourCount th = new StatEngTowerAlarmHourCount();
        th.setProjectId(pid);
        th.setDate(today);
        th.setHour(14);
        th.setType(1L);
        th.setCount(6);
        statTowerHourService.save(th);
        StatEngTowerAlarmDayCount td = new StatEngTowerAlarmDayCount();
        td.setProjectId(pid);
        td.setDate(zeroDaysAgo(2));
        td.setType(1L);
        td.setCount(7);
        statTowerDayService.save(td);

        // 3 + 3 = 6 at 09:00 shows that the hour chart adds up all types for the slot.
        assertEquals(6, statAt(get("/eventCenter/getEnvAlarmHourStat", "projectId", pid), "09:00"));
        assertEquals(4, statAt(get("/eventCenter/getEnvAlarmDayStat", "projectId", pid), DateUtils.getDateString(yesterday)));
        assertEquals(6, statAt(get("/eventCenter/getEngTowerAlarmHourStat", "projectId", pid), "14:00"));
        // The row is stored at zeroDaysAgo(2), and the label comes from daysAgo(2), which falls on
        // the same calendar day.
        assertEquals(7, statAt(get("/eventCenter/getEngTowerAlarmDayStat", "projectId", pid), DateUtils.getDateString(daysAgo(2))));
        // No hoist hour rows were written, yet the 09:00 slot still exists and reads 0.
        assertEquals(0, statAt(get("/eventCenter/getEngHoistAlarmHourStat", "projectId", pid), "09:00"));
        assertEquals(3, sumCounts(get("/eventCenter/getEnvAlarmCount", "projectId", pid, "type", 1)));
        assertEquals(1, sumCounts(get("/eventCenter/getEngTowerAlarmCount", "projectId", pid, "type", 1)));
        assertEquals(200, get("/eventCenter/getAiAlarmDayStat", "projectId", pid).getIntValue("code"));

        // Today's counts by module. The camera entry is 1 although two AI alarms exist, matching
        // only the one dated today, and no vehicle alarm was seeded.
        JSONObject day = get("/eventCenter/getAllEquAlarmNowDayCount", "projectId", pid).getJSONObject("data");
        assertEquals(3, day.getIntValue("环境"));
        assertEquals(1, day.getIntValue("塔吊"));
        assertEquals(1, day.getIntValue("升降机"));
        assertEquals(1, day.getIntValue("摄像头"));
        assertEquals(1, day.getIntValue("固定区域"));
        assertEquals(1, day.getIntValue("手表"));
        assertEquals(0, day.getIntValue("车辆"));

        assertEquals(1004, get("/eventCenter/getEnvAlarmHourStat").getIntValue("code"));
        assertEquals(1003, get("/eventCenter/getEngTowerAlarmDayStat", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void eventSettingsOfANewProject() throws Exception {
        String name = "项目" + unique();
        // The project is made through the API and found again by its unique name. A project from
        // newProject() has no setting rows, and listing them fails with 500 further down.
        assertEquals(200, postJson("/sysProject/save", Map.of("enterpriseId", 1, "name", name)).getIntValue("code"));
        Long pid = projectService.getOne(Wrappers.<SysProject>query().eq("name", name)).getId();
        JSONArray list = get("/eventSetUp/list", "projectId", pid).getJSONArray("data");
        // Ten setting rows are created, and the first has type "AI".
        assertEquals(10, list.size());
        assertEquals("AI", list.getJSONObject(0).getString("type"));
        Long id = list.getJSONObject(0).getLong("id");
        // The reply is not checked here. The list read that follows confirms the new content and
        // state 0.
        postJson("/eventSetUp/updateById", Map.of("id", id, "projectId", pid, "content", "摄像头告警", "receiver", 2, "state", 0));
        JSONObject ai = get("/eventSetUp/list", "projectId", pid).getJSONArray("data").getJSONObject(0);
        assertEquals("摄像头告警", ai.getString("content"));
        assertEquals(0, ai.getIntValue("state"));
        assertEquals(500, get("/eventSetUp/list", "projectId", newProject()).getIntValue("code"));
        // id alone, without projectId, is refused with 1004.
        assertEquals(1004, postJson("/eventSetUp/updateById", Map.of("id", id)).getIntValue("code"));
        // 以另一个有权项目之名不能改这个项目的设置
        assertEquals(1003, postJson("/eventSetUp/updateById", Map.of("id", id, "projectId", newProject(), "content", "改")).getIntValue("code"));
        assertEquals("摄像头告警", get("/eventSetUp/list", "projectId", pid).getJSONArray("data").getJSONObject(0).getString("content"));
        assertEquals(1003, get("/eventSetUp/list", "projectId", foreignProject()).getIntValue("code"));
    }

    MessageAlarmCarousel message(Long pid, int minutesAgo, int state, int level) {
        MessageAlarmCarousel m = new MessageAlarmCarousel();
        m.setProjectId(pid);
        // minutesAgo is multiplied by 60000 ms, so 30 means half an hour before now. The device
        // name includes it, and every message starts unread.
        m.setTime(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        m.setState(state);
        m.setLevel(level);
        m.setReadState(0);
        m.setDeviceName("设备" + minutesAgo);
        carouselService.save(m);
        return m;
    }

    @Test
    void alarmCarousel() throws Exception {
        Long pid = newProject();
        // a: 30 min ago, state 1, level 1. b: 5 min ago, state 1, level 2. c: 60 min ago, state 0,
        // level 2.
        MessageAlarmCarousel a = message(pid, 30, 1, 1), b = message(pid, 5, 1, 2), c = message(pid, 60, 0, 2);
        // b has the latest time, so it is returned as newest.
        assertEquals(b.getId(), get("/messageAlarmCarouse/getNewest", "projectId", pid).getJSONObject("data").getLong("id"));
        JSONObject pass = get("/messageAlarmCarouse/getPass", "projectId", pid).getJSONObject("data");
        assertEquals(3, pass.getIntValue("totalCount"));
        // Of the three messages, one is counted as passed.
        assertEquals(1, pass.getIntValue("passCount"));
        JSONArray level2 = get("/messageAlarmCarouse/page", "projectId", pid, "level", 2).getJSONObject("data").getJSONArray("list");
        // The level-2 page lists b before c, newest first.
        assertEquals(List.of(b.getId(), c.getId()), level2.stream().map(o -> ((JSONObject) o).getLong("id")).collect(java.util.stream.Collectors.toList()));
        assertEquals(3, get("/messageAlarmCarouse/getUnReadCount", "projectId", pid).getIntValue("data"));
        // Marking a and b read leaves only c unread.
        assertEquals(200, postJson("/messageAlarmCarouse/readByIds", Map.of("projectId", pid, "ids", List.of(a.getId(), b.getId()))).getIntValue("code"));
        assertEquals(1, get("/messageAlarmCarouse/getUnReadCount", "projectId", pid).getIntValue("data"));
        assertEquals(1, get("/messageAlarmCarouse/page", "projectId", pid, "isMessage", 1).getJSONObject("data").getIntValue("total"));
        // Marking c read under another project is refused with 1007, and c stays unread.
        assertEquals(1007, postJson("/messageAlarmCarouse/readByIds", Map.of("projectId", newProject(), "ids", List.of(c.getId()))).getIntValue("code"));
        assertEquals(1, get("/messageAlarmCarouse/getUnReadCount", "projectId", pid).getIntValue("data"));
        assertEquals(1004, get("/messageAlarmCarouse/getNewest").getIntValue("code"));
    }

    @Test
    void weChatAlarmPanel() throws Exception {
        Long pid = newProject();
        aiAlarm(pid, new Date(), 1);
        // Two AI alarms today (states 1 and 0) and one three days back with state 1.
        aiAlarm(pid, new Date(), 0);
        aiAlarm(pid, daysAgo(3), 1);
        envAlarm(pid, new Date(), 1);
        towerAlarm(pid, 2);
        hoistAlarm(pid, 1);
        // AI day rows at 3, 6 and 10 midnights back with counts 4, 2 and 9.
        for (int[] dc : new int[][]{{3, 4}, {6, 2}, {10, 9}}) {
            StatAiAlarmDayCount s = new StatAiAlarmDayCount();
            s.setProjectId(pid);
            s.setDate(zeroDaysAgo(dc[0]));
            s.setAlarmTypeId(1L);
            s.setCount(dc[1]);
            statAiDayService.save(s);
        }
        JSONObject ai = get("/weChatAlarm/getAlarmCount", "projectId", pid, "type", 1).getJSONObject("data");
        // dayCount 2 is both of today's AI alarms. untreatedAlarm 2 matches the two state-1
        // alarms. all is 3.
        assertEquals(2, ai.getIntValue("dayCount"));
        assertEquals(2, ai.getIntValue("untreatedAlarm"));
        assertEquals(3, ai.getIntValue("all"));
        JSONObject week = get("/weChatAlarm/getAlarmCountByDayOrWeek", "projectId", pid, "type", 1).getJSONObject("data");
        assertEquals(2, week.getIntValue("dayCount"));
        // 4 + 2 from the rows 3 and 6 days back. The row 10 days back (9) falls outside, and
        // today's two live alarms are not added.
        assertEquals(6, week.getIntValue("weekCount"));
        // Nothing was seeded for type 7, so weekCount is 0.
        assertEquals(0, get("/weChatAlarm/getAlarmCountByDayOrWeek", "projectId", pid, "type", 7).getJSONObject("data").getIntValue("weekCount"));
        JSONObject all = get("/weChatAlarm/getAllUntreatedAlarmCount", "projectId", pid).getJSONObject("data");
        assertEquals(2, all.getIntValue("ai"));
        assertEquals(1, all.getIntValue("env"));
        // equipment is 2: one tower alarm plus one hoist alarm.
        assertEquals(2, all.getIntValue("equipment"));
        assertEquals(0, all.getIntValue("person"));
        // A request without type is refused with 1004.
        assertEquals(1004, get("/weChatAlarm/getAlarmCount", "projectId", pid).getIntValue("code"));
        assertEquals(1003, get("/weChatAlarm/getAllUntreatedAlarmCount", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void weChatDashboard() throws Exception {
        Long pid = newProject();
        // Three people, two with state 1, giving totalPerson 2.
        for (int state : new int[]{1, 1, 0}) {
            LaborPerson p = new LaborPerson();
            p.setName("工人" + unique());
            p.setProjectId(pid);
            p.setState(state);
            p.setDeleted(0);
            laborPersonService.save(p);
        }
        EngVehicle v = new EngVehicle();
        v.setProjectId(pid);
        v.setPlateNo("粤B" + unique());
        v.setDeleted(0);
        vehicleService.save(v);
        EngTowerBase tower = new EngTowerBase();
        tower.setProjectId(pid);
        tower.setInOutState(1);
        towerBaseService.save(tower);
        // Two hoists, of which only one has in/out state 1. Together with the single tower this
        // gives totalTower 1 and totalHoist 1.
        for (int state : new int[]{1, 0}) {
            EngHoistBase hoist = new EngHoistBase();
            hoist.setProjectId(pid);
            hoist.setInOutState(state);
            hoistBaseService.save(hoist);
        }
        // Two level-2 and one level-1 tower alarms come back as towerAlarm 2 and towerWarn 1. The
        // single level-1 hoist alarm gives hoistWarn 1.
        towerAlarm(pid, 2);
        towerAlarm(pid, 2);
        towerAlarm(pid, 1);
        hoistAlarm(pid, 1);

        JSONObject present = get("/weChatDashboard/presentCount", "projectId", pid).getJSONObject("data");
        assertEquals(2, present.getIntValue("totalPerson"));
        assertEquals(1, present.getIntValue("totalCar"));
        JSONObject eng = get("/weChatDashboard/engCount", "projectId", pid).getJSONObject("data");
        assertEquals(1, eng.getIntValue("totalTower"));
        assertEquals(2, eng.getIntValue("towerAlarm"));
        assertEquals(1, eng.getIntValue("towerWarn"));
        assertEquals(1, eng.getIntValue("totalHoist"));
        assertEquals(0, eng.getIntValue("hoistAlarm"));
        assertEquals(1, eng.getIntValue("hoistWarn"));
        // Nothing was seeded for hidWorklistCount, so todayNew is 0.
        assertEquals(0, get("/weChatDashboard/hidWorklistCount", "projectId", pid).getJSONObject("data").getIntValue("todayNew"));
        assertEquals(1004, get("/weChatDashboard/engCount").getIntValue("code"));
        assertEquals(1003, get("/weChatDashboard/presentCount", "projectId", foreignProject()).getIntValue("code"));
    }
}
