/*
 * Covers the body camera module: devices and their Excel import and export, location and SOS
 * reports arriving over ActiveMQ topics, tracks and video paths, virtual fences, alarms and their
 * handling, recorded files and messages sent to devices, push users and the alarm statistics
 * tasks. Messages published with publish are handled asynchronously, so tests poll with await
 * before asserting. Video and file data come from a local HTTP server reached by stub, which tests
 * load with devices or files before the endpoints or SafetyBodyCameraProjectTask read them. Most
 * checks go through the response helpers data, list, arr, total, code and pcode.
 */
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
import java.net.http.*;
import java.util.*;

import javax.jms.ConnectionFactory;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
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

    /**
     * Local HTTP server that tests register devices and files with and read sent messages from;
     * the talk socket URL is expected to use the same host and port.
     */
    static final String STUB = "http://127.0.0.1:18086";
    /**
     * A polygon of [lat, lng] corners spanning lat 22.4 to 22.6 and lng 114.0 to 114.1; the
     * reported point 22.5, 114.05 lies inside it.
     */
    static final String YARD = "[[22.4,114.0],[22.6,114.0],[22.6,114.1],[22.4,114.1]]";

    /** 新建单位及其工人，返回工人ID */
    Long person(Long projectId, String name) {
        // Each call creates its own unit for the person; device lists filtered by unit and
        // getGroupList rely on that unit.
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
        // deviceCode is "BC" plus random characters; the returned data object carries the new id
        // and deviceCode.
        return postJson("/safetyBodyCameraDevice/save", Map.of("projectId", projectId, "deviceCode", "BC" + unique(), "type", 1)).getJSONObject("data");
    }

    JSONObject data(String url, Object... params) throws Exception {
        return get(url, params).getJSONObject("data");
    }

    JSONArray list(String url, Object... params) throws Exception {
        return data(url, params).getJSONArray("list");
    }

    JSONArray arr(String url, Object... params) throws Exception {
        return get(url, params).getJSONArray("data");
    }

    /** 导出接口返回的工作簿首页 */
    org.apache.poi.ss.usermodel.Sheet sheet(String url, Object... params) throws Exception {
        // Built by hand instead of through call because the export body is a workbook, not JSON;
        // WorkbookFactory detects the format from the bytes.
        MockHttpServletRequestBuilder b = MockMvcRequestBuilders.get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            b.param(params[i].toString(), params[i + 1].toString());
        }
        return WorkbookFactory.create(new ByteArrayInputStream(mvc.perform(b).andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
    }

    int total(String url, Object... params) throws Exception {
        return data(url, params).getIntValue("total");
    }

    int code(String url, Object... params) throws Exception {
        return get(url, params).getIntValue("code");
    }

    int pcode(String url, Object body) throws Exception {
        return postJson(url, body).getIntValue("code");
    }

    static String stub(String path, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(STUB + path));
        // A null body means GET; anything else is posted as text.
        b = body == null ? b.GET() : b.POST(HttpRequest.BodyPublishers.ofString(body));
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    void publish(String topic, Object msg) {
        // The listeners read topics, not queues, so pub-sub is switched on; the message is the
        // JSON text of msg.
        JmsTemplate jms = new JmsTemplate(connectionFactory);
        jms.setPubSubDomain(true);
        jms.convertAndSend(topic, JSON.toJSONString(msg));
    }

    /** 监听器异步处理：重复查询直到条件成立 */
    JSONObject await(java.util.function.Predicate<JSONObject> done, String url, Object... params) throws Exception {
        // Up to 51 requests 200 ms apart, about ten seconds; the last response is returned even if
        // done never held, leaving the caller's asserts to fail.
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
        // Binds the device to a new person 王五, whose name later appears on the alarms.
        postJson("/safetyBodyCameraDevice/receive", Map.of("id", dev.getLong("id"), "personId", person(project, "王五"), "deviceCode", code));
        // The type 2 fence covers YARD and contains the point; the type 1 fence lies at lat 30 to
        // 31, lng 120 to 121 and does not. Both are bound to the device.
        for (Object[] f : new Object[][]{{2, YARD}, {1, "[[30,120],[31,120],[31,121],[30,121]]"}}) {
            postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", unique(), "type", f[0], "poiStr", f[1]));
        }
        for (Object f : arr("/safetyBodyCameraVirtualFence/list", "projectId", project)) {
            postJson("/safetyBodyCameraVirtualFence/binding", Map.of("id", ((JSONObject) f).getLong("id"), "ids", List.of(dev.getLong("id"))));
        }
        // The point is inside the type 2 fence and outside the type 1 fence, so one alarm of type
        // 2 and one of type 3 are expected, and their type ids sum to 5.
        publish("md4g_mq_topic_location", Map.of("devSn", code, "latWgs", "22.5", "lngWgs", "114.05"));
        // 在禁入围栏内且出了限定围栏：进入(2)与离开(3)各一条报警
        JSONArray alarms = await(r -> r.getBoolean("success"), "/safetyBodyCameraAlarm/getAlarmPage", "projectId", project).getJSONObject("data").getJSONArray("list");
        assertEquals(22.5, data("/safetyBodyCamera/getNewestByCode", "projectId", project, "deviceCode", code).getDouble("lat"));
        assertEquals(2, alarms.size());
        assertEquals("王五", alarms.getJSONObject(0).getString("personName"));
        assertEquals(5, alarms.getJSONObject(0).getLong("typeId") + alarms.getJSONObject(1).getLong("typeId"));

        // Online and SOS events go to their own topics; SOS is polled for, then the counter until
        // onLine reaches 1.
        publish("mq_topic_dev_online_output", Map.of("devSn", code, "online", true));
        publish("md4g_mq_topic_alarm", Map.of("devSn", code, "alarmBeginTime", System.currentTimeMillis()));
        JSONObject sos = await(r -> !r.getJSONArray("data").isEmpty(), "/safetyBodyCamera/getSOS", "projectId", project);
        assertEquals(code, sos.getJSONArray("data").getJSONObject(0).getString("deviceCode"));
        JSONObject count = await(r -> r.getJSONObject("data").getIntValue("onLine") == 1, "/safetyBodyCamera/getCountNum", "projectId", project).getJSONObject("data");
        // alarmDay 3 is the two fence alarms plus the SOS.
        assertEquals(3, count.getIntValue("alarmDay"));
        assertEquals(1, count.getIntValue("sosCount"));
    }

    @Test
    void devices() throws Exception {
        Long project = newProject();
        JSONObject dev = device(project);
        Long id = dev.getLong("id");
        String code = dev.getString("deviceCode");
        // Saving the same code again gives 1006, and isRepeat reports success false.
        assertEquals(1006, pcode("/safetyBodyCameraDevice/save", Map.of("projectId", project, "deviceCode", code)));
        assertFalse(get("/safetyBodyCameraDevice/isRepeat", "code", code, "projectId", project).getBoolean("success"));
        Long other = device(project).getLong("id");
        Long person = person(project, "赵六");
        // receive binds the person to the first device; the second stays unbound.
        postJson("/safetyBodyCameraDevice/receive", Map.of("id", id, "personId", person, "deviceCode", code));
        assertEquals("赵六", data("/safetyBodyCameraDevice/getById", "id", id).getString("personName"));
        assertEquals(1, total("/safetyBodyCameraDevice/page", "projectId", project, "bindingState", 1));
        Long unit = personService.getById(person).getUnitId();
        // The list endpoint filters by unit ids, here the person's unit.
        assertEquals(1, postJson("/safetyBodyCameraDevice/list", Map.of("projectId", project, "ids", List.of(unit))).getJSONArray("data").size());
        assertEquals(1, arr("/safetyBodyCameraDevice/getGroupList", "projectId", project).getJSONObject(0).getJSONArray("children").size());
        assertEquals(person, arr("/safetyBodyCameraDevice/getHistoryDevice", "code", code).getJSONObject(0).getLong("personId"));
        assertEquals(code, arr("/safetyBodyCameraDevice/deviceUserList", "projectId", project).getJSONObject(0).getString("deviceCode"));
        // After unbinding both devices are unbound, yet the binding history still links the person
        // to this device and follows it when the code changes.
        postJson("/safetyBodyCameraDevice/unbind", List.of(id));
        assertEquals(2, total("/safetyBodyCameraDevice/page", "projectId", project, "bindingState", 0));
        String newCode = "BC" + unique();
        postJson("/safetyBodyCameraDevice/updateById", Map.of("id", id, "deviceCode", newCode, "type", 2));
        assertEquals(person, arr("/safetyBodyCameraDevice/getHistoryDevice", "code", newCode).getJSONObject(0).getLong("personId"));
        // delivery marks both devices as delivered (inOutState 0), which drops them from the all
        // count; batchIn to another project gives 1007, and to this project brings one back.
        postJson("/safetyBodyCameraDevice/delivery", List.of(id, other));
        assertEquals(2, total("/safetyBodyCameraDevice/page", "projectId", project, "inOutState", 0));
        // 已出库的设备不计入设备总数
        assertEquals(0, data("/safetyBodyCamera/getCountNum", "projectId", project).getIntValue("all"));
        assertEquals(1007, pcode("/safetyBodyCameraDevice/batchIn", Map.of("projectId", newProject(), "ids", List.of(id))));
        postJson("/safetyBodyCameraDevice/batchIn", Map.of("projectId", project, "ids", List.of(id)));
        assertEquals(1, total("/safetyBodyCameraDevice/page", "projectId", project, "inOutState", 1));
        // The first removal succeeds and the second answers 1013 since the device is gone.
        assertTrue(get("/safetyBodyCameraDevice/removeById", "id", other).getBoolean("success"));
        assertEquals(1013, code("/safetyBodyCameraDevice/removeById", "id", other));
        assertEquals(1003, code("/safetyBodyCameraDevice/page", "projectId", foreignProject()));
    }

    @Test
    void deviceExcel() throws Exception {
        Long project = newProject();
        String code = device(project).getString("deviceCode");
        // a reuses the saved code with type 7 and b is new with type 8; easypoi writes both with
        // title "t" and sheet "s".
        SafetyBodyCameraDevice a = new SafetyBodyCameraDevice(), b = new SafetyBodyCameraDevice();
        a.setDeviceCode(code);
        a.setType(7);
        b.setDeviceCode("BC" + unique());
        b.setType(8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelExportUtil.exportExcel(new ExportParams("t", "s"), SafetyBodyCameraDevice.class, new ArrayList<>(List.of(a, b))).write(out);
        MockMultipartFile file = new MockMultipartFile("file", "d.xlsx", null, out.toByteArray());
        assertTrue(call(MockMvcRequestBuilders.multipart("/safetyBodyCameraDevice/importExcel").file(file).param("projectId", project.toString())).getBoolean("success"));
        // Import updates the existing device to type 7 and adds b, so the project has two devices,
        // not three.
        JSONArray list = list("/safetyBodyCameraDevice/page", "projectId", project);
        assertEquals(2, list.size());
        assertEquals(7, list.stream().map(o -> (JSONObject) o).filter(o -> code.equals(o.getString("deviceCode"))).findFirst().get().getIntValue("type"));
        // The same bytes named .csv are rejected with 文件类型错误！.
        file = new MockMultipartFile("file", "d.csv", null, out.toByteArray());
        assertEquals("文件类型错误！", call(MockMvcRequestBuilders.multipart("/safetyBodyCameraDevice/importExcel").file(file).param("projectId", project.toString())).getString("message"));

        // The template export has its header "ID" on row 1 after a title row; four rows here fit
        // two leading rows plus the two devices.
        assertEquals(4, sheet("/safetyBodyCameraDevice/exportDeviceList", "projectId", project).getPhysicalNumberOfRows());
        assertEquals("ID", sheet("/safetyBodyCameraDevice/exportExcel").getRow(1).getCell(0).getStringCellValue());
    }

    @Test
    void positionsVideoAndTalk() throws Exception {
        Long project = newProject();
        String code = device(project).getString("deviceCode");
        long now = System.currentTimeMillis();
        // Receipt times 6, 4 and 2 seconds before now from (lats.length - i) * 2000; the first two
        // points share lat 22.1 and lng 114.0.
        double[] lats = {22.1, 22.1, 22.2};
        for (int i = 0; i < lats.length; i++) {
            SafetyBodyCameraHistoryRecord r = new SafetyBodyCameraHistoryRecord();
            r.setDeviceCode(code);
            r.setProjectId(project);
            r.setLat(lats[i]);
            r.setLng(114.0);
            r.setReceiptTime(new Date(now - (lats.length - i) * 2000L));
            historyService.save(r);
        }
        // 相同的相邻点只留一个
        assertEquals(2, arr("/safetyBodyCamera/getTrack", "code", code, "startTime", now - 60000, "endTime", now + 60000).size());
        assertEquals(1013, code("/safetyBodyCamera/getTrack", "code", code, "startTime", now - 7200000, "endTime", now - 3600000));
        // The test expects this fixed duration text, no alarms for the device, and one device with
        // inCount 0 in getCountInfo.
        assertEquals("00:00:30", get("/safetyBodyCamera/getTimeCountByCode", "projectId", project, "deviceCode", code).getString("data"));
        assertEquals(0, data("/safetyBodyCamera/getAlarmStateCount", "projectId", project, "deviceCode", code).getIntValue("alarmCount"));
        JSONObject info = data("/safetyBodyCamera/getCountInfo", "projectId", project);
        assertEquals(1, info.getIntValue("count"));
        assertEquals(0, info.getIntValue("inCount"));

        // 视频平台只认得登记过的设备
        assertEquals("false", data("/safetyBodyCamera/getPlayPath", "projectId", project, "deviceCode", code).getString("success"));
        assertEquals(1013, code("/safetyBodyCamera/getWsPath", "projectId", project, "deviceCode", code));
        // Registers serial "S" + code; the play and talk paths are then built from that serial,
        // not from the device code.
        stub("/devices", JSON.toJSONString(Map.of("deviceId", code, "deviceSerial", "S" + code)));
        assertTrue(data("/safetyBodyCamera/getPlayPath", "projectId", project, "deviceCode", code).getString("flvPath").endsWith("/S" + code + ".flv"));
        String ws = get("/safetyBodyCamera/getWsPath", "projectId", project, "deviceCode", code).getString("data");
        // The talk URL is wss on the stub's host and port with the serial twice, followed by a
        // token query.
        assertTrue(ws.startsWith("wss://127.0.0.1:18086/api/v1/control/ws-talk/S" + code + "/S" + code + "?token="), ws);
        assertEquals(1003, code("/safetyBodyCamera/getWsPath", "projectId", foreignProject(), "deviceCode", code));
    }

    @Test
    void fences() throws Exception {
        Long project = newProject();
        Long dev = device(project).getLong("id");
        // Two fences over the same polygon: A with type 1 and B with type 2.
        postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", "A", "type", 1, "poiStr", YARD));
        postJson("/safetyBodyCameraVirtualFence/save", Map.of("projectId", project, "name", "B", "type", 2, "poiStr", YARD));
        JSONArray list = arr("/safetyBodyCameraVirtualFence/list", "projectId", project);
        assertEquals(2, list.size());
        Long fence = list.getJSONObject(0).getLong("id");
        // A one-item first page returns B.
        assertEquals("B", list("/safetyBodyCameraVirtualFence/page", "projectId", project, "pageNum", 1, "pageSize", 1).getJSONObject(0).getString("name"));
        postJson("/safetyBodyCameraVirtualFence/binding", Map.of("id", fence, "ids", List.of(dev)));
        assertEquals(dev, data("/safetyBodyCameraVirtualFence/getInfoById", "id", fence).getJSONArray("deviceList").getJSONObject(0).getLong("id"));
        // Binding to fence id 1 is expected to answer 1013.
        assertEquals(1013, pcode("/safetyBodyCameraVirtualFence/binding", Map.of("id", 1, "ids", List.of(dev))));
        // 修改区域后解除其设备绑定
        postJson("/safetyBodyCameraVirtualFence/updateById", Map.of("id", fence, "name", "A2"));
        JSONObject info = data("/safetyBodyCameraVirtualFence/getInfoById", "id", fence);
        assertEquals("A2", info.getString("name"));
        assertTrue(info.getJSONArray("deviceList").isEmpty());
        // Updating fence id 1 gives 1005, and removal under another project's id gives 1007 before
        // the real removal leaves one fence.
        assertEquals(1005, pcode("/safetyBodyCameraVirtualFence/updateById", Map.of("id", 1, "name", "x")));
        assertEquals(1007, pcode("/safetyBodyCameraVirtualFence/removeByIds", Map.of("projectId", newProject(), "ids", List.of(fence))));
        postJson("/safetyBodyCameraVirtualFence/removeByIds", Map.of("projectId", project, "ids", List.of(fence)));
        assertEquals(1, arr("/safetyBodyCameraVirtualFence/list", "projectId", project).size());
    }

    /**
     * Saves a level 2, state 1 alarm straight through the service for the given device code and
     * type.
     */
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
        // Three alarm types; the page filters by type and by exceptionId, here given the alarm's
        // id.
        assertEquals(3, arr("/safetyBodyCameraAlarm/getTypeList").size());
        assertEquals("BC2", list("/safetyBodyCameraAlarm/getAlarmPage", "projectId", project, "alarmType", 3).getJSONObject(0).getString("deviceCode"));
        assertEquals(1, total("/safetyBodyCameraAlarm/getAlarmPage", "projectId", project, "exceptionId", id));
        assertEquals(1013, code("/safetyBodyCameraAlarm/getInfoById", "id", 1));
        // 仅推送人员可处理
        assertFalse(get("/safetyBodyCameraAlarm/verify", "projectId", project).getBoolean("data"));
        // Handling before a push user is bound gives 1003; binding user 1 makes verify true and
        // handle succeed, setting state 0 with handler admin, and a second handle gives 1012.
        assertEquals(1003, pcode("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "ok")));
        postJson("/safetyBodyCameraUserRef/binding", Map.of("projectId", project, "ids", List.of(1)));
        assertTrue(get("/safetyBodyCameraAlarm/verify", "projectId", project).getBoolean("data"));
        assertTrue(postJson("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "ok")).getBoolean("success"));
        JSONObject info = data("/safetyBodyCameraAlarm/getInfoById", "id", id);
        assertEquals(0, info.getIntValue("state"));
        assertEquals("admin", info.getString("username"));
        assertEquals(1012, pcode("/safetyBodyCameraAlarm/handle", Map.of("id", id, "processingContent", "again")));
        // 已处理的报警仍计入当日报警数
        JSONArray byType = arr("/eventCenter/getSafetyBodyCameraAlarmCount", "projectId", project, "type", 1);
        // Type 1 and type 3 each count 1, the handled alarm included.
        assertEquals(2, byType.size());
        assertEquals("1 1", byType.getJSONObject(0).getIntValue("count") + " " + byType.getJSONObject(1).getIntValue("count"));
        // Two leading rows plus the two alarms.
        assertEquals(4, sheet("/safetyBodyCameraAlarm/exportAlarmList", "projectId", project).getPhysicalNumberOfRows());
    }

    @Test
    void filesAndMessages() throws Exception {
        Long project = newProject();
        JSONObject dev = device(project);
        String code = dev.getString("deviceCode");
        String police = "PC" + unique();
        // Sets the police_code column directly; the stub's file entry carries the same code.
        deviceService.update(Wrappers.<SafetyBodyCameraDevice>update().set("police_code", police).eq("id", dev.getLong("id")));
        String now = DateUtils.YMDHMS.format(new Date());
        // One video file for that police code; fileSize 2097152 bytes is 2 × 1024 × 1024 and is
        // read back as size 2.0.
        stub("/files", JSON.toJSONString(Map.of("fileId", "F" + unique(), "fileName", "r.mp4", "fileType", "视频", "policeCode", police,
                "filePlayPath", "https://203.0.113.10:16620/r.mp4", "fileUploadTime", now, "fileRecordEndTime", now, "fileTime", "60", "fileSize", 2097152)));
        // Running the fetch task twice still stores the file once.
        task.getMingDuFilePage();
        task.getMingDuFilePage();
        JSONArray files = list("/safetyBodyCameraFileHistory/page", "projectId", project, "type", 2);
        assertEquals(1, files.size());
        // The stored url keeps the play path's port and file name under a different host.
        assertEquals("https://camera.example:16620/r.mp4", files.getJSONObject(0).getString("url"));
        assertEquals(2.0, files.getJSONObject(0).getDouble("size"));

        // A file saved through the endpoint with type 1 is flagged as a screenshot.
        postJson("/safetyBodyCameraFileHistory/save", Map.of("projectId", project, "deviceCode", code, "name", "s.jpg", "type", 1));
        Long shotId = list("/safetyBodyCameraFileHistory/page", "projectId", project, "type", 1).getJSONObject(0).getLong("id");
        assertEquals(1, data("/safetyBodyCameraFileHistory/getById", "id", shotId).getIntValue("isScreenShot"));
        postJson("/safetyBodyCameraFileHistory/updateById", Map.of("id", shotId, "projectId", project, "name", "t.jpg"));
        // preciousByIds marks the listed ids, so the renamed t.jpg is found with isPrecious 1.
        postJson("/safetyBodyCameraFileHistory/preciousByIds", Map.of("id", 1, "ids", List.of(shotId)));
        assertEquals("t.jpg", list("/safetyBodyCameraFileHistory/page", "projectId", project, "isPrecious", 1).getJSONObject(0).getString("name"));
        get("/safetyBodyCameraFileHistory/removeById", "id", shotId);
        postJson("/safetyBodyCameraFileHistory/removeByIds", List.of(files.getJSONObject(0).getLong("id")));
        // With both files removed the page answers success false, and removing id 1 gives 1013.
        assertFalse(get("/safetyBodyCameraFileHistory/page", "projectId", project).getBoolean("success"));
        assertEquals(1013, pcode("/safetyBodyCameraFileHistory/removeByIds", List.of(1)));
        MockMultipartFile up = new MockMultipartFile("file", "a.jpg", null, new byte[]{1, 2});
        // Upload returns the stored file name, which keeps the .jpg extension.
        assertTrue(call(MockMvcRequestBuilders.multipart("/safetyBodyCameraFileHistory/uploadFile").file(up)).getString("data").endsWith(".jpg"));

        stub("/devices", JSON.toJSONString(Map.of("deviceId", code, "deviceSerial", "S" + code)));
        // Both messages reach the stub, which lists them for the device's devSn in send order.
        postJson("/safetyBodyCameraSendContent/save", Map.of("deviceCode", code, "content", "回大门"));
        postJson("/safetyBodyCameraSendContent/save", Map.of("deviceCode", code, "content", "收到请回复"));
        assertEquals(List.of("回大门", "收到请回复"), JSON.parseArray(stub("/sent?devSn=" + code, null), String.class));
        JSONObject sent = data("/safetyBodyCameraSendContent/page", "projectId", project, "deviceCode", code);
        assertEquals(2, sent.getIntValue("total"));
        // The sender is the logged-in admin, shown as 管理员; an unknown device code gives 1013.
        assertEquals("管理员", sent.getJSONArray("list").getJSONObject(0).getString("username"));
        assertEquals(1013, pcode("/safetyBodyCameraSendContent/save", Map.of("deviceCode", unique(), "content", "x")));
    }

    @Test
    void pushUsersAndSafetyStaff() throws Exception {
        Long project = newProject();
        SysUser user = new SysUser();
        user.setUsername("u" + unique());
        user.setRealName("安全员");
        sysUserService.save(user);
        // Binds user 1 and a new user; removing user 1 leaves only 安全员.
        postJson("/safetyBodyCameraUserRef/binding", Map.of("projectId", project, "ids", List.of(1, user.getId())));
        assertEquals(2, arr("/safetyBodyCameraUserRef/getBindingUser", "projectId", project).size());
        postJson("/safetyBodyCameraUserRef/removeBindingUser", Map.of("projectId", project, "ids", List.of(1)));
        assertEquals("安全员", arr("/safetyBodyCameraUserRef/getBindingUser", "projectId", project).getJSONObject(0).getString("realName"));

        // Safety staff are bound per type: type 2 gets two users and type 3 one, and omitting type
        // gives 1004.
        postJson("/safetyUserRef/binding", Map.of("projectId", project, "type", 2, "ids", List.of(1, user.getId())));
        postJson("/safetyUserRef/binding", Map.of("projectId", project, "type", 3, "ids", List.of(user.getId())));
        JSONArray refs = list("/safetyUserRef/getBindingUser", "projectId", project, "type", 2);
        assertEquals(2, refs.size());
        assertEquals(1004, code("/safetyUserRef/getBindingUser", "projectId", project));
        Long ref = refs.getJSONObject(0).getLong("id");
        // Removal under another project's id gives 1007; with the right project one type 2 user
        // remains.
        assertEquals(1007, pcode("/safetyUserRef/removeByIds", Map.of("projectId", newProject(), "ids", List.of(ref))));
        postJson("/safetyUserRef/removeByIds", Map.of("projectId", project, "ids", List.of(ref)));
        assertEquals(1, total("/safetyUserRef/getBindingUser", "projectId", project, "type", 2));
        assertEquals(1003, pcode("/safetyUserRef/binding", Map.of("projectId", foreignProject(), "type", 2)));
    }

    @Test
    void statisticsTask() throws Exception {
        Long project = newProject();
        // Three alarms one hour ago, two of type 1 and one of type 3, plus one type 3 alarm now.
        Date hourAgo = DateUtils.getIntDate(Calendar.HOUR, -1);
        alarm(project, "BC1", 1, hourAgo);
        alarm(project, "BC1", 1, hourAgo);
        alarm(project, "BC1", 3, hourAgo);
        alarm(project, "BC1", 3, new Date());
        int hour = Integer.parseInt(DateUtils.H.format(hourAgo));
        // Clears that hour's rows for all projects first, so the task yields counts 2 and 1
        // summing to 3; the alarm made now falls outside the hour.
        hourService.remove(Wrappers.<StatSafetyBodyCameraAlarmHourCount>query().eq("date", DateUtils.YMD.format(hourAgo)).eq("hour", hour));
        task.safetyBodyCameraAlarmHourCount();
        List<StatSafetyBodyCameraAlarmHourCount> rows = hourService.list(Wrappers.<StatSafetyBodyCameraAlarmHourCount>query().eq("project_id", project));
        assertEquals(3, rows.stream().mapToInt(StatSafetyBodyCameraAlarmHourCount::getCount).sum());
        // Skipped in the first hour after midnight, when the previous hour belongs to yesterday.
        if (DateUtils.YMD.format(hourAgo).equals(DateUtils.getNowDateString())) {
            JSONObject stat = data("/eventCenter/getSafetyBodyCameraAlarmHourStat", "projectId", project);
            assertEquals(3, stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(hour));
            JSONArray byType = arr("/eventCenter/getSafetyBodyCameraAlarmCount", "projectId", project, "type", 2);
            // The type list puts SOS first with count 2, matching the two type 3 alarms of today.
            assertEquals("SOS", byType.getJSONObject(0).getString("name"));
            assertEquals(2, byType.getJSONObject(0).getIntValue("count"));
        }

        project = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // Each triple is hour, type, count: hour 3 type 1 count 2, hour 5 type 1 count 1, hour 5
        // type 2 count 4.
        for (int[] h : new int[][]{{3, 1, 2}, {5, 1, 1}, {5, 2, 4}}) {
            StatSafetyBodyCameraAlarmHourCount c = new StatSafetyBodyCameraAlarmHourCount();
            c.setProjectId(project);
            c.setDate(yesterday);
            c.setHour(h[0]);
            c.setType((long) h[1]);
            c.setCount(h[2]);
            hourService.save(c);
        }
        // Yesterday's daily rows are cleared for every project before the day task builds them.
        dayService.remove(Wrappers.<StatSafetyBodyCameraAlarmDayCount>query().eq("date", DateUtils.YMD.format(yesterday)));
        task.engTowerAlarmDayCount();
        JSONObject stat = data("/eventCenter/getSafetyBodyCameraAlarmDayStat", "projectId", project);
        int i = stat.getJSONArray("key").indexOf(DateUtils.YMD.format(yesterday));
        // The first series at yesterday's index holds 7 = 2 + 1 + 4, the sum of all three hourly
        // rows across both types.
        assertEquals(7, stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(i));
    }
}
