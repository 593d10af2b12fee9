/*
 * Integration tests for the device push endpoints that take no login: gate attendance, vehicle in
 * and out records, and body-camera file uploads. Each test makes a fresh project, seeds data
 * through services or the logged-in API, pushes without a token, and then reads the results back
 * through the authenticated page endpoints. The checks cover response codes, filtering by project
 * and type, and how pushed fields are stored.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 设备推送接口（无需登录）：闸机考勤、车辆进出、执法记录仪文件
 */
class AcceptTest extends ApiTest {

    @Autowired LaborPersonService personService;
    @Autowired SafetyBodyCameraDeviceService cameraService;

    /** 不带token推送 */
    JSONObject push(String url, Object body) throws Exception {
        String t = token;
        // The inherited token field is cleared so postJson sends no auth. The finally block
        // restores it even if the request throws, keeping later authenticated calls working.
        token = null;
        try {
            return postJson(url, body);
        } finally {
            token = t;
        }
    }

    LaborPerson person(Long projectId) {
        LaborPerson p = new LaborPerson();
        p.setProjectId(projectId);
        p.setName("工人" + unique());
        p.setIdCard("A" + unique());
        p.setState(1);
        p.setDeleted(0);
        // Saved straight through the service, not over HTTP, so the id card exists before any push
        // refers to it.
        personService.save(p);
        return p;
    }

    @Test
    void gateAndVehiclePushes() throws Exception {
        Long pid = newProject();
        String idcard = person(pid).getIdCard();
        long now = System.currentTimeMillis();
        assertEquals(200, push("/v1/api/personRecord", Map.of("idcard", idcard, "flag", 0, "time", now - 60000)).getIntValue("code"));
        assertEquals(200, push("/v1/api/personRecord", Map.of("idcard", idcard, "flag", 1, "time", now)).getIntValue("code"));
        // An unknown id card is still answered with 200, but the page total below shows it was not
        // recorded under this project.
        assertEquals(200, push("/v1/api/personRecord", Map.of("idcard", "unknown" + unique(), "flag", 0, "time", now)).getIntValue("code"));
        // With no idcard at all the push returns 1004 instead.
        assertEquals(1004, push("/v1/api/personRecord", Map.of("flag", 0)).getIntValue("code"));
        JSONObject page = get("/accessPersonRecord/page", "projectId", pid).getJSONObject("data");
        // Only the two pushes for the known worker count.
        assertEquals(2, page.getIntValue("total"));
        // The first list entry has flag 1, the later exit pushed at now, so the page lists newer
        // records first.
        assertEquals(1, page.getJSONArray("list").getJSONObject(0).getIntValue("flag"));

        String plate = "粤B" + unique();
        assertEquals(200, postJson("/engVehicle/save", Map.of("projectId", pid, "plateNo", plate, "name", "车主")).getIntValue("code"));
        assertEquals(200, push("/v1/api/vehicleRecord", Map.of("plateNo", plate, "inOutType", 1, "time", now - 60000)).getIntValue("code"));
        assertEquals(200, push("/v1/api/vehicleRecord", Map.of("plateNo", plate, "inOutType", 0, "time", now)).getIntValue("code"));
        assertEquals(1004, push("/v1/api/vehicleRecord", Map.of("inOutType", 1)).getIntValue("code"));
        assertEquals(2, get("/engVehicleRecord/page", "projectId", pid).getJSONObject("data").getIntValue("total"));
        // Filtering by inOutType 0 leaves only the second push.
        assertEquals(1, get("/engVehicleRecord/page", "projectId", pid, "inOutType", 0).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void bodyCameraFilePush() throws Exception {
        Long pid = newProject();
        LaborPerson holder = person(pid);
        String police = "P" + unique();
        JSONObject dev = postJson("/safetyBodyCameraDevice/save", Map.of("projectId", pid, "deviceCode", "BC" + unique(), "type", 1)).getJSONObject("data");
        // Links the device to a police code and holder directly in the table. The file push
        // carries only policeCode, so later lookups resolve the device and person through these
        // columns.
        cameraService.update(Wrappers.<SafetyBodyCameraDevice>update().set("police_code", police).set("person_id", holder.getId()).eq("id", dev.getLong("id")));
        String time = DateUtils.YMDHMS.format(new Date());
        Map<String, Object> video = Map.of("fileId", "F" + unique(), "fileName", "a.mp4", "fileType", "视频", "policeCode", police,
                "filePlayPath", "https://203.0.113.10:16620/a.mp4", "fileUploadTime", time, "fileRecordEndTime", time, "fileTime", "30", "fileSize", 1048576);
        Map<String, Object> photo = Map.of("fileId", "F" + unique(), "fileName", "b.jpg", "fileType", "图片", "policeCode", police,
                "filePlayPath", "https://203.0.113.10:16620/b.jpg", "fileUploadTime", time, "fileRecordEndTime", time, "fileTime", "0", "fileSize", 524288);
        assertEquals(200, push("/v1/api/bodyCamera/file", Map.of("files", List.of(video, photo))).getIntValue("code"));
        // The body must carry its list under the files key. Using file instead gives 500.
        assertEquals(500, push("/v1/api/bodyCamera/file", Map.of("file", List.of(video))).getIntValue("code"));

        JSONArray files = get("/safetyBodyCameraFileHistory/page", "projectId", pid, "pageSize", 10).getJSONObject("data").getJSONArray("list");
        assertEquals(2, files.size());
        JSONObject v = get("/safetyBodyCameraFileHistory/page", "projectId", pid, "type", 2).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The stored URL is expected to differ from the pushed play path only in its host, keeping
        // port and path.
        assertEquals("https://camera.example:16620/a.mp4", v.getString("url"));
        assertEquals(dev.getString("deviceCode"), v.getString("deviceCode"));
        assertEquals(holder.getName(), v.getString("devicePerson"));
        // 1048576 bytes reads back as 1.0, consistent with a conversion to units of 1024 × 1024
        // bytes.
        assertEquals(1.0, v.getDouble("size"));
    }
}
