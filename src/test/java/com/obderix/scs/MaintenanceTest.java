/*
 * Exercises maintenance endpoints and checks their effects in the database or on local HTTP
 * services. These cover syncing controller paths into SysApi, creating enterprise menu links from
 * modules, object-store upload, download and delete, SMS sending, and filling the person id into
 * alarm history rows. Tests seed rows through the autowired services, call the endpoints through
 * the inherited helpers or MockMvc, then read the rows back. Two switches on shared beans are
 * turned on only inside try blocks and reset in finally. These are the private flag field of
 * OssFileUtils, set by reflection, and smsFlag on ProjectConfig.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.utils.OssFileUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 维护接口：接口路径同步、企业菜单初始化、OSS文件、短信、报警人员绑定
 */
class MaintenanceTest extends ApiTest {

    @Autowired SysApiService apiService;
    @Autowired SysMenuService menuService;
    @Autowired SysMenuEnterpriseRefService refService;
    @Autowired OssFileUtils ossFileUtils;
    @Autowired ProjectConfig projectConfig;
    @Autowired SysUserService userService;
    @Autowired LaborPersonService personService;
    @Autowired SafetyBodyCameraDeviceService cameraService;
    @Autowired SafetyBodyCameraAlarmHistoryService cameraAlarmService;
    @Autowired SafetyBodyCameraUserRefService cameraUserRefService;
    @Autowired TraceWatchesDeviceService watchService;
    @Autowired TraceWatchesAlarmHistoryService watchAlarmService;
    @Autowired TraceHelmetDeviceService helmetService;
    @Autowired TraceHelmetAlarmHistoryService helmetAlarmService;

    @Test
    void pathsAreSyncedIntoSysApi() throws Exception {
        // A row with a unique, non-existent URL is planted first so the sync can be seen deleting
        // rows that match no current path.
        SysApi stale = new SysApi();
        stale.setUrl("/gone/" + unique());
        apiService.save(stale);
        JSONArray paths = get("/test/getPaths").getJSONArray("data");
        // After the sync the table holds exactly one row per returned path, so the stale row must
        // be gone.
        assertEquals(paths.size(), apiService.count());
        assertNull(apiService.getById(stale.getId()));
        // The row for the sync endpoint's own path carries its controller name, method name and
        // HTTP method, taken from the controller's declared names.
        SysApi self = apiService.getOne(Wrappers.<SysApi>query().eq("url", "/test/getPaths"));
        assertEquals(List.of("测试层", "获取路径接口并同步到数据库", "GET"), List.of(self.getControllerName(), self.getMethodName(), self.getMethodType()));
        // 白名单标记保留：推送接口与登录仍无需token
        assertEquals(1, apiService.getOne(Wrappers.<SysApi>query().eq("url", "/v1/api/personRecord")).getIsWhitelist());
        // Signs in again after the sync and stores the token in the shared field used by later
        // requests.
        token = login("admin", "admin123").getJSONObject("data").getString("token");
        assertNotNull(token);
    }

    /**
     * Saves a menu in the given module with orderNum 3; that 3 is checked again once it is copied
     * into an enterprise link.
     */
    SysMenu menu(long moduleId, int isAdmin) {
        SysMenu m = new SysMenu();
        m.setName("菜单" + unique());
        m.setModuleId(moduleId);
        m.setIsAdmin(isAdmin);
        m.setOrderNum(3);
        menuService.save(m);
        return m;
    }

    @Test
    void enterpriseMenusFromModules() throws Exception {
        // Yields a value from 1,000,000 to 1,000,999,999, used as both module and enterprise id so
        // no existing rows share them.
        long module = new Random().nextInt(1_000_000_000) + 1_000_000L, enterprise = module;
        SysMenu plain = menu(module, 0);
        // The second menu is admin-only and should be linked only when enterprise level is
        // requested.
        menu(module, 1);
        // With isEnterpriseLevel 0 only the plain menu is linked: one row, orderNum copied as 3,
        // isDisplay 1.
        assertTrue(get("/test/initEnterprisePurchase", "enterpriseId", enterprise, "moduleIdList", module, "isEnterpriseLevel", 0).getBooleanValue("success"));
        List<SysMenuEnterpriseRef> refs = refService.list(Wrappers.<SysMenuEnterpriseRef>query().eq("enterprise_id", enterprise));
        assertEquals(1, refs.size());
        assertEquals(List.of(plain.getId(), module, 3, 1), List.of(refs.get(0).getMenuId(), refs.get(0).getModuleId(), refs.get(0).getOrderNum(), refs.get(0).getIsDisplay()));
        // 只能编辑本企业的菜单配置
        assertEquals(1003, postJson("/sysMenuEnterpriseRef/updateById", Map.of("id", refs.get(0).getId(), "orderNum", 9)).getIntValue("code"));
        // The refused edit (1003) left orderNum at 3.
        assertEquals(3, refService.getById(refs.get(0).getId()).getOrderNum());
        // A link in enterprise 1 is accepted by the same update call; it is removed right after so
        // the enterprise counts below are unaffected.
        SysMenuEnterpriseRef own = new SysMenuEnterpriseRef();
        own.setMenuId(plain.getId());
        own.setEnterpriseId(1L);
        refService.save(own);
        assertEquals(200, postJson("/sysMenuEnterpriseRef/updateById", Map.of("id", own.getId(), "orderNum", 9)).getIntValue("code"));
        assertEquals(9, refService.getById(own.getId()).getOrderNum());
        refService.removeById(own.getId());
        // Enterprise level adds the admin menu without duplicating the plain one: 1 existing + 1
        // new = 2 rows.
        assertTrue(get("/test/initEnterprisePurchase", "enterpriseId", enterprise, "moduleIdList", module, "isEnterpriseLevel", 1).getBooleanValue("success"));
        assertEquals(2, refService.count(Wrappers.<SysMenuEnterpriseRef>query().eq("enterprise_id", enterprise)));
        // A module with no menus makes the call report failure.
        assertFalse(get("/test/initEnterprisePurchase", "enterpriseId", enterprise, "moduleIdList", module + 1, "isEnterpriseLevel", 1).getBooleanValue("success"));
        // Leaving out enterpriseId returns 1004.
        assertEquals(1004, get("/test/initEnterprisePurchase", "moduleIdList", module, "isEnterpriseLevel", 1).getIntValue("code"));

        // Links every menu to the enterprise, so its row count must equal the whole menu table's
        // count.
        assertTrue(get("/test/initMenuEnterpriseRef", "enterpriseId", enterprise).getBooleanValue("success"));
        assertEquals(menuService.count(), refService.count(Wrappers.<SysMenuEnterpriseRef>query().eq("enterprise_id", enterprise)));
        assertEquals(1004, get("/test/initMenuEnterpriseRef").getIntValue("code"));
    }

    @Test
    void objectStore() throws Exception {
        // Turns on object-store mode by writing the private field directly; it is set back in
        // finally so other tests keep local storage.
        ReflectionTestUtils.setField(ossFileUtils, "flag", true);
        try {
            byte[] bytes = ("内容" + unique()).getBytes(StandardCharsets.UTF_8);
            JSONArray up = call(MockMvcRequestBuilders.multipart("/test/oss/upload").file(new MockMultipartFile("file", "a.txt", "text/plain", bytes))).getJSONArray("data");
            // data holds two paths: index 1 is the object key under file/laborPerson/ named with
            // digits, and index 0 is the form the delete endpoint accepts.
            assertTrue(up.getString(1).matches("file/laborPerson/\\d+\\.txt"));
            // Goes through MockMvc directly to read the raw bytes, so the token header is added by
            // hand.
            byte[] got = mvc.perform(MockMvcRequestBuilders.get("/test/oss/download").param("filePath", up.getString(1)).header("token", token))
                    .andReturn().getResponse().getContentAsByteArray();
            assertArrayEquals(bytes, got);
            assertEquals(200, post("/test/oss/deleted", "urlName", up.getString(0)).getIntValue("code"));
            // Passing the other path form to delete fails with 500.
            assertEquals(500, post("/test/oss/deleted", "urlName", up.getString(1)).getIntValue("code"));
        } finally {
            ReflectionTestUtils.setField(ossFileUtils, "flag", false);
        }
    }

    /**
     * Returns 139 followed by 10,000,000 to 99,999,998, so the number always has 11 digits.
     */
    static String phone() {
        return "139" + (10_000_000 + new Random().nextInt(89_999_999));
    }

    /**
     * Asks the local service on port 18083 what it recorded for the +86-prefixed number; the plus
     * is URL-encoded or it would be read as a space.
     */
    static JSONArray sent(String phone) throws Exception {
        String url = "http://127.0.0.1:18083/sent?phone=" + URLEncoder.encode("+86" + phone, "UTF-8");
        return JSON.parseArray(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    @Test
    void smsThroughStandIn() throws Exception {
        String off = phone(), on = phone();
        get("/test/smsGlobe", "phone", off, "content", "关");
        // With the SMS flag as configured, nothing is recorded for this number.
        assertEquals(0, sent(off).size());

        // Seeds a project and a phone-holding person bound to an in-service body camera. It also
        // seeds a user with a phone, linked to that project, as the SOS recipient.
        Long pid = newProject();
        LaborPerson holder = new LaborPerson();
        holder.setProjectId(pid);
        holder.setName("持机人" + unique());
        holder.setTel(phone());
        personService.save(holder);
        SafetyBodyCameraDevice dev = new SafetyBodyCameraDevice();
        dev.setProjectId(pid);
        dev.setDeviceCode("BC" + unique());
        dev.setPersonId(holder.getId());
        dev.setInOutState(1);
        cameraService.save(dev);
        SysUser user = new SysUser();
        user.setUsername("u" + unique());
        user.setPhone(phone());
        user.setState(1);
        userService.save(user);
        SafetyBodyCameraUserRef ref = new SafetyBodyCameraUserRef();
        ref.setProjectId(pid);
        ref.setUserId(user.getId());
        cameraUserRefService.save(ref);

        // ProjectConfig is a shared bean, so the old flag is kept and put back in finally.
        Boolean flag = projectConfig.getSmsFlag();
        projectConfig.setSmsFlag(true);
        try {
            get("/test/smsGlobe", "phone", on, "content", "通知" + on);
            // The notice is sent with template 1000001 and the content as its only parameter.
            JSONObject msg = sent(on).getJSONObject(0);
            assertEquals("1000001", msg.getString("templateId"));
            assertEquals(List.of("通知" + on), msg.getJSONArray("params"));

            get("/test/asyncSmsSos", "time", "2026-01-02 03:04:05", "deviceCode", dev.getDeviceCode());
            JSONArray sos = sent(user.getPhone());
            // The SOS is sent asynchronously, so the recipient's list is polled up to 50 times at
            // 100 ms, about 5 seconds in all.
            for (int i = 0; i < 50 && sos.isEmpty(); i++) {
                Thread.sleep(100);
                sos = sent(user.getPhone());
            }
            assertEquals("1000002", sos.getJSONObject(0).getString("templateId"));
            // Parameters are the device type label, the holder's name, the alarm time as passed
            // and the holder's phone.
            assertEquals(List.of("執法記錄儀", holder.getName(), "2026-01-02 03:04:05", holder.getTel()), sos.getJSONObject(0).getJSONArray("params"));
        } finally {
            projectConfig.setSmsFlag(flag);
        }
    }

    @Test
    void alarmsGetTheBoundPerson() throws Exception {
        // The three device types share one code but are bound to person, person+1 and person+2, so
        // each alarm table can be shown to take its person from its own device table.
        String code = "D" + unique();
        long person = new Random().nextInt(1_000_000) + 1;
        SafetyBodyCameraDevice camera = new SafetyBodyCameraDevice();
        camera.setDeviceCode(code);
        camera.setPersonId(person);
        cameraService.save(camera);
        TraceWatchesDevice watch = new TraceWatchesDevice();
        watch.setDeviceCode(code);
        watch.setPersonId(person + 1);
        watchService.save(watch);
        TraceHelmetDevice helmet = new TraceHelmetDevice();
        helmet.setDeviceCode(code);
        helmet.setPersonId(person + 2);
        helmetService.save(helmet);
        SafetyBodyCameraAlarmHistory a1 = new SafetyBodyCameraAlarmHistory();
        a1.setDeviceCode(code);
        cameraAlarmService.save(a1);
        TraceWatchesAlarmHistory a2 = new TraceWatchesAlarmHistory();
        a2.setDeviceCode(code);
        watchAlarmService.save(a2);
        TraceHelmetAlarmHistory a3 = new TraceHelmetAlarmHistory();
        a3.setDeviceCode(code);
        helmetAlarmService.save(a3);

        get("/test/person");
        assertEquals(person, cameraAlarmService.getById(a1.getId()).getPersonId());
        assertEquals(person + 1, watchAlarmService.getById(a2.getId()).getPersonId());
        assertEquals(person + 2, helmetAlarmService.getById(a3.getId()).getPersonId());
    }
}
