/*
 * Integration tests for the location-watch feature that drive the REST API through the inherited
 * helpers (postJson, get, call, mvc, token) and check the results both in the responses and
 * directly through the autowired services. Device reports go in by publishing JSON over MQTT.
 * Commands sent back to devices are captured by subscribing to their command topic. SMS delivery
 * is checked by polling a local HTTP recorder. Each test creates its own project with newProject
 * and uses unique device codes, so row counts stay isolated. Asynchronous effects are awaited with
 * waitFor, and scheduledTasks seeds rows itself and then calls the task methods directly.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.TraceProjectTask;
import com.obderix.scs.task.project.TraceWatchesProjectTask;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.EasyPoiUtils;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.*;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * 定位手表：设备、MQTT上报、指令、白名单、阈值、报警、推送人员与定时统计
 */
class WatchesTest extends ApiTest {

    /**
     * Services used to seed rows and to read back what the endpoints, the MQTT handling and the
     * tasks wrote, without going through HTTP.
     */
    @Autowired LaborPersonService personService;
    @Autowired LaborUnitService unitService;
    @Autowired SysUserService userService;
    /**
     * Its smsFlag is a shared setting on a context bean, so reportsAlarmsAndPositions saves it and
     * restores it in a finally block.
     */
    @Autowired ProjectConfig projectConfig;
    @Autowired TraceWatchesAlarmHistoryService alarmService;
    @Autowired TraceWatchesDeviceService deviceService;
    @Autowired TraceWatchesNewestRecordService newestService;
    @Autowired TraceWatchesHistoryRecordService historyService;
    @Autowired MessageAlarmCarouselService carouselService;
    @Autowired TraceWatchesPhoneWhitelistService whitelistService;
    @Autowired StatTraceWatchesAlarmHourCountService hourCountService;
    @Autowired StatTraceWatchesAlarmDayCountService dayCountService;
    @Autowired StatTraceAlarmDayCountService traceAlarmDayService;
    @Autowired StatTraceOnlineDayCountService traceOnlineDayService;
    /**
     * Both task beans are called directly in scheduledTasks, so the test does not depend on their
     * schedules.
     */
    @Autowired TraceWatchesProjectTask watchesTask;
    @Autowired TraceProjectTask traceTask;

    /**
     * Creates a new unit for every call, so each person gets a separate unit; the group-list check
     * in devices relies on that unit's name. Returns the person id, which save fills in.
     */
    Long person(Long projectId, String name) {
        LaborUnit u = new LaborUnit();
        u.setProjectId(projectId);
        u.setName("甲单位");
        unitService.save(u);
        LaborPerson p = new LaborPerson();
        p.setUnitId(u.getId());
        p.setName(name);
        // nextInt(89999999) gives 0..89999998, so the suffix runs from 10000000 to 99999998 and
        // the number always has 11 digits, e.g. 0 gives 13810000000.
        p.setTel("138" + (10000000 + new Random().nextInt(89999999)));
        p.setProjectId(projectId);
        p.setState(1);
        p.setDeleted(0);
        personService.save(p);
        return p.getId();
    }

    JSONObject device(Long projectId, String code) throws Exception {
        // Always saves with type 1 and returns the response's data object; callers read the new id
        // from it.
        return postJson("/traceWatchesDevice/save", Map.of("projectId", projectId, "deviceCode", code, "type", 1)).getJSONObject("data");
    }

    /**
     * Polls at most 100 times with 200 ms sleeps, about 20 s in all, and stops early once the
     * condition holds. The final assert makes a timeout fail the test rather than return quietly,
     * so the supplier may be evaluated up to 102 times.
     */
    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) Thread.sleep(200);
        assertTrue(ok.getAsBoolean());
    }

    static void publish(String payload) throws Exception {
        // Each call uses a fresh client id and in-memory persistence, so publishes never share
        // session state with each other or with the subscriber in commandsAndWhitelists.
        MqttClient c = new MqttClient("tcp://127.0.0.1:1883", "watches-test-" + unique(), new MemoryPersistence());
        c.connect();
        // QoS 1 and not retained, so the report is not replayed to later subscribers of the topic.
        c.publish("atom/g616/report", payload.getBytes(), 1, false);
        c.disconnect();
        c.close();
    }

    /** 短信替身收到的发往phone的短信 */
    static String sms(String phone) {
        try {
            // The plus sign is encoded as %2B because a literal + in a query string decodes to a
            // space.
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:18083/sent?phone=" + phone.replace("+", "%2B"))).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            // Any failure yields an empty body, so waitFor keeps polling instead of aborting on a
            // connection error.
            return "";
        }
    }

    /**
     * Walks the device lifecycle: create, duplicate checks, bind to a person, page by binding and
     * in/out state, group by unit, unbind, delivery and batchIn, removal, error codes, and finally
     * the Excel template, import and list export.
     */
    @Test
    void devices() throws Exception {
        Long pid = newProject();
        Long p1 = person(pid, "表甲" + unique());
        String c1 = "W" + unique(), c2 = "W" + unique();
        Long id1 = device(pid, c1).getLong("id"), id2 = device(pid, c2).getLong("id");
        // A second save of the same code in the same project must fail with 1006, even though type
        // is omitted.
        assertEquals(1006, postJson("/traceWatchesDevice/save", Map.of("projectId", pid, "deviceCode", c1)).getIntValue("code"));
        // isRepeat reports success false for a code already taken and true for a free one.
        assertFalse(get("/traceWatchesDevice/isRepeat", "code", c1, "projectId", pid).getBooleanValue("success"));
        assertTrue(get("/traceWatchesDevice/isRepeat", "code", "X" + c1, "projectId", pid).getBooleanValue("success"));
        // Binds id1 to p1; the getById, user list and bindingState 1 checks below all depend on
        // this, while c2 stays unbound.
        assertTrue(postJson("/traceWatchesDevice/receive", Map.of("id", id1, "personId", p1, "deviceCode", c1)).getBooleanValue("success"));
        JSONObject one = get("/traceWatchesDevice/getById", "id", id1).getJSONObject("data");
        assertEquals(p1, one.getLong("personId"));
        assertEquals(c1, get("/traceWatchesDevice/getHistoryDevice", "code", c1).getJSONArray("data").getJSONObject(0).getString("deviceCode"));
        assertEquals(p1, get("/traceWatchesDevice/getWatchesUserList", "projectId", pid).getJSONArray("data").getJSONObject(0).getLong("id"));
        assertEquals(1, get("/traceWatchesDevice/page", "projectId", pid, "bindingState", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(c2, get("/traceWatchesDevice/page", "projectId", pid, "bindingState", 0).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("deviceCode"));
        // Only c1 is bound, so the first group is the unit that person created and its only child
        // is c1.
        JSONObject group = get("/traceWatchesDevice/getGroupList", "projectId", pid).getJSONArray("data").getJSONObject(0);
        assertEquals("甲单位", group.getString("name"));
        assertEquals(c1, group.getJSONArray("children").getJSONObject(0).getString("deviceCode"));
        // Changes c2's code and type; id2 is removed further down, so this change never reaches
        // the import count.
        assertTrue(postJson("/traceWatchesDevice/updateById", Map.of("id", id2, "deviceCode", c2 + "b", "type", 2)).getBooleanValue("success"));
        assertTrue(postJson("/traceWatchesDevice/unbind", List.of(id1)).getBooleanValue("success"));
        assertTrue(postJson("/traceWatchesDevice/delivery", List.of(id1, id2)).getBooleanValue("success"));
        // After delivery no device matches inOutState 1, and an empty page is expected to come
        // back with success false; the same pattern recurs in later asserts.
        assertFalse(get("/traceWatchesDevice/page", "projectId", pid, "inOutState", 1).getBooleanValue("success"));
        // Only id1 is brought back in, and since unbind cleared its person it is the single match
        // for inOutState 1 with bindingState 0.
        assertTrue(postJson("/traceWatchesDevice/batchIn", Map.of("projectId", pid, "ids", List.of(id1))).getBooleanValue("success"));
        assertEquals(1, get("/traceWatchesDevice/page", "projectId", pid, "inOutState", 1, "bindingState", 0).getJSONObject("data").getIntValue("total"));
        assertTrue(get("/traceWatchesDevice/removeById", "id", id2).getBooleanValue("success"));
        // 错误：缺id、查无、他企项目
        assertEquals(1004, get("/traceWatchesDevice/getById").getIntValue("code"));
        // id2 was removed just above, so removing it again is expected to fail with 1013.
        assertEquals(1013, get("/traceWatchesDevice/removeById", "id", id2).getIntValue("code"));
        assertEquals(1003, get("/traceWatchesDevice/page", "projectId", foreignProject()).getIntValue("code"));
        // Excel：模板导出、导入（新增一只、更新已有一只）、列表导出
        MockHttpServletResponse tpl = mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/traceWatchesDevice/exportExcel").header("token", token)).andReturn().getResponse();
        assertTrue(tpl.getContentAsByteArray().length > 0);
        // Row a reuses c1 with a new type and row b has a fresh code, so the import should update
        // one device and insert one.
        TraceWatchesDevice a = new TraceWatchesDevice(), b = new TraceWatchesDevice();
        a.setDeviceCode(c1);
        a.setType(3);
        b.setDeviceCode("W" + unique());
        b.setType(1);
        MockHttpServletResponse xlsx = new MockHttpServletResponse();
        // The workbook is written with the same utility and entity class that the import reads, so
        // columns line up.
        EasyPoiUtils.exportExcel(new ArrayList<>(List.of(a, b)), "WatchesDevice", "WatchesDevice", TraceWatchesDevice.class, "WatchesDevice.xlsx", xlsx);
        JSONObject imported = call(multipart("/traceWatchesDevice/importExcel").file(new MockMultipartFile("file", "w.xlsx", null, xlsx.getContentAsByteArray())).param("projectId", pid.toString()));
        assertEquals(2, imported.getJSONArray("data").size());
        // Worked count: id1 (updated) plus b gives 2, because id2 was already removed; the next
        // line shows the update set id1's type to 3.
        assertEquals(2, get("/traceWatchesDevice/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(3, get("/traceWatchesDevice/getById", "id", id1).getJSONObject("data").getIntValue("type"));
        // The one-byte .xls upload is refused with this message, so the name check comes before
        // the content is parsed.
        assertEquals("文件类型错误！", call(multipart("/traceWatchesDevice/importExcel").file(new MockMultipartFile("file", "w.xls", null, new byte[1])).param("projectId", pid.toString())).getString("message"));
        MockHttpServletResponse list = mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/traceWatchesDevice/exportDeviceList").param("projectId", pid.toString()).header("token", token)).andReturn().getResponse();
        // The exported list is parsed back with the same utility, and its row count must match the
        // project's two devices.
        assertEquals(2, EasyPoiUtils.importExcel(new MockMultipartFile("f", "l.xlsx", null, list.getContentAsByteArray()), 1, 1, TraceWatchesDevice.class).size());
    }

    /**
     * Registers push users, thresholds and alarm switches, publishes one MQTT batch, then checks
     * alarm rows, alarm levels, carousel rows, SMS, position, counts, alarm handling, and the loss
     * of handling rights after unbinding.
     */
    @Test
    void reportsAlarmsAndPositions() throws Exception {
        Long pid = newProject();
        String name = "表乙" + unique();
        Long p1 = person(pid, name);
        // This user's phone is the SMS target checked after the publish.
        SysUser u = new SysUser();
        u.setUsername("w" + unique());
        u.setRealName("安全员");
        u.setPhone("139" + (10000000 + new Random().nextInt(89999999)));
        u.setEnterpriseId(1L);
        u.setState(1);
        userService.save(u);
        String c1 = "W" + unique(), c2 = "W" + unique();
        // c1 is bound to the person and c2 is left unbound, but both belong to the project, so
        // both get newest records.
        postJson("/traceWatchesDevice/receive", Map.of("id", device(pid, c1).getLong("id"), "personId", p1, "deviceCode", c1));
        device(pid, c2);
        // Binds the new user and user id 1 as push persons; the check below expects exactly these
        // two.
        assertTrue(postJson("/traceWatchesUserRef/binding", Map.of("projectId", pid, "ids", List.of(u.getId(), 1L))).getBooleanValue("success"));
        assertEquals(2, get("/traceWatchesUserRef/getBindingUser", "projectId", pid).getJSONArray("data").size());
        // 阈值：心率报警120/预警100，体温报警38.5/预警37.5；关闭跌倒报警
        List<Map<String, Object>> ths = List.of(Map.of("typeId", 9, "projectId", pid, "warnValue", 100, "alarmValue", 120),
                Map.of("typeId", 5, "projectId", pid, "warnValue", 37.5, "alarmValue", 38.5));
        assertTrue(postJson("/traceWatchesThreshold/saveThreshold", Map.of("projectId", pid, "thresholds", ths)).getBooleanValue("success"));
        assertEquals(2, get("/traceWatchesThreshold/getTypeThresholdList", "projectId", pid).getJSONObject("data").getJSONArray("thresholds").size());
        assertEquals(2, get("/traceWatchesThreshold/getTraceWatchesThresholdList", "projectId", pid).getJSONArray("data").size());
        // A project with no thresholds saved is expected to return 1013.
        assertEquals(1013, get("/traceWatchesThreshold/getTypeThresholdList", "projectId", newProject()).getIntValue("code"));
        // Only ids 6 and 1 are sent, yet the loop expects every switch except 6 to be on, so
        // switches never saved count as on.
        assertTrue(postJson("/traceWatchesAlarmSwitch/save", Map.of("projectId", pid, "list", List.of(Map.of("id", 6, "switchState", false), Map.of("id", 1, "switchState", true)))).getBooleanValue("success"));
        JSONArray switches = get("/traceWatchesAlarmSwitch/list", "projectId", pid).getJSONArray("data");
        for (int i = 0; i < switches.size(); i++) {
            assertEquals(switches.getJSONObject(i).getIntValue("id") != 6, switches.getJSONObject(i).getBooleanValue("switchState"));
        }
        // Sending SMS is turned on only for this publish and restored in finally, so a failed wait
        // does not leave it on for other tests.
        Boolean smsFlag = projectConfig.getSmsFlag();
        projectConfig.setSmsFlag(true);
        try {
            // Three reports: c1 with every field, c2 with heart rate 80 (below warn 100, so no
            // alarm), and an unregistered code. Heart rate 130 at or above 120 gives level 2,
            // temperature 37.8 between 37.5 and 38.5 gives level 1, SOS gives level 2, and the
            // switched-off fall is dropped.
            publish("[{\"imei\":\"" + c1 + "\",\"isOnline\":true,\"positionMode\":1,\"location\":\"114.1,22.3\",\"heartRate\":\"130\",\"temperature\":\"37.8\",\"isWearing\":true,\"battery\":\"80\",\"sos\":true,\"falldown\":true},"
                    + "{\"imei\":\"" + c2 + "\",\"isOnline\":true,\"heartRate\":\"80\"},{\"imei\":\"NONE" + c1 + "\",\"isOnline\":true}]");
            // Exactly two newest rows, one per registered device; the unknown code adds none to
            // this project.
            waitFor(() -> newestService.count(Wrappers.<TraceWatchesNewestRecord>query().eq("project_id", pid)) == 2);
            // The SMS must name the bound person; waiting for it also gives the alarm rows time to
            // be written before they are read.
            waitFor(() -> sms("+86" + u.getPhone()).contains(name));
        } finally {
            projectConfig.setSmsFlag(smsFlag);
        }
        // SOS(2级)、心率130(2级)、体温37.8(1级)；跌倒已关闭；各有一条轮播
        List<TraceWatchesAlarmHistory> alarms = alarmService.list(Wrappers.<TraceWatchesAlarmHistory>query().eq("project_id", pid).orderByAsc("type_id"));
        // Sorted by type_id ascending, so the level list lines up as SOS 2, temperature 1, heart
        // rate 2.
        assertEquals(List.of(1L, 5L, 9L), alarms.stream().map(TraceWatchesAlarmHistory::getTypeId).collect(java.util.stream.Collectors.toList()));
        assertEquals(List.of(2, 1, 2), alarms.stream().map(TraceWatchesAlarmHistory::getLevel).collect(java.util.stream.Collectors.toList()));
        assertEquals(3, carouselService.count(Wrappers.<MessageAlarmCarousel>query().eq("project_id", pid).eq("person_name", name)));
        // One history row per registered device report, so 2.
        assertEquals(2, historyService.count(Wrappers.<TraceWatchesHistoryRecord>query().eq("project_id", pid)));
        // 位置与状态
        JSONObject newest = get("/traceWatches/getNewestByCode", "projectId", pid, "deviceCode", c1).getJSONObject("data");
        assertEquals(130, newest.getIntValue("hb"));
        // The stored longitude is within 0.01 of the reported 114.1 but, per the next assert, not
        // equal to it, so the position is adjusted before storage.
        assertEquals(114.1, newest.getDoubleValue("lng"), 0.01);
        assertNotEquals(114.1, newest.getDoubleValue("lng"));
        JSONObject count = get("/traceWatches/getCountInfo", "projectId", pid).getJSONObject("data");
        // Joined into one string so a single assert shows all four values: 2 devices, 2 in, 3
        // alarms, 1 SOS.
        assertEquals("2 2 3 1", count.getString("count") + " " + count.getString("inCount") + " " + count.getString("alarmCount") + " " + count.getString("soscount"));
        assertEquals(2, get("/traceWatches/getCountNum", "projectId", pid).getJSONObject("data").getIntValue("onLine"));
        assertEquals(2, get("/traceWatches/getWatchesNewestList", "projectId", pid).getJSONArray("data").size());
        assertEquals(name, get("/traceWatches/getSOS", "projectId", pid).getJSONArray("data").getJSONObject(0).getString("personName"));
        // c1 sent one location, so its track has one point; c2 sent none and is expected to answer
        // 1013.
        assertEquals(1, get("/traceWatches/getTrack", "code", c1).getJSONArray("data").size());
        assertEquals(1013, get("/traceWatches/getTrack", "code", c2).getIntValue("code"));
        JSONObject state = get("/traceWatches/getAlarmStateCount", "projectId", pid, "deviceCode", c1).getJSONObject("data");
        // One warning (temperature level 1) and two alarms (SOS and heart rate, level 2).
        assertEquals("1 2", state.getString("warnCount") + " " + state.getString("alarmCount"));
        assertEquals("00:00:10", get("/traceWatches/getTimeCountByCode", "projectId", pid, "deviceCode", c1).getString("data"));
        assertEquals(1013, get("/traceWatches/getNewestByCode", "projectId", pid, "deviceCode", "NONE").getIntValue("code"));
        // 报警
        assertEquals(3, get("/traceWatchesAlarm/getAlarmPage", "projectId", pid, "pageSize", 10).getJSONObject("data").getIntValue("total"));
        // The alarmType 1 filter yields the SOS alarm, which is handled next.
        JSONObject sos = get("/traceWatchesAlarm/getAlarmPage", "projectId", pid, "alarmType", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(name, get("/traceWatchesAlarm/getInfoById", "id", sos.getLong("id")).getJSONObject("data").getString("personName"));
        assertTrue(get("/traceWatchesAlarm/getTypeList", "state", 1).getJSONArray("data").size() >= 9);
        assertTrue(get("/traceWatchesAlarm/verify", "projectId", pid).getBooleanValue("data"));
        // Handling with content succeeds; repeating it for the same id without content is expected
        // to return 1012.
        assertTrue(postJson("/traceWatchesAlarm/handle", Map.of("id", sos.getLong("id"), "processingContent", "已处理")).getBooleanValue("success"));
        assertEquals(1012, postJson("/traceWatchesAlarm/handle", Map.of("id", sos.getLong("id"))).getIntValue("code"));
        // With the SOS alarm handled, the state 1 filter counts the other two.
        assertEquals(2, get("/traceWatchesAlarm/getAlarmPage", "projectId", pid, "state", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(1013, get("/traceWatchesAlarm/getInfoById", "id", 1).getIntValue("code"));
        MockHttpServletResponse xlsx = mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/traceWatchesAlarm/exportAlarmList").param("projectId", pid.toString()).header("token", token)).andReturn().getResponse();
        assertTrue(xlsx.getContentAsByteArray().length > 0);
        // 解绑推送人员后不可处理
        assertTrue(postJson("/traceWatchesUserRef/removeBindingUser", Map.of("projectId", pid, "ids", List.of(1L))).getBooleanValue("success"));
        assertFalse(get("/traceWatchesAlarm/verify", "projectId", pid).getBooleanValue("data"));
        // Index 1 of the sorted list is the still-open temperature alarm; handling it is now
        // refused with 1003.
        assertEquals(1003, postJson("/traceWatchesAlarm/handle", Map.of("id", alarms.get(1).getId())).getIntValue("code"));
    }

    /**
     * Checks that whitelist CRUD stays inside the caller's projects and that each command endpoint
     * publishes the expected MQTT message to the device and stores its settings.
     */
    @Test
    void commandsAndWhitelists() throws Exception {
        Long pid = newProject();
        String code = "W" + unique();
        Long id = device(pid, code).getLong("id");
        // Synchronized because the MQTT callback thread appends while the test thread reads the
        // size.
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        MqttClient sub = new MqttClient("tcp://127.0.0.1:1883", "watches-sub-" + unique(), new MemoryPersistence());
        sub.connect();
        // Records each message as the last topic segment, a space and the payload, e.g. "MESSAGE
        // hello" for the first send.
        sub.subscribe("atom/g616/cmd/" + code + "/#", (t, m) -> got.add(t.substring(t.lastIndexOf('/') + 1) + " " + new String(m.getPayload())));
        JSONObject w1 = postJson("/traceWatchesPhoneWhitelist/save", Map.of("projectId", pid, "name", "李四", "phone", "13600000001")).getJSONObject("data");
        JSONObject w2 = postJson("/traceWatchesPhoneWhitelist/save", Map.of("projectId", pid, "name", "王五", "phone", "13600000002")).getJSONObject("data");
        assertTrue(postJson("/traceWatchesPhoneWhitelist/updateById", Map.of("id", w2.getLong("id"), "name", "王六")).getBooleanValue("success"));
        assertEquals("王六", get("/traceWatchesPhoneWhitelist/getById", "id", w2.getLong("id")).getJSONObject("data").getString("name"));
        assertEquals(2, get("/traceWatchesPhoneWhitelist/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        assertEquals(2, get("/traceWatchesPhoneWhitelist/list", "projectId", pid).getJSONArray("data").size());
        // 其他企业项目的白名单不能查看、新增、修改和删除
        TraceWatchesPhoneWhitelist foreign = new TraceWatchesPhoneWhitelist();
        foreign.setProjectId(foreignProject());
        foreign.setName("外");
        whitelistService.save(foreign);
        assertEquals(1003, get("/traceWatchesPhoneWhitelist/getById", "id", foreign.getId()).getIntValue("code"));
        assertEquals(1003, get("/traceWatchesPhoneWhitelist/list", "projectId", foreign.getProjectId()).getIntValue("code"));
        assertEquals(1003, postJson("/traceWatchesPhoneWhitelist/save", Map.of("projectId", foreign.getProjectId(), "name", "外")).getIntValue("code"));
        assertEquals(1003, postJson("/traceWatchesPhoneWhitelist/updateById", Map.of("id", foreign.getId(), "name", "改")).getIntValue("code"));
        // Moving an own entry into a foreign project is refused as well.
        assertEquals(1003, postJson("/traceWatchesPhoneWhitelist/updateById", Map.of("id", w2.getLong("id"), "projectId", foreign.getProjectId())).getIntValue("code"));
        assertEquals(1003, get("/traceWatchesPhoneWhitelist/removeById", "id", foreign.getId()).getIntValue("code"));
        // One foreign id makes the whole batch fail; w2 survives, since its later removal
        // succeeds.
        assertEquals(1003, postJson("/traceWatchesPhoneWhitelist/removeByIds", List.of(w2.getLong("id"), foreign.getId())).getIntValue("code"));
        // None of the refused calls changed the foreign row.
        assertEquals("外", whitelistService.getById(foreign.getId()).getName());
        assertTrue(get("/traceWatches" + "SendContent/send", "code", code, "message", "hello").getBooleanValue("success"));
        assertEquals(1004, get("/traceWatchesSendContent/send", "code", code).getIntValue("code"));
        assertTrue(postJson("/traceWatchesSendContent/bindingSOSPhone", Map.of("code", code, "phone", "13700000000")).getBooleanValue("success"));
        // Sends two commands in order: WLKEY with the key, then PHL with the listed entry's phone
        // and name.
        assertTrue(postJson("/traceWatchesSendContent/openTheWhitelist", Map.of("code", code, "wlkey", 0, "namePhones", List.of(w1))).getBooleanValue("success"));
        assertTrue(postJson("/traceWatchesSendContent/setPhoneList", Map.of("code", code, "namePhones", List.of(Map.of("name", "赵七", "phone", "135")))).getBooleanValue("success"));
        assertTrue(postJson("/traceWatchesSendContent/save", Map.of("deviceCode", code, "content", "收工")).getBooleanValue("success"));
        // An unknown device code is expected to return 1013 and publishes nothing, which keeps the
        // total at six.
        assertEquals(1013, postJson("/traceWatchesSendContent/save", Map.of("deviceCode", "NONE" + code, "content", "x")).getIntValue("code"));
        assertEquals("收工", get("/traceWatchesSendContent/page", "projectId", pid, "deviceCode", code).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("content"));
        // The exact order asserted below assumes the broker delivers the six publishes to this one
        // subscription in the order they were sent.
        waitFor(() -> got.size() == 6);
        sub.disconnect();
        sub.close();
        assertEquals(List.of("MESSAGE hello", "SOS 13700000000", "WLKEY 0", "PHL 13600000001,李四", "PHL 135,赵七", "MESSAGE 收工"), got);
        JSONObject dev = get("/traceWatchesDevice/getById", "id", id).getJSONObject("data");
        // The SOS number and whitelist key sent above are also stored on the device.
        assertEquals("13700000000 0", dev.getString("sosPhone") + " " + dev.getString("whitelist"));
        assertEquals("李四", dev.getJSONArray("watchesPhoneWhitelists").getJSONObject(0).getString("name"));
        // Sent after the subscriber closed, so it is checked only through the stored key, which
        // becomes 1.
        assertTrue(postJson("/traceWatchesSendContent/openTheWhitelist", Map.of("code", code, "wlkey", 1, "namePhones", List.of())).getBooleanValue("success"));
        assertEquals(1, get("/traceWatchesDevice/getById", "id", id).getJSONObject("data").getIntValue("whitelist"));
        assertTrue(get("/traceWatchesPhoneWhitelist/removeById", "id", w1.getLong("id")).getBooleanValue("success"));
        assertTrue(postJson("/traceWatchesPhoneWhitelist/removeByIds", List.of(w2.getLong("id"))).getBooleanValue("success"));
        // With both entries removed, the empty page is expected to report success false.
        assertFalse(get("/traceWatchesPhoneWhitelist/page", "projectId", pid).getBooleanValue("success"));
    }

    /**
     * Seeds device, newest, history, alarm and hour-count rows directly, clears stats the tasks
     * would skip, runs the task methods, and checks the online state and the hourly, daily and
     * 14-day stats.
     */
    @Test
    void scheduledTasks() throws Exception {
        Long pid = newProject();
        String code = "W" + unique();
        device(pid, code);
        // Set to 1 directly so the online task has a device to switch off.
        deviceService.update(Wrappers.<TraceWatchesDevice>update().set("state", 1).eq("device_code", code));
        Date lastHour = DateUtils.getIntDate(10, -1), yesterday = DateUtils.getIntDate(-1);
        TraceWatchesNewestRecord n = new TraceWatchesNewestRecord();
        n.setDeviceCode(code);
        n.setProjectId(pid);
        n.setDeviceState(1);
        n.setReceiptTime(DateUtils.getIntDate(12, -3));
        newestService.save(n);
        TraceWatchesHistoryRecord h = new TraceWatchesHistoryRecord();
        h.setDeviceCode(code);
        h.setProjectId(pid);
        h.setDeviceState(1);
        h.setReceiptTime(yesterday);
        historyService.save(h);
        Long hourProject = newProject(); // 零点后的第一个小时里上一小时属于昨天：它的报警放在另一个项目，不进昨天的日统计
        // The two lastHour entries are the same Date object, so the == check sends exactly those
        // two to hourProject and the yesterday alarm to pid.
        for (Date d : List.of(lastHour, lastHour, yesterday)) {
            TraceWatchesAlarmHistory a = new TraceWatchesAlarmHistory();
            a.setProjectId(d == lastHour ? hourProject : pid);
            a.setDeviceCode(code);
            a.setTypeId(6L);
            a.setLevel(2);
            a.setState(1);
            a.setAlarmTime(d);
            alarmService.save(a);
        }
        // The day stat checked at the end expects 4 for yesterday, matching this seeded hour row
        // rather than the single raw alarm row, so daily totals are built from hour rows.
        StatTraceWatchesAlarmHourCount y = new StatTraceWatchesAlarmHourCount();
        y.setProjectId(pid);
        y.setDate(yesterday);
        y.setHour(3);
        y.setType(6L);
        y.setCount(4);
        hourCountService.save(y);
        // 统计过的时段/日期会被跳过：先清掉本时段与昨日的统计
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        hourCountService.remove(Wrappers.<StatTraceWatchesAlarmHourCount>query().eq("date", DateUtils.YMD.format(lastHour)).eq("hour", hour));
        dayCountService.remove(Wrappers.<StatTraceWatchesAlarmDayCount>query().eq("date", DateUtils.YMD.format(yesterday)));
        traceAlarmDayService.remove(Wrappers.<StatTraceAlarmDayCount>query().eq("date", DateUtils.YMD.format(yesterday)).eq("type", 1));
        traceOnlineDayService.remove(Wrappers.<StatTraceOnlineDayCount>query().eq("date", DateUtils.YMD.format(yesterday)).eq("type", 1));
        // The online task runs before the count check below, which then expects no device online
        // and no device in state 1.
        watchesTask.TraceWatchesIsOnline();
        watchesTask.TraceWatchesAlarmHourCount();
        watchesTask.TraceWatchesAlarmDayCount();
        traceTask.getTraceWatchesAlarmDayCount();
        traceTask.getTraceWatchesOnLineDayCount();
        assertEquals(0, get("/traceWatches/getCountNum", "projectId", pid).getJSONObject("data").getIntValue("onLine"));
        assertFalse(get("/traceWatchesDevice/page", "projectId", pid, "state", 1).getBooleanValue("success"));
        StatTraceWatchesAlarmHourCount hc = hourCountService.getOne(Wrappers.<StatTraceWatchesAlarmHourCount>query().eq("project_id", hourProject).eq("hour", hour));
        // The two alarms saved for hourProject in that hour.
        assertEquals(2, hc.getCount());
        // The hour stat is checked only when the counted hour falls on today, so the check is
        // skipped in the first hour after midnight.
        if (DateUtils.YMD.format(lastHour).equals(DateUtils.getNowDateString())) {
            assertTrue(series(get("/eventCenter/getTraceWatchesAlarmHourStat", "projectId", hourProject), null).contains(2));
        }
        String day = DateUtils.YMD.format(yesterday);
        assertEquals(4, at(get("/eventCenter/getTraceWatchesAlarmDayStat", "projectId", pid), null, day));
        // Both 14-day series are read at key "1" for yesterday; each expects a count of 1.
        assertEquals(1, at(get("/traceDeviceOverview/get14DayAlarmCount", "projectId", pid), "1", day));
        assertEquals(1, at(get("/traceDeviceOverview/get14DayOnlineCount", "projectId", pid), "1", day));
    }
}
