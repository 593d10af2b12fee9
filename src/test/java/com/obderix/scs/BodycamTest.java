package com.obderix.scs;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.SafetyBodyCameraProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.jms.ConnectionFactory;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 执法记录仪：ActiveMQ上报、设备、定位视频、围栏、报警、文件消息、推送人员、统计任务
 */
class BodycamTest extends ApiTest {

    @Autowired ConnectionFactory connectionFactory;
    @Autowired LaborPersonService personService;
    @Autowired LaborUnitService unitService;
    @Autowired SysUserService sysUserService;
    @Autowired SafetyBodyCameraDeviceService deviceService;
    @Autowired SafetyBodyCameraAlarmHistoryService alarmService;
    @Autowired SafetyBodyCameraHistoryRecordService historyService;
    @Autowired StatSafetyBodyCameraAlarmHourCountService hourService;
    @Autowired StatSafetyBodyCameraAlarmDayCountService dayService;
    @Autowired SafetyBodyCameraProjectTask task;

    static final String STUB = "http://127.0.0.1:18086";
    static final String YARD = "[[22.4,114.0],[22.6,114.0],[22.6,114.1],[22.4,114.1]]";

    /** 新建单位及其工人，返回工人ID */
    Long person(Long projectId, String name) {
        LaborUnit u = new LaborUnit();
        u.setProjectId(projectId);
        u.setName("单位" + unique());
        unitService.save(u);
        LaborPerson p = new LaborPerson();
        p.setProjectId(projectId);
        p.setName(name);
        p.setUnitId(u.getId());
        personService.save(p);
        return p.getId();
    }

    /** 添加设备，返回其记录 */
    JSONObject device(Long projectId) throws Exception {
        return postJson("/safetyBodyCameraDevice/save", Map.of("projectId", projectId, "deviceCode", "BC" + unique(), "type", 1)).getJSONObject("data");
    }

    Long otherProject() {
        SysProject p = new SysProject();
        p.setEnterpriseId(99L);
        p.setName("他企" + unique());
        projectService.save(p);
        return p.getId();
    }

    static String stub(String path, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(STUB + path));
        b = body == null ? b.GET() : b.POST(HttpRequest.BodyPublishers.ofString(body));
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    void publish(String topic, Object msg) {
        JmsTemplate jms = new JmsTemplate(connectionFactory);
        jms.setPubSubDomain(true);
        jms.convertAndSend(topic, JSON.toJSONString(msg));
    }

    /** 监听器异步处理：重复查询直到条件成立 */
    JSONObject await(java.util.function.Predicate<JSONObject> done, String url, Object... params) throws Exception {
        JSONObject r = get(url, params);
        for (int i = 0; i < 50 && !done.test(r); i++) {
            Thread.sleep(200);
            r = get(url, params);
        }
        return r;
    }

    @Test
    void locationOnlineAndSosMessages() throws Exception {
        Long project = newProject();
        JSONObject dev = device(project);
        String code = dev.getString("deviceCode");
        postJson("/safetyBodyCameraDevice/receive", Map.of("id", dev.getLong("id"), "personId", person(project, "王五"), "deviceCode", code));
        for (Object[] f : new Object[][]{{2, YARD}, {1, "[[30,120],[31,120],[31,121],[30,121]]"}}) {
            postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", unique(), "type", f[0], "poiStr", f[1]));
        }
        for (Object f : get("/safetyBodyCameraVirtualFence/list", "projectId", project).getJSONArray("data")) {
            postJson("/safetyBodyCameraVirtualFence/binding", Map.of("id", ((JSONObject) f).getLong("id"), "ids", List.of(dev.getLong("id"))));
        }
        publish("md4g_mq_topic_location", Map.of("devSn", code, "latWgs", "22.5", "lngWgs", "114.05"));
        // 在禁入围栏内且出了限定围栏：进入(2)与离开(3)各一条报警
        JSONArray alarms = await(r -> r.getBoolean("success"), "/safetyBodyCameraAlarm/getAlarmPage", "projectId", project).getJSONObject("data").getJSONArray("list");
        assertEquals(22.5, get("/safetyBodyCamera/getNewestByCode", "projectId", project, "deviceCode", code).getJSONObject("data").getDouble("lat"));
        assertEquals(2, alarms.size());
        assertEquals("王五", alarms.getJSONObject(0).getString("personName"));
        assertEquals(5, alarms.getJSONObject(0).getLong("typeId") + alarms.getJSONObject(1).getLong("typeId"));

        publish("mq_topic_dev_online_output", Map.of("devSn", code, "online", true));
        publish("md4g_mq_topic_alarm", Map.of("devSn", code, "alarmBeginTime", System.currentTimeMillis()));
        JSONObject sos = await(r -> !r.getJSONArray("data").isEmpty(), "/safetyBodyCamera/getSOS", "projectId", project);
        assertEquals(code, sos.getJSONArray("data").getJSONObject(0).getString("deviceCode"));
        JSONObject count = await(r -> r.getJSONObject("data").getIntValue("onLine") == 1, "/safetyBodyCamera/getCountNum", "projectId", project).getJSONObject("data");
        assertEquals(1, count.getIntValue("onLine"));
        assertEquals(3, count.getIntValue("alarmDay"));
        assertEquals(1, count.getIntValue("sosCount"));
        assertEquals(1, get("/safetyBodyCamera/getNewestByCode", "projectId", project, "deviceCode", code).getJSONObject("data").getIntValue("deviceState"));
    }

    @Test
    void devices() throws Exception {
        Long project = newProject();
        JSONObject dev = device(project);
        Long id = dev.getLong("id");
        String code = dev.getString("deviceCode");
        assertEquals(1006, postJson("/safetyBodyCameraDevice/save", Map.of("projectId", project, "deviceCode", code)).getIntValue("code"));
        assertFalse(get("/safetyBodyCameraDevice/isRepeat", "code", code, "projectId", project).getBoolean("success"));
        assertTrue(get("/safetyBodyCameraDevice/isRepeat", "code", unique(), "projectId", project).getBoolean("success"));
        Long other = device(project).getLong("id");
        Long person = person(project, "赵六");
        postJson("/safetyBodyCameraDevice/receive", Map.of("id", id, "personId", person, "deviceCode", code));
        assertEquals("赵六", get("/safetyBodyCameraDevice/getById", "id", id).getJSONObject("data").getString("personName"));
        assertEquals(1, get("/safetyBodyCameraDevice/page", "projectId", project, "bindingState", 1).getJSONObject("data").getIntValue("total"));
        Long unit = personService.getById(person).getUnitId();
        assertEquals(1, postJson("/safetyBodyCameraDevice/list", Map.of("projectId", project, "ids", List.of(unit))).getJSONArray("data").size());
        assertEquals(1, get("/safetyBodyCameraDevice/getGroupList", "projectId", project).getJSONArray("data").getJSONObject(0).getJSONArray("children").size());
        assertEquals(person, get("/safetyBodyCameraDevice/getHistoryDevice", "code", code).getJSONArray("data").getJSONObject(0).getLong("personId"));
        assertEquals(code, get("/safetyBodyCameraDevice/deviceUserList", "projectId", project).getJSONArray("data").getJSONObject(0).getString("deviceCode"));
        postJson("/safetyBodyCameraDevice/unbind", List.of(id));
        assertEquals(2, get("/safetyBodyCameraDevice/page", "projectId", project, "bindingState", 0).getJSONObject("data").getIntValue("total"));
        String newCode = "BC" + unique();
        postJson("/safetyBodyCameraDevice/updateById", Map.of("id", id, "deviceCode", newCode, "type", 2));
        assertEquals(person, get("/safetyBodyCameraDevice/getHistoryDevice", "code", newCode).getJSONArray("data").getJSONObject(0).getLong("personId"));
        postJson("/safetyBodyCameraDevice/delivery", List.of(id, other));
        assertEquals(2, get("/safetyBodyCameraDevice/page", "projectId", project, "inOutState", 0).getJSONObject("data").getIntValue("total"));
        assertEquals(1007, postJson("/safetyBodyCameraDevice/batchIn", Map.of("projectId", newProject(), "ids", List.of(id))).getIntValue("code"));
        postJson("/safetyBodyCameraDevice/batchIn", Map.of("projectId", project, "ids", List.of(id)));
        assertEquals(1, get("/safetyBodyCameraDevice/page", "projectId", project, "inOutState", 1).getJSONObject("data").getIntValue("total"));
        assertTrue(get("/safetyBodyCameraDevice/removeById", "id", other).getBoolean("success"));
        assertEquals(1013, get("/safetyBodyCameraDevice/removeById", "id", other).getIntValue("code"));
        assertEquals(1003, get("/safetyBodyCameraDevice/page", "projectId", otherProject()).getIntValue("code"));
        assertEquals(1004, get("/safetyBodyCameraDevice/getHistoryDevice").getIntValue("code"));
    }

    @Test
    void deviceExcel() throws Exception {
        Long project = newProject();
        String code = device(project).getString("deviceCode");
        SafetyBodyCameraDevice a = new SafetyBodyCameraDevice(), b = new SafetyBodyCameraDevice();
        a.setDeviceCode(code);
        a.setType(7);
        b.setDeviceCode("BC" + unique());
        b.setType(8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelExportUtil.exportExcel(new ExportParams("t", "s"), SafetyBodyCameraDevice.class, new java.util.ArrayList<>(List.of(a, b))).write(out);
        MockMultipartFile file = new MockMultipartFile("file", "d.xlsx", null, out.toByteArray());
        assertTrue(call(MockMvcRequestBuilders.multipart("/safetyBodyCameraDevice/importExcel").file(file).param("projectId", project.toString())).getBoolean("success"));
        JSONArray list = get("/safetyBodyCameraDevice/page", "projectId", project).getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());
        assertEquals(7, list.stream().map(o -> (JSONObject) o).filter(o -> code.equals(o.getString("deviceCode"))).findFirst().get().getIntValue("type"));
        file = new MockMultipartFile("file", "d.csv", null, out.toByteArray());
        assertEquals("文件类型错误！", call(MockMvcRequestBuilders.multipart("/safetyBodyCameraDevice/importExcel").file(file).param("projectId", project.toString())).getString("message"));

        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.get("/safetyBodyCameraDevice/exportDeviceList").param("projectId", project.toString()).header("token", token))
                .andReturn().getResponse().getContentAsByteArray();
        Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(xlsx));
        assertEquals(4, wb.getSheetAt(0).getPhysicalNumberOfRows());
        xlsx = mvc.perform(MockMvcRequestBuilders.get("/safetyBodyCameraDevice/exportExcel").header("token", token)).andReturn().getResponse().getContentAsByteArray();
        assertEquals("ID", WorkbookFactory.create(new ByteArrayInputStream(xlsx)).getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
    }

    @Test
    void positionsVideoAndTalk() throws Exception {
        Long project = newProject();
        String code = device(project).getString("deviceCode");
        long now = System.currentTimeMillis();
        for (double lat : new double[]{22.1, 22.1, 22.2}) {
            SafetyBodyCameraHistoryRecord r = new SafetyBodyCameraHistoryRecord();
            r.setDeviceCode(code);
            r.setProjectId(project);
            r.setLat(lat);
            r.setLng(114.0);
            r.setReceiptTime(new Date());
            historyService.save(r);
        }
        // 相同的相邻点只留一个
        assertEquals(2, get("/safetyBodyCamera/getTrack", "code", code, "startTime", now - 60000, "endTime", now + 60000).getJSONArray("data").size());
        assertEquals(1013, get("/safetyBodyCamera/getTrack", "code", code, "startTime", now - 7200000, "endTime", now - 3600000).getIntValue("code"));
        assertEquals("00:00:30", get("/safetyBodyCamera/getTimeCountByCode", "projectId", project, "deviceCode", code).getString("data"));
        assertEquals(0, get("/safetyBodyCamera/getAlarmStateCount", "projectId", project, "deviceCode", code).getJSONObject("data").getIntValue("alarmCount"));
        JSONObject info = get("/safetyBodyCamera/getCountInfo", "projectId", project).getJSONObject("data");
        assertEquals(1, info.getIntValue("count"));
        assertEquals(0, info.getIntValue("inCount"));

        // 视频平台只认得登记过的设备
        assertEquals("false", get("/safetyBodyCamera/getPlayPath", "projectId", project, "deviceCode", code).getJSONObject("data").getString("success"));
        assertEquals(1013, get("/safetyBodyCamera/getWsPath", "projectId", project, "deviceCode", code).getIntValue("code"));
        stub("/devices", JSON.toJSONString(Map.of("deviceId", code, "deviceSerial", "S" + code)));
        assertTrue(get("/safetyBodyCamera/getPlayPath", "projectId", project, "deviceCode", code).getJSONObject("data").getString("flvPath").endsWith("/S" + code + ".flv"));
        String ws = get("/safetyBodyCamera/getWsPath", "projectId", project, "deviceCode", code).getString("data");
        assertTrue(ws.startsWith("wss://127.0.0.1:18086/api/v1/control/ws-talk/S" + code + "/S" + code + "?token="), ws);
        assertEquals(1004, get("/safetyBodyCamera/getPlayPath", "projectId", project).getIntValue("code"));
        assertEquals(1003, get("/safetyBodyCamera/getWsPath", "projectId", otherProject(), "deviceCode", code).getIntValue("code"));
    }

    @Test
    void fences() throws Exception {
        Long project = newProject();
        Long dev = device(project).getLong("id");
        assertEquals(1004, postJson("/safetyBodyCameraVirtualFence/save", Map.of("name", "x")).getIntValue("code"));
        postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", "A", "type", 1, "poiStr", YARD));
        postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", "B", "type", 2, "poiStr", YARD));
        JSONArray list = get("/safetyBodyCameraVirtualFence/list", "projectId", project).getJSONArray("data");
        assertEquals(2, list.size());
        Long fence = list.getJSONObject(0).getLong("id");
        assertEquals("B", get("/safetyBodyCameraVirtualFence/page", "projectId", project, "pageNum", 1, "pageSize", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("name"));
        postJson("/safetyBodyCameraVirtualFence/binding", Map.of("id", fence, "ids", List.of(dev)));
        assertEquals(dev, get("/safetyBodyCameraVirtualFence/getInfoById", "id", fence).getJSONObject("data").getJSONArray("deviceList").getJSONObject(0).getLong("id"));
        assertEquals(1013, postJson("/safetyBodyCameraVirtualFence/binding", Map.of("id", 1, "ids", List.of(dev))).getIntValue("code"));
        // 修改区域后解除其设备绑定
        postJson("/safetyBodyCameraVirtualFence/updateById", Map.of("id", fence, "name", "A2"));
        JSONObject info = get("/safetyBodyCameraVirtualFence/getInfoById", "id", fence).getJSONObject("data");
        assertEquals("A2", info.getString("name"));
        assertTrue(info.getJSONArray("deviceList").isEmpty());
        assertEquals(1005, postJson("/safetyBodyCameraVirtualFence/updateById", Map.of("id", 1, "name", "x")).getIntValue("code"));
        assertEquals(1007, postJson("/safetyBodyCameraVirtualFence/removeByIds", Map.of("projectId", newProject(), "ids", List.of(fence))).getIntValue("code"));
        postJson("/safetyBodyCameraVirtualFence/removeByIds", Map.of("projectId", project, "ids", List.of(fence)));
        assertEquals(1, get("/safetyBodyCameraVirtualFence/list", "projectId", project).getJSONArray("data").size());
    }

    SafetyBodyCameraAlarmHistory alarm(Long project, String code, long type, Date time) {
        SafetyBodyCameraAlarmHistory a = new SafetyBodyCameraAlarmHistory();
        a.setProjectId(project);
        a.setDeviceCode(code);
        a.setTypeId(type);
        a.setLevel(2);
        a.setState(1);
        a.setAlarmTime(time);
        alarmService.save(a);
        return a;
    }

    @Test
    void alarms() throws Exception {
        Long project = newProject();
        Long id = alarm(project, "BC1", 1, new Date()).getId();
        alarm(project, "BC2", 3, new Date());
        assertEquals(3, get("/safetyBodyCameraAlarm/getTypeList").getJSONArray("data").size());
        assertEquals("BC2", get("/safetyBodyCameraAlarm/getAlarmPage", "projectId", project, "alarmType", 3).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("deviceCode"));
        assertEquals(1, get("/safetyBodyCameraAlarm/getAlarmPage", "projectId", project, "exceptionId", id).getJSONObject("data").getIntValue("total"));
        assertEquals(1013, get("/safetyBodyCameraAlarm/getInfoById", "id", 1).getIntValue("code"));
        // 仅推送人员可处理
        assertFalse(get("/safetyBodyCameraAlarm/verify", "projectId", project).getBoolean("data"));
        assertEquals(1003, postJson("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "ok")).getIntValue("code"));
        postJson("/safetyBodyCameraUserRef/binding", Map.of("projectId", project, "ids", List.of(1)));
        assertTrue(get("/safetyBodyCameraAlarm/verify", "projectId", project).getBoolean("data"));
        assertTrue(postJson("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "ok")).getBoolean("success"));
        JSONObject info = get("/safetyBodyCameraAlarm/getInfoById", "id", id).getJSONObject("data");
        assertEquals(0, info.getIntValue("state"));
        assertEquals("admin", info.getString("username"));
        assertEquals(1012, postJson("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "again")).getIntValue("code"));
        assertEquals(1, get("/safetyBodyCameraAlarm/getAlarmPage", "projectId", project, "state", 1).getJSONObject("data").getIntValue("total"));
        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.get("/safetyBodyCameraAlarm/exportAlarmList").param("projectId", project.toString()).header("token", token))
                .andReturn().getResponse().getContentAsByteArray();
        assertEquals(4, WorkbookFactory.create(new ByteArrayInputStream(xlsx)).getSheetAt(0).getPhysicalNumberOfRows());
    }

    @Test
    void filesAndMessages() throws Exception {
        Long project = newProject();
        JSONObject dev = device(project);
        String code = dev.getString("deviceCode");
        String police = "PC" + unique();
        deviceService.update(Wrappers.<SafetyBodyCameraDevice>update().set("police_code", police).eq("id", dev.getLong("id")));
        String now = DateUtils.YMDHMS.format(new Date());
        String fileId = "F" + unique();
        stub("/files", JSON.toJSONString(Map.of("fileId", fileId, "fileName", "r.mp4", "fileType", "视频", "policeCode", police,
                "filePlayPath", "https://203.0.113.10:16620/r.mp4", "fileUploadTime", now, "fileRecordEndTime", now, "fileTime", "60", "fileSize", 2097152)));
        task.getMingDuFilePage();
        task.getMingDuFilePage();
        JSONArray files = get("/safetyBodyCameraFileHistory/page", "projectId", project, "type", 2).getJSONObject("data").getJSONArray("list");
        assertEquals(1, files.size());
        assertEquals("https://camera.example:16620/r.mp4", files.getJSONObject(0).getString("url"));
        assertEquals(2.0, files.getJSONObject(0).getDouble("size"));

        assertEquals(1004, postJson("/safetyBodyCameraFileHistory/save", Map.of("projectId", project)).getIntValue("code"));
        postJson("/safetyBodyCameraFileHistory/save", Map.of("projectId", project, "deviceCode", code, "name", "s.jpg", "type", 1));
        JSONObject shot = get("/safetyBodyCameraFileHistory/page", "projectId", project, "type", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        Long shotId = shot.getLong("id");
        assertEquals(1, get("/safetyBodyCameraFileHistory/getById", "id", shotId).getJSONObject("data").getIntValue("isScreenShot"));
        postJson("/safetyBodyCameraFileHistory/updateById", Map.of("id", shotId, "projectId", project, "name", "t.jpg"));
        postJson("/safetyBodyCameraFileHistory/preciousByIds", Map.of("id", 1, "ids", List.of(shotId)));
        assertEquals("t.jpg", get("/safetyBodyCameraFileHistory/page", "projectId", project, "isPrecious", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("name"));
        get("/safetyBodyCameraFileHistory/removeById", "id", shotId);
        postJson("/safetyBodyCameraFileHistory/removeByIds", List.of(files.getJSONObject(0).getLong("id")));
        assertFalse(get("/safetyBodyCameraFileHistory/page", "projectId", project).getBoolean("success"));
        assertEquals(1013, postJson("/safetyBodyCameraFileHistory/removeByIds", List.of(1)).getIntValue("code"));
        MockMultipartFile up = new MockMultipartFile("file", "a.jpg", null, new byte[]{1, 2});
        assertTrue(call(MockMvcRequestBuilders.multipart("/safetyBodyCameraFileHistory/uploadFile").file(up)).getString("data").endsWith(".jpg"));

        stub("/devices", JSON.toJSONString(Map.of("deviceId", code, "deviceSerial", "S" + code)));
        postJson("/safetyBodyCameraSendContent/save", Map.of("deviceCode", code, "content", "回大门"));
        postJson("/safetyBodyCameraSendContent/save", Map.of("deviceCode", code, "content", "收到请回复"));
        assertEquals(List.of("回大门", "收到请回复"), JSON.parseArray(stub("/sent?devSn=" + code, null), String.class));
        JSONObject sent = get("/safetyBodyCameraSendContent/page", "projectId", project, "deviceCode", code).getJSONObject("data");
        assertEquals(2, sent.getIntValue("total"));
        assertEquals("管理员", sent.getJSONArray("list").getJSONObject(0).getString("username"));
        assertEquals(1013, postJson("/safetyBodyCameraSendContent/save", Map.of("deviceCode", unique(), "content", "x")).getIntValue("code"));
    }

    @Test
    void pushUsersAndSafetyStaff() throws Exception {
        Long project = newProject();
        SysUser user = new SysUser();
        user.setUsername("u" + unique());
        user.setRealName("安全员");
        sysUserService.save(user);
        postJson("/safetyBodyCameraUserRef/binding", Map.of("projectId", project, "ids", List.of(1, user.getId())));
        assertEquals(2, get("/safetyBodyCameraUserRef/getBindingUser", "projectId", project).getJSONArray("data").size());
        postJson("/safetyBodyCameraUserRef/removeBindingUser", Map.of("projectId", project, "ids", List.of(1)));
        assertEquals("安全员", get("/safetyBodyCameraUserRef/getBindingUser", "projectId", project).getJSONArray("data").getJSONObject(0).getString("realName"));
        assertEquals(1004, get("/safetyBodyCameraUserRef/getBindingUser").getIntValue("code"));

        postJson("/safetyUserRef/binding", Map.of("projectId", project, "type", 2, "ids", List.of(1, user.getId())));
        postJson("/safetyUserRef/binding", Map.of("projectId", project, "type", 3, "ids", List.of(user.getId())));
        JSONArray refs = get("/safetyUserRef/getBindingUser", "projectId", project, "type", 2).getJSONObject("data").getJSONArray("list");
        assertEquals(2, refs.size());
        assertEquals(1004, get("/safetyUserRef/getBindingUser", "projectId", project).getIntValue("code"));
        assertEquals(1007, postJson("/safetyUserRef/removeByIds", Map.of("projectId", newProject(), "ids", List.of(refs.getJSONObject(0).getLong("id")))).getIntValue("code"));
        postJson("/safetyUserRef/removeByIds", Map.of("projectId", project, "ids", List.of(refs.getJSONObject(0).getLong("id"))));
        assertEquals(1, get("/safetyUserRef/getBindingUser", "projectId", project, "type", 2).getJSONObject("data").getIntValue("total"));
        assertEquals(1003, postJson("/safetyUserRef/binding", Map.of("projectId", otherProject(), "type", 2)).getIntValue("code"));
    }

    @Test
    void statisticsTask() throws Exception {
        Long project = newProject();
        Date hourAgo = DateUtils.getIntDate(Calendar.HOUR, -1);
        alarm(project, "BC1", 1, hourAgo);
        alarm(project, "BC1", 1, hourAgo);
        alarm(project, "BC1", 3, hourAgo);
        alarm(project, "BC1", 3, new Date());
        int hour = Integer.parseInt(DateUtils.H.format(hourAgo));
        hourService.remove(Wrappers.<StatSafetyBodyCameraAlarmHourCount>query().eq("date", DateUtils.YMD.format(hourAgo)).eq("hour", hour));
        task.safetyBodyCameraAlarmHourCount();
        List<StatSafetyBodyCameraAlarmHourCount> rows = hourService.list(Wrappers.<StatSafetyBodyCameraAlarmHourCount>query().eq("project_id", project));
        assertEquals(3, rows.stream().mapToInt(StatSafetyBodyCameraAlarmHourCount::getCount).sum());
        if (DateUtils.YMD.format(hourAgo).equals(DateUtils.getNowDateString())) {
            JSONObject stat = get("/eventCenter/getSafetyBodyCameraAlarmHourStat", "projectId", project).getJSONObject("data");
            assertEquals(3, stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(hour));
            JSONArray byType = get("/eventCenter/getSafetyBodyCameraAlarmCount", "projectId", project, "type", 2).getJSONArray("data");
            assertEquals("SOS", byType.getJSONObject(0).getString("name"));
            assertEquals(2, byType.getJSONObject(0).getIntValue("count"));
        }

        Date yesterday = DateUtils.getIntDate(-1);
        for (int[] h : new int[][]{{3, 1, 2}, {5, 1, 1}, {5, 2, 4}}) {
            StatSafetyBodyCameraAlarmHourCount c = new StatSafetyBodyCameraAlarmHourCount();
            c.setProjectId(project);
            c.setDate(yesterday);
            c.setHour(h[0]);
            c.setType((long) h[1]);
            c.setCount(h[2]);
            hourService.save(c);
        }
        dayService.remove(Wrappers.<StatSafetyBodyCameraAlarmDayCount>query().eq("date", DateUtils.YMD.format(yesterday)));
        task.engTowerAlarmDayCount();
        JSONObject stat = get("/eventCenter/getSafetyBodyCameraAlarmDayStat", "projectId", project).getJSONObject("data");
        int i = stat.getJSONArray("key").indexOf(DateUtils.YMD.format(yesterday));
        assertEquals(7, stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(i));
    }
}
