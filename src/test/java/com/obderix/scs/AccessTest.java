/*
 * Exercises the gate-access endpoints end to end: each test registers people in two units of a
 * fresh project, posts gate events through gate, then reads record pages, attendance, on-site
 * lists, work hours and head-count trends and checks counts and names. pid, u1 and u2 are rebuilt
 * before every test by project(), so queries by pid see only that test's rows. today is midnight
 * of the current day, and events are placed at hour offsets from it. AccessProjectTask methods are
 * called directly to roll over or sample state before the reads that depend on them.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.AccessTaskTimeService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.task.project.AccessProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class AccessTest extends ApiTest {

    /**
     * One hour in milliseconds; gate times are built as today plus multiples of it, so today + 3 *
     * HOUR is three o'clock.
     */
    static final long HOUR = 3600_000L;

    @Autowired
    LaborUnitService unitService;
    @Autowired
    LaborPersonService personService;
    @Autowired
    AccessPersonRecordService recordService;
    @Autowired
    AccessTaskTimeService taskTimeService;
    @Autowired
    AccessProjectTask task;

    /**
     * Ids of the fresh project and its two units 甲 and 乙, set by project() before each test and
     * read by unit() and person().
     */
    Long pid, u1, u2;
    /**
     * Evaluated when the test instance is created, so it holds local midnight of the day the test
     * runs; a time such as today - 10 * HOUR falls on the previous day.
     */
    long today = DateUtils.getTodayZero().getTime();

    /**
     * Runs after ApiTest.signIn, because JUnit runs superclass BeforeEach methods first; pid must
     * be set before unit() is called, as each unit takes it as its project.
     */
    @BeforeEach
    void project() {
        pid = newProject();
        u1 = unit("甲");
        u2 = unit("乙");
    }

    /**
     * Saves a unit of the current project with name and abbreviation equal and a random org code
     * so runs do not share one, then returns the generated id.
     */
    Long unit(String name) {
        LaborUnit u = new LaborUnit();
        u.setProjectId(pid);
        u.setName(name);
        u.setAbbrName(name);
        u.setOrgCode(unique());
        unitService.save(u);
        return u.getId();
    }

    /** 新建在场登记人员，返回其身份证号 */
    String person(Long unitId, String name, int bornYear, long workerTypeId) {
        // The test expects people saved with state 1, deleted 0 and today's in-date to appear in
        // the totals of getPresentData; the random "G" id card keeps runs apart and is what gate()
        // takes.
        LaborPerson p = new LaborPerson();
        p.setProjectId(pid);
        p.setUnitId(unitId);
        p.setName(name);
        p.setIdCard("G" + unique());
        p.setBornYear(bornYear);
        p.setWorkerTypeId(workerTypeId);
        p.setState(1);
        p.setDeleted(0);
        p.setInDate(DateUtils.getToday());
        personService.save(p);
        return p.getIdCard();
    }

    /**
     * Posts one gate event; the tests use flag 0 for an entry and 1 for an exit, and time is epoch
     * milliseconds.
     */
    JSONObject gate(String idcard, int flag, long time) throws Exception {
        return postJson("/v1/api/personRecord", Map.of("idcard", idcard, "flag", flag, "time", time));
    }

    @Test
    void attendanceRecords() throws Exception {
        // Unit 甲 gets two people: a, who enters and leaves, and a man born 65 years ago who never
        // passes the gate; unit 乙 gets b, who only enters.
        String a = person(u1, "张" + unique(), 1990, 1);
        person(u1, "老李", DateUtils.yearsAgo(65), 1);
        String b = person(u2, "王" + unique(), 1985, 13);
        gate(a, 0, today + HOUR);
        gate(a, 1, today + 3 * HOUR);
        gate(b, 0, today + 2 * HOUR);
        // Without idcard the request is expected to fail with code 1004 while still answering HTTP
        // 200, which call() requires.
        assertEquals(1004, postJson("/v1/api/personRecord", Map.of("flag", 0)).getIntValue("code"));
        // An id card with no registered person must not add to the page total checked next.
        gate("unknown" + unique(), 0, today);

        JSONObject page = get("/accessPersonRecord/page", "projectId", pid, "pageNum", 1, "pageSize", 10).getJSONObject("data");
        // Three records: a in at 1 h, b in at 2 h, a out at 3 h; the newest is a's exit, hence
        // flag 1, unit 甲 and worker type 1 named Carpenter.
        assertEquals(3, page.getIntValue("total"));
        JSONObject latest = page.getJSONArray("list").getJSONObject(0);
        assertEquals(1, latest.getIntValue("flag"));
        assertEquals("甲", latest.getString("unitName"));
        assertEquals("Carpenter", latest.getString("workerTypeName"));
        // Filters combine: entries (flag 0) in unit 乙 leave only b's record.
        assertEquals(1, get("/accessPersonRecord/page", "projectId", pid, "flag", 0, "unitId", u2).getJSONObject("data").getIntValue("total"));
        // The name filter matches a's generated name starting with 张, and a start and end at the
        // same midnight still cover both of a's records at 1 h and 3 h.
        assertEquals(2, get("/accessPersonRecord/page", "projectId", pid, "name", "张", "startTime", today, "endTime", today).getJSONObject("data").getIntValue("total"));
        // A start thirty hours past midnight lies in tomorrow; the test expects code 500 for it.
        assertEquals(500, get("/accessPersonRecord/page", "projectId", pid, "startTime", today + 30 * HOUR).getIntValue("code"));
        // foreignProject belongs to another enterprise, and the logged-in user is expected to get
        // code 1003.
        assertEquals(1003, get("/accessPersonRecord/page", "projectId", foreignProject()).getIntValue("code"));

        // 出勤率降序：乙 1/1，甲 1/2
        JSONArray att = get("/accessPersonRecord/getAttendance", "projectId", pid).getJSONArray("data");
        // Row fields are unit, registered, entered today, on site now and rate = entered /
        // registered: 乙 1/1 = 1.0, and 甲 1/2 = 0.5 because the older man never entered; a has
        // left, so 甲 has nobody on site.
        assertEquals(Arrays.asList("乙", 1, 1, 1, 1.0), row(att.getJSONObject(0)));
        assertEquals(Arrays.asList("甲", 2, 1, 0, 0.5), row(att.getJSONObject(1)));

        JSONObject present = get("/accessPersonRecord/getPresentData", "projectId", pid).getJSONObject("data");
        // Three registered people, one on site (b), two who entered today (a and b), and one
        // over-age person, the man born 65 years ago; a missing projectId gives 1004.
        assertEquals(3, present.getIntValue("totalnumber"));
        assertEquals(1, present.getIntValue("totalnumberOn"));
        assertEquals(2, present.getIntValue("totalnumberToday"));
        assertEquals(0, present.getIntValue("leaveNumber"));
        assertEquals(1, present.getIntValue("overageCount"));
        assertEquals(1004, get("/accessPersonRecord/getPresentData").getIntValue("code"));
    }

    /**
     * Flattens one attendance row into a list so a whole row is compared with one assertEquals;
     * order is unit name, total, in, now, rate.
     */
    static java.util.List<Object> row(JSONObject o) {
        return Arrays.asList(o.getString("unitName"), o.getInteger("totalCount"), o.getInteger("inCount"), o.getInteger("nowCount"), o.getDouble("attendanceRate"));
    }

    @Test
    void peopleOnSiteAndCheckLatestRecord() throws Exception {
        // a stays on site, b enters and leaves, and c entered at 14:00 the day before (today - 10
        // h) without leaving.
        String a = person(u1, "在场" + unique(), 1990, 1);
        String b = person(u1, "已离场", 1990, 1);
        String c = person(u2, "昨日未出", 1990, 13);
        gate(a, 0, today + HOUR);
        gate(b, 0, today + HOUR);
        gate(b, 1, today + 2 * HOUR);
        gate(c, 0, today - 10 * HOUR);

        JSONObject page = get("/accessLatestRecord/page", "projectId", pid, "pageNum", 1, "pageSize", 10).getJSONObject("data");
        // Only people whose latest event is an entry are listed, a and c but not b, and each row
        // carries an hour value.
        assertEquals(2, page.getIntValue("total"));
        assertNotNull(page.getJSONArray("list").getJSONObject(0).getFloat("hour"));
        // Unit 乙 holds only c, and among those present only a has worker type 1, since b has left.
        assertEquals(1, get("/accessLatestRecord/page", "projectId", pid, "unitId", u2).getJSONObject("data").getIntValue("total"));
        assertEquals(1, get("/accessLatestRecord/page", "projectId", pid, "workerTypeId", 1).getJSONObject("data").getIntValue("total"));

        // 跨天后清除昨日记录，并结束昨日未出场的工时
        task.checkLatestRecord();
        // After the roll-over only a remains; c's record from yesterday is gone.
        JSONArray list = get("/accessLatestRecord/page", "projectId", pid).getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.size());
        assertEquals("Carpenter", list.getJSONObject(0).getString("workerTypeName"));
        assertEquals("甲", list.getJSONObject(0).getString("unitName"));
        // c's open work-time row is closed by the task with an out time and zero hours.
        AccessTaskTime closed = taskTimeService.getOne(Wrappers.<AccessTaskTime>query().eq("idcard", c));
        assertNotNull(closed.getOutTime());
        assertEquals(0, closed.getWorkingHours().signum());
        assertEquals(1003, get("/accessLatestRecord/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void workHours() throws Exception {
        String a = person(u1, "工时甲", 1990, 1);
        String b = person(u2, "工时乙", 1990, 13);
        gate(a, 0, today + HOUR);
        // HOUR * 7 / 2 is 12,600,000 ms, that is 3.5 h, so a's single visit from 1 h lasts 2.5 h.
        gate(a, 1, today + HOUR * 7 / 2);
        // 再次进场前未出场：以最新进场时间为准
        gate(b, 0, today + HOUR);
        gate(b, 0, today + 2 * HOUR);
        // b's hours run from the second entry at 2 h to the exit at 3 h, giving 1 h rather than 2
        // h.
        gate(b, 1, today + 3 * HOUR);

        // The list is expected with a's row first; totals are decimals compared after stripping
        // trailing zeros, so 2.50 equals 2.5.
        JSONArray list = get("/accessTaskTime/page", "projectId", pid, "pageNum", 1, "pageSize", 10).getJSONObject("data").getJSONArray("list");
        assertEquals("工时甲", list.getJSONObject(0).getString("name"));
        assertEquals(new BigDecimal("2.5"), list.getJSONObject(0).getBigDecimal("totalHours").stripTrailingZeros());
        assertEquals(new BigDecimal("1"), list.getJSONObject(1).getBigDecimal("totalHours").stripTrailingZeros());
        assertEquals("Welder", list.getJSONObject(1).getString("workerTypeName"));
        assertEquals("乙", list.getJSONObject(1).getString("unitName"));
        assertEquals(1, get("/accessTaskTime/page", "projectId", pid, "workerTypeId", 13).getJSONObject("data").getIntValue("total"));
        // The test expects code 500 for a name matching nobody, and 1004 when projectId is
        // missing.
        assertEquals(500, get("/accessTaskTime/page", "projectId", pid, "name", "无此人").getIntValue("code"));
        assertEquals(1004, get("/accessTaskTime/page").getIntValue("code"));
    }

    @Test
    void headCountTrend() throws Exception {
        String a = person(u1, "趋势甲", 1990, 1);
        String b = person(u2, "趋势乙", 1990, 13);
        String c = person(u2, "趋势丙", 1990, 13);
        // The trend task samples the moment it runs, so gate times come from the real clock; c
        // leaves one second later, leaving a and b on site.
        long now = System.currentTimeMillis();
        gate(a, 0, now);
        gate(b, 0, now);
        gate(c, 0, now);
        gate(c, 1, now + 1000);
        task.getNumRegularly();

        JSONArray all = get("/accessPersonRecord/getTrend", "projectId", pid, "date", DateUtils.getToday()).getJSONArray("data");
        // The day is split into 288 five-minute slots (24 × 12); the sample may land in this slot
        // or the next if a boundary passes during the test, so both are added, with 287 as the
        // last valid index.
        int slot = DateUtils.getDateToNum(new java.util.Date(now));
        assertEquals(288, all.size());
        assertEquals(2, all.getIntValue(slot) + all.getIntValue(Math.min(slot + 1, 287)));
        JSONArray unit2 = get("/accessPersonRecord/getTrend", "projectId", pid, "unitId", u2).getJSONArray("data");
        // Filtered to unit 乙, only b is on site, so all slots together sum to 1.
        assertEquals(1, unit2.stream().mapToInt(o -> (Integer) o).sum());

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -2);
        // A range from two days ago to now gives three daily entries, oldest first: 0 two days ago
        // and 2 today.
        JSONArray days = get("/accessPersonRecord/getTrendByDate", "projectId", pid, "startDate", start.getTimeInMillis(), "endDate", now).getJSONArray("data");
        assertEquals(3, days.size());
        assertEquals(0, days.getJSONObject(0).getIntValue("count"));
        assertEquals(2, days.getJSONObject(2).getIntValue("count"));
        assertEquals(DateUtils.getToday(), days.getJSONObject(2).getString("date"));
        // With no dates given, the entry at index 7 is expected to hold unit 甲's one present
        // person.
        assertEquals(1, get("/accessPersonRecord/getTrendByDate", "projectId", pid, "unitId", u1).getJSONArray("data").getJSONObject(7).getIntValue("count"));
        assertEquals(1003, get("/accessPersonRecord/getTrend", "projectId", foreignProject()).getIntValue("code"));
    }
}
