/*
 * Covers the helmet module end to end: devices and their Excel import, positions and tracks,
 * alarms and who may handle them, virtual fences, stored files and sent messages, statistics
 * tasks, and raw device pushes. Helpers make labor people, register helmets through the API and
 * optionally hand them out, then write alarm and track rows straight through the services. The
 * push tests clear token so device endpoints are called without one. pushRealRaisesAlarms calls
 * signIn() before reading results back. overviewAndScheduledTasks deletes the statistics rows for
 * the target hour and day, then calls the scheduled task methods directly so their output can be
 * asserted exactly.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.TraceHelmetProjectTask;
import com.obderix.scs.task.project.TraceProjectTask;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.EasyPoiUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * 智能安全帽：设备、位置、围栏、报警、文件与消息、推送人员、定位总览与定时统计
 */
class HelmetTest extends ApiTest {

    @Autowired LaborPersonService personService;
    @Autowired TraceHelmetDeviceService deviceService;
    @Autowired TraceHelmetNewestRecordService newestService;
    @Autowired TraceHelmetHistoryRecordService historyService;
    @Autowired TraceHelmetAlarmHistoryService alarmService;
    @Autowired TraceHelmetFileHistoryService fileService;
    @Autowired TraceSosAlarmHistoryService sosService;
    @Autowired StatTraceHelmetAlarmHourCountService hourCountService;
    @Autowired StatTraceHelmetAlarmDayCountService dayCountService;
    @Autowired StatTraceAlarmDayCountService traceAlarmDayService;
    @Autowired StatTraceOnlineDayCountService traceOnlineDayService;
    /**
     * Both task beans are invoked directly instead of waiting for their schedule.
     */
    @Autowired TraceHelmetProjectTask helmetTask;
    @Autowired TraceProjectTask traceTask;
    @Autowired TraceHelmetThresholdService thresholdService;
    /**
     * Plain SQL for counts the services here do not offer: stored push texts, and rows whose
     * type_id is null.
     */
    @Autowired JdbcTemplate jdbc;

    /**
     * The person is active (state 1) and not deleted. The generated id is what /receive takes as
     * personId.
     */
    Long person(Long projectId, String name) {
        LaborPerson p = new LaborPerson();
        p.setName(name);
        p.setProjectId(projectId);
        p.setState(1);
        p.setDeleted(0);
        personService.save(p);
        return p.getId();
    }

    /** 入库一顶安全帽，可由人员领用 */
    TraceHelmetDevice helmet(Long projectId, String code, Long personId) throws Exception {
        // The saved device is read from data as a TraceHelmetDevice. With a personId it also posts
        // /receive, whose reply is not checked, to link the helmet to that person.
        TraceHelmetDevice d = postJson("/traceHelmetDevice/save", Map.of("projectId", projectId, "deviceCode", code, "type", 1, "color", "红")).getObject("data", TraceHelmetDevice.class);
        if (personId != null) {
            postJson("/traceHelmetDevice/receive", Map.of("id", d.getId(), "personId", personId, "deviceCode", code));
        }
        return d;
    }

    TraceHelmetAlarmHistory alarm(Long projectId, String code, long type, int level, Date time) {
        TraceHelmetAlarmHistory a = new TraceHelmetAlarmHistory();
        a.setProjectId(projectId);
        a.setDeviceCode(code);
        // The person is copied from the helmet's current holder, so an alarm on a helmet that was
        // never handed out has a null person. Unique codes keep getOne from meeting two devices.
        a.setPersonId(deviceService.getOne(Wrappers.<TraceHelmetDevice>query().eq("device_code", code)).getPersonId());
        a.setTypeId(type);
        a.setLevel(level);
        a.setState(1);
        a.setAlarmTime(time);
        alarmService.save(a);
        return a;
    }

    TraceHelmetHistoryRecord record(Long projectId, String code, double lng, Date time) {
        // Latitude is fixed at 22.3, and test time equals receipt time.
        TraceHelmetHistoryRecord r = new TraceHelmetHistoryRecord();
        r.setProjectId(projectId);
        r.setDeviceCode(code);
        r.setLng(lng);
        r.setLat(22.3);
        r.setTestTime(time);
        r.setReceiptTime(time);
        historyService.save(r);
        return r;
    }

    @Test
    void devicesAndExcel() throws Exception {
        Long pid = newProject();
        String name = "帽甲" + unique();
        String c1 = "H" + unique();
        helmet(pid, c1, person(pid, name));
        helmet(pid, "H" + unique(), null);
        // Only the helmet that was handed out is in the user list, shown with its code and the
        // person's name.
        JSONArray users = get("/traceHelmetDevice/deviceUserList", "projectId", pid).getJSONArray("data");
        assertEquals(1, users.size());
        assertEquals(c1 + " " + name, users.getJSONObject(0).getString("deviceCode") + " " + users.getJSONObject(0).getString("personName"));
        assertEquals(1004, get("/traceHelmetDevice/deviceUserList").getIntValue("code"));
        assertEquals(1003, get("/traceHelmetDevice/deviceUserList", "projectId", foreignProject()).getIntValue("code"));
        // Fetches the template directly on mvc with the token header. Only a non-empty body is
        // checked.
        MockHttpServletResponse tpl = mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/traceHelmetDevice/exportExcel").header("token", token)).andReturn().getResponse();
        assertTrue(tpl.getContentAsByteArray().length > 0);
        // Import rows: a reuses c1 with colour 蓝, and b is a new code. Importing updates c1
        // instead of adding a copy, which leaves three devices: c1, the helmet not handed out, and
        // b.
        TraceHelmetDevice a = new TraceHelmetDevice(), b = new TraceHelmetDevice();
        a.setDeviceCode(c1);
        a.setColor("蓝");
        b.setDeviceCode("H" + unique());
        b.setColor("黄");
        MockHttpServletResponse xlsx = new MockHttpServletResponse();
        // EasyPoiUtils writes the workbook into a MockHttpServletResponse, whose bytes then become
        // the uploaded file.
        EasyPoiUtils.exportExcel(new ArrayList<>(List.of(a, b)), "HelmetDevice", "HelmetDevice", TraceHelmetDevice.class, "HelmetDevice.xlsx", xlsx);
        JSONObject imported = call(multipart("/traceHelmetDevice/importExcel").file(new MockMultipartFile("file", "h.xlsx", null, xlsx.getContentAsByteArray())).param("projectId", pid.toString()));
        assertTrue(imported.getBooleanValue("success"));
        List<TraceHelmetDevice> all = deviceService.list(Wrappers.<TraceHelmetDevice>query().eq("project_id", pid).orderByAsc("color"));
        assertEquals(3, all.size());
        assertEquals("蓝", deviceService.getOne(Wrappers.<TraceHelmetDevice>query().eq("device_code", c1)).getColor());
        // The same file for a foreign project is refused with 1003.
        assertEquals(1003, call(multipart("/traceHelmetDevice/importExcel").file(new MockMultipartFile("file", "h.xlsx", null, xlsx.getContentAsByteArray())).param("projectId", foreignProject().toString())).getIntValue("code"));
    }

    @Test
    void positionsAndAlarms() throws Exception {
        Long pid = newProject();
        String name = "帽乙" + unique(), c1 = "H" + unique(), c2 = "H" + unique();
        helmet(pid, c1, person(pid, name));
        helmet(pid, c2, null);
        Date now = new Date();
        // Both helmets get a newest position at (114.1, 22.3). c1 is marked state 1 and c2 state
        // 0.
        for (String c : List.of(c1, c2)) {
            TraceHelmetNewestRecord n = new TraceHelmetNewestRecord();
            n.setProjectId(pid);
            n.setDeviceCode(c);
            n.setLng(114.1);
            n.setLat(22.3);
            n.setReceiptTime(now);
            newestService.save(n);
            deviceService.update(Wrappers.<TraceHelmetDevice>update().set("state", c.equals(c1) ? 1 : 0).eq("device_code", c));
        }
        // Three track points for c1. The two older ones take their times from
        // DateUtils.getIntDate, and the one at "now" has a different longitude.
        record(pid, c1, 114.1, DateUtils.getIntDate(12, -2));
        record(pid, c1, 114.1, DateUtils.getIntDate(12, -1));
        record(pid, c1, 114.2, now);
        // fall is type 1, level 2 on c1. Then come type 4, level 1 on c1 and type 2, level 1 on
        // c2. That gives c1 one warning and one alarm, and two level-1 alarms in the project.
        TraceHelmetAlarmHistory fall = alarm(pid, c1, 1, 2, now);
        alarm(pid, c1, 4, 1, now);
        alarm(pid, c2, 2, 1, now);
        JSONObject count = get("/traceHelmet/getCountInfo", "projectId", pid).getJSONObject("data");
        // The four values are joined into one string so a mismatch shows all of them at once.
        assertEquals("2 1 3 1", count.getString("count") + " " + count.getString("inCount") + " " + count.getString("alarmCount") + " " + count.getString("soscount"));
        JSONObject num = get("/traceHelmet/getCountNum", "projectId", pid).getJSONObject("data");
        assertEquals("1 2 1 3", num.getString("onLine") + " " + num.getString("all") + " " + num.getString("sosCount") + " " + num.getString("alarmDay"));
        JSONArray newest = get("/traceHelmet/getHelmetNewestList", "projectId", pid).getJSONArray("data");
        assertEquals(2, newest.size());
        assertEquals(114.1, newest.getJSONObject(0).getDoubleValue("lng"));
        assertEquals(name, get("/traceHelmet/getSOS", "projectId", pid).getJSONArray("data").getJSONObject(0).getString("personName"));
        // getTrack for c1 returns two of its three points. c2 has no track rows and reports 1013.
        assertEquals(2, get("/traceHelmet/getTrack", "code", c1).getJSONArray("data").size());
        assertEquals(1013, get("/traceHelmet/getTrack", "code", c2).getIntValue("code"));
        JSONObject state = get("/traceHelmet/getAlarmStateCount", "projectId", pid, "deviceCode", c1).getJSONObject("data");
        assertEquals("1 1", state.getString("warnCount") + " " + state.getString("alarmCount"));
        assertEquals(c1, get("/traceHelmet/getNewestByCode", "projectId", pid, "deviceCode", c1).getJSONObject("data").getString("deviceCode"));
        // An unknown device code reports 1013.
        assertEquals(1013, get("/traceHelmet/getNewestByCode", "projectId", pid, "deviceCode", "NONE").getIntValue("code"));
        assertEquals("00:00:30", get("/traceHelmet/getTimeCountByCode", "projectId", pid, "deviceCode", c1).getString("data"));
        assertEquals(1003, get("/traceHelmet/getCountInfo", "projectId", foreignProject()).getIntValue("code"));
        // 报警：分页、详情、类型、处理权限与重复处理
        assertEquals(3, get("/traceHelmetAlarm/getAlarmPage", "projectId", pid, "pageSize", 10).getJSONObject("data").getIntValue("total"));
        assertEquals(2, get("/traceHelmetAlarm/getAlarmPage", "projectId", pid, "deviceCode", c1).getJSONObject("data").getIntValue("total"));
        assertEquals(2, get("/traceHelmetAlarm/getAlarmPage", "projectId", pid, "level", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(name, get("/traceHelmetAlarm/getInfoById", "id", fall.getId()).getJSONObject("data").getString("personName"));
        assertEquals(1013, get("/traceHelmetAlarm/getInfoById", "id", 1).getIntValue("code"));
        assertEquals(6, get("/traceHelmetAlarm/getTypeList").getJSONArray("data").size());
        // With no push user bound to the project, verify is false and handle is refused with 1003.
        assertFalse(get("/traceHelmetAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertEquals(1003, postJson("/traceHelmetAlarm/handle", Map.of("id", fall.getId())).getIntValue("code"));
        // 推送人员
        assertTrue(postJson("/traceHelmetUserRef/binding", Map.of("projectId", pid, "ids", List.of(1L))).getBooleanValue("success"));
        assertEquals("管理员", get("/traceHelmetUserRef/getBindingUser", "projectId", pid).getJSONArray("data").getJSONObject(0).getString("realName"));
        assertTrue(get("/traceHelmetAlarm/verify", "projectId", pid).getBooleanValue("data"));
        assertTrue(postJson("/traceHelmetAlarm/handle", Map.of("id", fall.getId(), "processingContent", "已扶起")).getBooleanValue("success"));
        assertEquals(1012, postJson("/traceHelmetAlarm/handle", Map.of("id", fall.getId())).getIntValue("code"));
        assertEquals("管理员", get("/traceHelmetAlarm/getInfoById", "id", fall.getId()).getJSONObject("data").getString("username"));
        // After unbinding, getBindingUser has no rows and reports failure. Unbinding without ids
        // is refused with 1004.
        assertTrue(postJson("/traceHelmetUserRef/removeBindingUser", Map.of("projectId", pid, "ids", List.of(1L))).getBooleanValue("success"));
        assertFalse(get("/traceHelmetUserRef/getBindingUser", "projectId", pid).getBooleanValue("success"));
        assertEquals(1004, postJson("/traceHelmetUserRef/removeBindingUser", Map.of("projectId", pid)).getIntValue("code"));
        // SOS记录
        for (int state2 : new int[]{1, 0}) {
            TraceSosAlarmHistory sos = new TraceSosAlarmHistory();
            sos.setProjectId(pid);
            sos.setDeviceCode(c1);
            sos.setType(2);
            sos.setState(state2);
            sos.setAlarmTime(now);
            sosService.save(sos);
        }
        // c1 without its first two characters still finds both rows, so the deviceCode filter
        // matches part of a code.
        assertEquals(2, get("/traceSosAlarmHistory/page", "projectId", pid, "deviceCode", c1.substring(2)).getJSONObject("data").getIntValue("total"));
        assertEquals(1, get("/traceSosAlarmHistory/page", "projectId", pid, "state", 1, "type", 2).getJSONObject("data").getIntValue("total"));
        assertEquals(1003, get("/traceSosAlarmHistory/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void fences() throws Exception {
        Long pid = newProject();
        Long d1 = helmet(pid, "H" + unique(), null).getId(), d2 = helmet(pid, "H" + unique(), null).getId();
        // These fences are only stored and bound. No position is tested against them here.
        String poi = "[[114.0,22.0],[114.2,22.0],[114.2,22.2]]";
        assertTrue(postJson("/traceHelmetVirtualFence/save", Map.of("projectId", pid, "name", "禁区", "type", 2, "poiStr", poi)).getBooleanValue("success"));
        assertTrue(postJson("/traceHelmetVirtualFence/save", Map.of("projectId", pid, "name", "工区", "type", 1, "poiStr", poi)).getBooleanValue("success"));
        JSONArray list = get("/traceHelmetVirtualFence/list", "projectId", pid).getJSONArray("data");
        assertEquals(2, list.size());
        Long f1 = list.getJSONObject(0).getLong("id"), f2 = list.getJSONObject(1).getLong("id");
        // Both of the project's helmets are bound to f1.
        assertTrue(postJson("/traceHelmetVirtualFence/binding", Map.of("id", f1, "ids", List.of(d1, d2))).getBooleanValue("success"));
        assertEquals(2, get("/traceHelmetVirtualFence/getInfoById", "id", f1).getJSONObject("data").getJSONArray("deviceList").size());
        // An update carrying only id and name drops the bindings: deviceList is empty afterwards.
        assertTrue(postJson("/traceHelmetVirtualFence/updateById", Map.of("id", f1, "name", "新禁区")).getBooleanValue("success"));
        JSONObject f = get("/traceHelmetVirtualFence/getInfoById", "id", f1).getJSONObject("data");
        assertEquals("新禁区 0", f.getString("name") + " " + f.getJSONArray("deviceList").size());
        Long other = newProject();
        Long d3 = helmet(other, "H" + unique(), null).getId();
        // Binding f2 to d1 together with d3 from another project is refused with 1007.
        assertEquals(1007, postJson("/traceHelmetVirtualFence/binding", Map.of("id", f2, "ids", List.of(d1, d3))).getIntValue("code"));
        assertEquals(1013, postJson("/traceHelmetVirtualFence/binding", Map.of("id", 1, "ids", List.of(d1))).getIntValue("code"));
        assertEquals(2, get("/traceHelmetVirtualFence/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // Removing f1 in another project's name is refused with 1007.
        assertEquals(1007, postJson("/traceHelmetVirtualFence/removeByIds", Map.of("projectId", other, "ids", List.of(f1))).getIntValue("code"));
        assertTrue(postJson("/traceHelmetVirtualFence/removeByIds", Map.of("projectId", pid, "ids", List.of(f1, f2))).getBooleanValue("success"));
        assertFalse(get("/traceHelmetVirtualFence/page", "projectId", pid).getBooleanValue("success"));
        // After removal, getInfoById reports 1004.
        assertEquals(1004, get("/traceHelmetVirtualFence/getInfoById", "id", f1).getIntValue("code"));
    }

    @Test
    void filesAndMessages() throws Exception {
        Long pid = newProject();
        String code = "H" + unique();
        helmet(pid, code, null);
        List<Long> ids = new ArrayList<>();
        // One file of type 1 and two of type 2, all not precious. ids keep save order.
        for (int type : new int[]{1, 2, 2}) {
            TraceHelmetFileHistory f = new TraceHelmetFileHistory();
            f.setProjectId(pid);
            f.setDeviceCode(code);
            f.setName("文件" + type);
            f.setUrl("http://127.0.0.1/f" + type);
            f.setType(type);
            f.setIsPrecious(0);
            f.setSaveTime(new Date());
            fileService.save(f);
            ids.add(f.getId());
        }
        assertEquals("文件1", get("/traceHelmetFileHistory/getById", "id", ids.get(0)).getJSONObject("data").getString("name"));
        assertEquals(2, get("/traceHelmetFileHistory/page", "projectId", pid, "deviceCode", code, "type", 2).getJSONObject("data").getIntValue("total"));
        // The first two files are marked precious, and filtering on isPrecious 1 then gives total
        // 2.
        assertTrue(postJson("/traceHelmetFileHistory/preciousByIds", Map.of("id", 1, "ids", ids.subList(0, 2))).getBooleanValue("success"));
        assertEquals(2, get("/traceHelmetFileHistory/page", "projectId", pid, "isPrecious", 1).getJSONObject("data").getIntValue("total"));
        // The first removal of the third file succeeds. The second finds nothing and reports 1013.
        assertTrue(get("/traceHelmetFileHistory/removeById", "id", ids.get(2)).getBooleanValue("success"));
        assertEquals(1013, get("/traceHelmetFileHistory/removeById", "id", ids.get(2)).getIntValue("code"));
        assertTrue(postJson("/traceHelmetFileHistory/removeByIds", ids.subList(0, 2)).getBooleanValue("success"));
        assertFalse(get("/traceHelmetFileHistory/page", "projectId", pid).getBooleanValue("success"));
        // All three ids are gone by now, so the batch removal reports 1013.
        assertEquals(1013, postJson("/traceHelmetFileHistory/removeByIds", ids).getIntValue("code"));
        // Messages are saved by device code alone. The project page finds both, each with the
        // caller's name as sender.
        assertTrue(postJson("/traceHelmetSendContent/save", Map.of("deviceCode", code, "content", "注意安全")).getBooleanValue("success"));
        assertTrue(postJson("/traceHelmetSendContent/save", Map.of("deviceCode", code, "content", "收工")).getBooleanValue("success"));
        JSONObject page = get("/traceHelmetSendContent/page", "projectId", pid, "deviceCode", code).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("管理员", page.getJSONArray("list").getJSONObject(0).getString("username"));
        // An unknown device code is refused with 1013.
        assertEquals(1013, postJson("/traceHelmetSendContent/save", Map.of("deviceCode", "NONE" + code, "content", "x")).getIntValue("code"));
    }

    @Test
    void overviewAndScheduledTasks() throws Exception {
        Long pid = newProject();
        String code = "H" + unique();
        helmet(pid, code, null);
        // The helmet is marked online, but its newest record has an old receipt time. After
        // TraceHelmetIsOnline runs, both the device state and the online count read 0.
        deviceService.update(Wrappers.<TraceHelmetDevice>update().set("state", 1).eq("device_code", code));
        Date lastHour = DateUtils.getIntDate(10, -1), yesterday = DateUtils.getIntDate(-1);
        TraceHelmetNewestRecord n = new TraceHelmetNewestRecord();
        n.setProjectId(pid);
        n.setDeviceCode(code);
        n.setDeviceState(1);
        n.setReceiptTime(DateUtils.getIntDate(12, -6));
        newestService.save(n);
        record(pid, code, 114.1, yesterday);
        Long hourProject = newProject(); // 零点后的第一个小时里上一小时属于昨天：它的报警放在另一个项目，不进昨天的日统计
        alarm(hourProject, code, 2, 1, lastHour);
        alarm(pid, code, 2, 1, yesterday);
        alarm(pid, code, 1, 2, yesterday);
        // A hand-written hour row for yesterday, hour 3, type 2, count 5.
        StatTraceHelmetAlarmHourCount y = new StatTraceHelmetAlarmHourCount();
        y.setProjectId(pid);
        y.setDate(yesterday);
        y.setHour(3);
        y.setType(2L);
        y.setCount(5);
        hourCountService.save(y);
        // The hour and the day string come from the DateUtils formatters, so the deletes and
        // lookups below use the same formats.
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        String day = DateUtils.YMD.format(yesterday);
        // Any existing rows for the target hour and day are removed first, so repeated runs on one
        // database do not add to earlier totals and the exact counts below hold.
        hourCountService.remove(Wrappers.<StatTraceHelmetAlarmHourCount>query().eq("date", DateUtils.YMD.format(lastHour)).eq("hour", hour));
        dayCountService.remove(Wrappers.<StatTraceHelmetAlarmDayCount>query().eq("date", day));
        traceAlarmDayService.remove(Wrappers.<StatTraceAlarmDayCount>query().eq("date", day).eq("type", 2));
        traceOnlineDayService.remove(Wrappers.<StatTraceOnlineDayCount>query().eq("date", day).eq("type", 2));
        // Each scheduled job runs once, synchronously, in this order before anything is read.
        helmetTask.TraceHelmetIsOnline();
        helmetTask.TraceHelmetAlarmHourCount();
        helmetTask.TraceHelmetAlarmDayCount();
        traceTask.getTraceHelmetAlarmDayCount();
        traceTask.getTraceHelmetOnLineDayCount();
        assertEquals(0, get("/traceHelmet/getCountNum", "projectId", pid).getJSONObject("data").getIntValue("onLine"));
        assertEquals(0, deviceService.getOne(Wrappers.<TraceHelmetDevice>query().eq("device_code", code)).getState());
        // The hour task counted the single last-hour alarm of hourProject as 1.
        assertEquals(1, hourCountService.getOne(Wrappers.<StatTraceHelmetAlarmHourCount>query().eq("project_id", hourProject).eq("hour", hour)).getCount());
        // Yesterday reads 5, the hand-written hour row, and not the two raw alarms saved for pid.
        assertEquals(5, at(get("/eventCenter/getTraceHelmetAlarmDayStat", "projectId", pid), null, day));
        // Under series "2", yesterday shows the two alarms saved for pid and one online helmet.
        // Series "1" has no online helmets.
        assertEquals(2, at(get("/traceDeviceOverview/get14DayAlarmCount", "projectId", pid), "2", day));
        assertEquals(1, at(get("/traceDeviceOverview/get14DayOnlineCount", "projectId", pid), "2", day));
        assertEquals(0, at(get("/traceDeviceOverview/get14DayOnlineCount", "projectId", pid), "1", day));
        assertEquals(1003, get("/traceDeviceOverview/get14DayAlarmCount", "projectId", foreignProject()).getIntValue("code"));
    }

    /** 设备推送：不带token */
    JSONObject push(String url, String body) throws Exception {
        // The body is sent as a raw string, so tests can post arrays and hand-formatted numbers
        // exactly as given.
        return call(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    int texts(String table, String code) {
        // Counts rows whose content contains code anywhere, so "NONE" + code and code + "b" also
        // match code itself.
        return jdbc.queryForObject("select count(*) from " + table + " where content like ?", Integer.class, "%" + code + "%");
    }

    @Test
    void pushInfoAndSafetyBelt() throws Exception {
        String code = "H" + unique();
        // Clearing token sends the pushes with no token header.
        token = null;
        // Two helmets arrive in one array, the second without a name. Counting by code + "b"
        // singles it out, since code alone would also match the first.
        assertTrue(push("/v1/api/helmet/info", "[{\"hatMac\":\"" + code + "\",\"name\":\"帽1\"},{\"hatMac\":\"" + code + "b\"}]").getBooleanValue("success"));
        assertEquals(1, texts("text_xingxuan_helmet_info", code + "b"));
        assertTrue(push("/v1/api/safetyBelt/real", "{\"mac\":\"" + code + "\",\"hook\":1,\"battery\":90}").getBooleanValue("success"));
        assertTrue(push("/v1/api/safetyBelt/real", "{\"mac\":\"" + code + "\",\"hook\":0,\"battery\":89}").getBooleanValue("success"));
        // Both belt readings are stored.
        assertEquals(2, texts("text_safety_belt_real", code));
    }

    @Test
    void pushRealRaisesAlarms() throws Exception {
        Long pid = newProject();
        String name = "帽丙" + unique(), code = "H" + unique();
        Long did = helmet(pid, code, person(pid, name)).getId();
        // Rows read as {typeId, warnValue, alarmValue}: type 2 warns at 30 and alarms at 20, and
        // type 4 warns at 37.3 and alarms at 38.
        for (double[] t : new double[][]{{2, 30, 20}, {4, 37.3, 38}}) {
            TraceHelmetThreshold th = new TraceHelmetThreshold();
            th.setProjectId(pid);
            th.setTypeId((long) t[0]);
            th.setWarnValue(t[1]);
            th.setAlarmValue(t[2]);
            thresholdService.save(th);
        }
        // 禁区在工区之内；点位为[纬度,经度]
        postJson("/traceHelmetVirtualFence/save", Map.of("projectId", pid, "name", "禁区", "type", 2, "poiStr", "[[22.1,114.1],[22.1,114.2],[22.2,114.2],[22.2,114.1]]"));
        postJson("/traceHelmetVirtualFence/save", Map.of("projectId", pid, "name", "工区", "type", 1, "poiStr", "[[22.0,114.0],[22.0,114.3],[22.3,114.3],[22.3,114.0]]"));
        // Both fences are bound to the first helmet only. code2 is bound to neither.
        for (Object f : get("/traceHelmetVirtualFence/list", "projectId", pid).getJSONArray("data")) {
            postJson("/traceHelmetVirtualFence/binding", Map.of("id", ((JSONObject) f).getLong("id"), "ids", List.of(did)));
        }
        String code2 = "H" + unique();
        helmet(pid, code2, null);
        // Rows with a null type_id are counted before and after the in-threshold push, to show it
        // adds neither an alarm nor a carousel message.
        String blank = "select count(*) from %s where type_id is null";
        int blankAlarms = jdbc.queryForObject(String.format(blank, "trace_helmet_alarm_history"), Integer.class);
        int blankMessages = jdbc.queryForObject(String.format(blank, "message_alarm_carousel"), Integer.class);
        token = null;
        // The device timestamp is in seconds. The first push is dated 60 s before the rest.
        long ts = System.currentTimeMillis() / 1000;
        // Fields in order: hatMac, batteryLevel, temp, lat, lng, alarm, alarmType, timestamp.
        String fmt = "{\"hatMac\":\"%s\",\"batteryLevel\":%d,\"temp\":%s,\"lat\":%s,\"lng\":%s,\"alarm\":%d,\"alarmType\":%d,\"timestamp\":%d}";
        // 禁区内摔倒：摔倒、闯入禁区
        assertTrue(push("/v1/api/helmet/real", String.format(fmt, code, 80, "36.5", "22.15", "114.15", 1, 0, ts - 60)).getBooleanValue("success"));
        // 工区外、电量低、体温偏高、打架：越出围栏、低电量报警、体温预警、打架
        assertTrue(push("/v1/api/helmet/real", String.format(fmt, code, 15, "37.6", "22.5", "114.5", 2, 9, ts)).getBooleanValue("success"));
        // 无定位、未知设备：只存原文
        assertTrue(push("/v1/api/helmet/real", String.format(fmt, code, 10, "39", "0", "0", 1, 9, ts)).getBooleanValue("success"));
        // The unknown device is still answered with success. Its text also contains code, so the
        // four pushes give four stored texts.
        assertTrue(push("/v1/api/helmet/real", String.format(fmt, "NONE" + code, 10, "39", "22.5", "114.5", 1, 9, ts)).getBooleanValue("success"));
        assertEquals(4, texts("text_xingxuan_helmet_real", code));
        // 阈值之内的读数不报警
        assertTrue(push("/v1/api/helmet/real", String.format(fmt, code2, 80, "36.5", "22.15", "114.15", 0, 0, ts)).getBooleanValue("success"));
        // code2's reading, inside the thresholds and bound to no fence, added no null-type rows.
        assertEquals(blankAlarms, jdbc.queryForObject(String.format(blank, "trace_helmet_alarm_history"), Integer.class));
        assertEquals(blankMessages, jdbc.queryForObject(String.format(blank, "message_alarm_carousel"), Integer.class));
        // Restores a token for the reads that follow.
        signIn();
        assertEquals(0, alarmService.count(Wrappers.<TraceHelmetAlarmHistory>query().eq("device_code", code2)));
        // 上报过的安全帽都在线
        assertEquals(2, get("/traceHelmet/getCountInfo", "projectId", pid).getJSONObject("data").getIntValue("inCount"));
        JSONArray alarms = get("/traceHelmetAlarm/getAlarmPage", "projectId", pid, "pageNum", 1, "pageSize", 10).getJSONObject("data").getJSONArray("list");
        // The TreeMap orders entries by typeId, so the string comparison does not depend on page
        // order.
        Map<Long, String> got = new TreeMap<>();
        for (Object o : alarms) {
            JSONObject a = (JSONObject) o;
            got.put(a.getLong("typeId"), a.getIntValue("level") + ":" + a.getString("alarmValue"));
        }
        assertEquals("{1=2:null, 2=2:15, 3=2:null, 4=1:38, 5=2:null, 6=2:null}", got.toString());
        JSONObject carousel = get("/messageAlarmCarouse/page", "projectId", pid, "pageSize", 10).getJSONObject("data");
        // One carousel message per alarm, six in total.
        assertEquals(6, carousel.getIntValue("total"));
        // The newest carousel entry carries the name of the helmet's holder.
        assertEquals(name, carousel.getJSONArray("list").getJSONObject(0).getString("personName"));
        JSONObject newest = get("/traceHelmet/getNewestByCode", "projectId", pid, "deviceCode", code).getJSONObject("data");
        // The newest record keeps the second push's values (battery 15, temp 37.6, lng 114.5). The
        // third push, with no location, did not replace them.
        assertEquals("15 37.6 114.5", newest.getString("electricity") + " " + newest.getString("temp") + " " + newest.getString("lng"));
        // Two history rows, one for each push that had a location.
        assertEquals(2, historyService.count(Wrappers.<TraceHelmetHistoryRecord>query().eq("device_code", code)));
        TraceHelmetDevice d = deviceService.getById(did);
        // The device row shows electricity 15, state 1 and alarmLevel 2.
        assertEquals("15 1 2", d.getElectricity() + " " + d.getState() + " " + d.getAlarmLevel());
    }
}
