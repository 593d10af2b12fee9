/*
 * Checks system management endpoints together with app-CID and WeChat one-tap sign-in. These cover
 * users, roles, menus, API-menu links, projects, dictionaries, workbench tasks and messages, file
 * uploads and reset mails. Tests create uniquely named rows with the newRole, newUser, newMenu and
 * task helpers. They call endpoints through the inherited get, post and postJson helpers, then
 * check the rows through services or compare codes with CustomExceptionType. A GreenMail SMTP
 * server in this JVM receives the mails; pushes and object-store files are checked on local
 * services at ports 18084 and 18082. Tests that act as another user replace the shared token and
 * call signIn() to return to the admin session.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.WechatUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.*;

import static com.obderix.scs.exception.CustomExceptionType.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * 系统管理（用户、角色、菜单、接口、项目、字典、任务消息、上传、邮件）与APP、微信登录
 */
class SystemTest extends ApiTest {

    static {
        // Gives the SMTP server up to 30 seconds to start.
        ServerSetupTest.SMTP.setServerStartupTimeout(30000);
    }

    /**
     * One server serves the whole class because the per-method lifecycle is off, so received
     * messages build up across tests. Authentication is disabled so the application can send
     * without credentials.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication())
            .withPerMethodLifecycle(false);

    @Autowired
    SysUserService userService;
    @Autowired
    LaborUnitService laborUnitService;
    @Autowired
    SysMenuEnterpriseRefService menuEnterpriseRefService;
    @Autowired
    SysApiService apiService;
    @Autowired
    WorkbenchTaskService taskService;
    @Autowired
    AlarmKeyValueService alarmKeyValueService;
    @Autowired
    WorklistKeyValueService worklistKeyValueService;
    @Autowired
    OssFileUtils ossFileUtils;
    @Autowired
    ProjectConfig projectConfig;

    /**
     * getIntValue gives 0 when the response has no code.
     */
    static int code(JSONObject r) {
        return r.getIntValue("code");
    }

    /**
     * Reads raw bytes with the JDK client, for services outside the MockMvc application.
     */
    static HttpResponse<byte[]> fetch(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    /** 新建角色，返回其ID */
    Long newRole(String name, int level) throws Exception {
        return postJson("/sysRole/save", Map.of("name", name, "level", level, "description", "d")).getLong("data");
    }

    /** 新建用户（初始密码123456），返回其ID */
    Long newUser(String username, Long roleId, Long projectId) throws Exception {
        Map<String, Object> dto = new HashMap<>(Map.of("username", username, "realName", "名" + username, "state", 1,
                "allProject", 0, "level", 2, "email", username + "@example.com", "roleIdList", List.of(roleId)));
        if (projectId != null) dto.put("projectIdList", List.of(projectId));
        assertEquals(200, code(postJson("/sysUser/save", dto)));
        // The id is read back by username instead of from the save response.
        return userService.getOne(Wrappers.<SysUser>query().eq("username", username)).getId();
    }

    @Test
    void users() throws Exception {
        Long projectId = newProject();
        Long roleId = newRole("角色" + unique(), 2);
        String name = "u" + unique();
        Long userId = newUser(name, roleId, projectId);
        // Saving the same username again returns INFORMATION_REPEAT_ERROR.
        assertEquals(INFORMATION_REPEAT_ERROR.getCode(), code(postJson("/sysUser/save", Map.of("username", name))));

        // The page row lists the project names and exactly one role name for the new user.
        JSONObject row = get("/sysUser/page", "username", name).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(List.of(projectService.getById(projectId).getName()), row.getJSONArray("projectName").toJavaList(String.class));
        assertEquals(1, row.getJSONArray("roleName").size());
        JSONObject byId = get("/sysUser/getById", "id", userId).getJSONObject("data");
        assertEquals(roleId, byId.getJSONArray("roleNameIds").getJSONObject(0).getLong("id"));

        // 编辑：换角色、去项目；用户名不可与他人重复
        Long role2 = newRole("角色" + unique(), 1);
        // The update sends a new role and no projectIdList; afterwards the role is replaced and
        // the project list is empty. listByProjectId then leaves the user out, while the
        // enterprise-wide list still includes them.
        assertEquals(200, code(postJson("/sysUser/updateById", Map.of("id", userId, "username", name, "realName", "改名", "roleIdList", List.of(role2)))));
        // Renaming to an existing username returns INFORMATION_REPEAT_ERROR.
        assertEquals(INFORMATION_REPEAT_ERROR.getCode(), code(postJson("/sysUser/updateById", Map.of("id", userId, "username", "admin"))));
        byId = get("/sysUser/getById", "id", userId).getJSONObject("data");
        assertEquals("改名", byId.getString("realName"));
        assertEquals(role2, byId.getJSONArray("roleNameIds").getJSONObject(0).getLong("id"));
        assertTrue(byId.getJSONArray("projectNameIds").isEmpty());
        assertTrue(get("/sysUser/listByProjectId", "enterpriseId", 1, "projectId", projectId).getJSONArray("data")
                .stream().noneMatch(u -> userId.equals(((JSONObject) u).getLong("id"))));
        assertTrue(get("/sysUser/list", "enterpriseId", 1).getJSONArray("data").stream().anyMatch(u -> userId.equals(((JSONObject) u).getLong("id"))));

        // 个人中心只改自己
        assertEquals(INPUT_MISTAKE_ERROR.getCode(), code(postJson("/sysUser/updateInfo", Map.of("id", userId, "phone", "1"))));
        // Id 1 is the signed-in account here, since the position then shows up through that token.
        assertEquals(200, code(postJson("/sysUser/updateInfo", Map.of("id", 1, "position", "开发"))));
        assertEquals("开发", get("/sysUser/getUserDetailsByToken", "token", token).getJSONObject("data").getString("position"));

        // 信息重复校验
        assertEquals(INFORMATION_REPEAT_ERROR.getCode(), code(postJson("/sysUser/isInformationExist", Map.of("email", name + "@example.com"))));
        // An unused username passes the check with 200.
        assertEquals(200, code(postJson("/sysUser/isInformationExist", Map.of("username", "n" + unique()))));

        // 新用户以初始密码登录，改密码、重置密码
        token = login(name, "123456").getJSONObject("data").getString("token");
        // A wrong original password returns INPUT_MISTAKE_ERROR.
        assertEquals(INPUT_MISTAKE_ERROR.getCode(), code(postJson("/sysUser/updatePassword", Map.of("originPwd", "bad", "updatePwd", "p2"))));
        assertEquals(200, code(postJson("/sysUser/updatePassword", Map.of("originPwd", "123456", "updatePwd", "p2"))));
        // Resets the password of the user whose token is current, so p3 then works for that user.
        assertEquals(200, code(post("/sysUser/resetPassword", "password", "p3")));
        assertEquals(200, code(login(name, "p3")));
        // Returns to the admin session for the remaining calls.
        signIn();

        // 禁用
        assertEquals(200, code(postJson("/sysUser/disableOrEnable", Map.of("ids", List.of(userId), "state", 0))));
        assertEquals(0, userService.getById(userId).getState());
    }

    @Test
    void resetValidateMails() throws Exception {
        // str takes the username; the endpoint answers with the account's email and mails a reset
        // link.
        String name = "m" + unique();
        newUser(name, newRole("角色" + unique(), 2), null);
        JSONObject vo = get("/sysUser/resetValidate", "str", name).getJSONObject("data");
        assertEquals(name + "@example.com", vo.getString("email"));
        // Waits up to 5000 ms for at least one message.
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        var message = mail.getReceivedMessages()[0];
        assertEquals(name + "@example.com", message.getAllRecipients()[0].toString());
        // The content is multipart, and its first part holds the validate URL with the token.
        String body = GreenMailUtil.getBody(((jakarta.mail.Multipart) message.getContent()).getBodyPart(0));
        assertTrue(body.contains(projectConfig.getValidateUrl() + "?token="));
        // 邮件中的token可直接重置密码
        token = body.split("\\?token=")[1].split("[^A-Za-z0-9._-]")[0];
        assertEquals(200, code(post("/sysUser/resetPassword", "password", "mailed")));
        assertEquals(200, code(login(name, "mailed")));
        signIn();
        // An unknown account is answered with a message inside data rather than an error code.
        assertEquals("找不到账号", get("/sysUser/resetValidate", "str", "none" + unique()).getJSONObject("data").getString("message"));
    }

    @Test
    void uploadsLocallyAndToObjectStore() throws Exception {
        byte[] bytes = ("img" + unique()).getBytes();
        String url = call(MockMvcRequestBuilders.multipart("/sysUser/uploadFile").file(new MockMultipartFile("file", "a.png", "image/png", bytes))).getString("data");
        assertTrue(url.startsWith(projectConfig.getProxyPath() + "file/sysUser/"));
        // For a url of proxyPath + "file/sysUser/x.png", this gives "/file/file/sysUser/x.png",
        // the path the app serves the file from.
        String path = "/file/" + url.substring(projectConfig.getProxyPath().length());
        assertArrayEquals(bytes, mvc.perform(MockMvcRequestBuilders.get(path)).andReturn().getResponse().getContentAsByteArray());

        // Only the project upload goes to the object store; the flag is reset in finally before
        // any assertion.
        ReflectionTestUtils.setField(ossFileUtils, "flag", true);
        try {
            url = call(MockMvcRequestBuilders.multipart("/sysProject/uploadFile").file(new MockMultipartFile("file", "b.pdf", "application/pdf", bytes))).getString("data");
        } finally {
            ReflectionTestUtils.setField(ossFileUtils, "flag", false);
        }
        // Keeps the key from "file/sysProject/" on, dropping the slash before it, and fetches that
        // key under the scs bucket path on port 18082.
        String object = url.substring(url.indexOf("/file/sysProject/") + 1);
        assertArrayEquals(bytes, fetch("http://127.0.0.1:18082/scs/" + object).body());
        assertTrue(ossFileUtils.deleted(url));
        // Deleting an object already removed reports false.
        assertFalse(ossFileUtils.deleted(url));
    }

    @Test
    void rolesAndTheirMenus() throws Exception {
        String name = "角色" + unique();
        Long roleId = newRole(name, 2);
        Long userId = newUser("r" + unique(), roleId, null);
        JSONObject row = get("/sysRole/page", "name", name).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // A level-2 role gets rights ROLE_USER followed by its id, and the page lists the real
        // names of its users.
        assertEquals("ROLE_USER" + roleId, row.getString("rights"));
        assertEquals(List.of(userService.getById(userId).getRealName()), row.getJSONArray("realName").toJavaList(String.class));
        assertEquals(200, code(postJson("/sysRole/updateById", Map.of("id", roleId, "name", name + "改", "description", "新"))));
        assertEquals(name + "改", get("/sysRole/getById", "id", roleId).getJSONObject("data").getString("name"));

        Long m1 = newMenu("菜单" + unique(), "/m1", null), m2 = newMenu("菜单" + unique(), "/m2", null), m3 = newMenu("菜单" + unique(), "/m3", null);
        // Update replaces the saved links: {m1, m2} becomes {m2, m3}.
        assertEquals(200, code(postJson("/sysRole/saveRoleMenuRef", Map.of("roleId", roleId, "menuIds", List.of(m1, m2)))));
        assertEquals(200, code(postJson("/sysRole/updateRoleMenuRef", Map.of("roleId", roleId, "menuIds", List.of(m2, m3)))));
        assertEquals(Set.of(m2, m3), menuIds(get("/sysRole/roleMenuRefByRoleId", "roleId", roleId).getJSONArray("data")));

        // 只属于该角色的用户在禁用提示中
        assertEquals(List.of(userService.getById(userId).getRealName()), get("/sysRole/disableAlert", "roleId", roleId).getJSONArray("data").toJavaList(String.class));
        // The level-2 role appears in the project-level name list but not the enterprise-level
        // one.
        assertTrue(names(get("/sysRole/nameListProjectLevel")).contains(name + "改"));
        assertFalse(names(get("/sysRole/nameListEnterpriseLevel")).contains(name + "改"));
        // The role named 开发者 is never offered in the general name list.
        assertFalse(names(get("/sysRole/nameList")).contains("开发者"));
        assertEquals(200, code(postJson("/sysRole/disableOrEnable", Map.of("ids", List.of(roleId), "state", 0))));
        // Once disabled, the role drops out of the general name list.
        assertFalse(names(get("/sysRole/nameList")).contains(name + "改"));
    }

    Long newMenu(String name, String url, Long parentId) throws Exception {
        // Top-level menus get level 1 and any child level 2, all on channel 1 with orderNum 1; the
        // id is read from data.id.
        Map<String, Object> menu = new HashMap<>(Map.of("name", name, "url", url, "level", parentId == null ? 1 : 2, "channel", 1, "orderNum", 1));
        if (parentId != null) menu.put("parentId", parentId);
        return postJson("/sysMenu/save", menu).getJSONObject("data").getLong("id");
    }

    /**
     * Collects each link's menuId into a set, so comparisons ignore order.
     */
    static Set<Long> menuIds(JSONArray refs) {
        Set<Long> ids = new HashSet<>();
        refs.forEach(r -> ids.add(((JSONObject) r).getLong("menuId")));
        return ids;
    }

    /**
     * Reads the name of each object in data.
     */
    static List<String> names(JSONObject r) {
        List<String> names = new ArrayList<>();
        r.getJSONArray("data").forEach(o -> names.add(((JSONObject) o).getString("name")));
        return names;
    }

    @Test
    void menusAndEnterpriseMenus() throws Exception {
        String name = "菜单" + unique();
        // Builds a three-deep chain: parent, page under it, and a function entry with an empty url
        // under the page.
        Long parent = newMenu(name, "/p", null);
        Long page = newMenu(name + "页", "/p/page", parent);
        Long func = newMenu(name + "按钮", "", page);
        JSONObject vo = get("/sysMenu/innerPage", "name", name + "页").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(name, vo.getString("parentName"));
        assertEquals(200, code(postJson("/sysMenu/updateById", Map.of("id", page, "addressKey", "pageKey"))));
        assertEquals("pageKey", get("/sysMenu/getById", "id", page).getJSONObject("data").getString("addressKey"));

        for (Long id : List.of(parent, page, func)) {
            // Links each menu to enterprise 1 directly through the service.
            menuEnterpriseRefService.save(new SysMenuEnterpriseRef(null, id, 1L, 1, 1, 0, 0, null, 0));
        }
        assertTrue(pageMenuIds(1).containsAll(List.of(parent, page, func)));
        Set<Long> withoutFunc = pageMenuIds(0);
        // containFlag 0 keeps the page but leaves out the function entry, while 1 returns all
        // three.
        assertTrue(withoutFunc.contains(page) && !withoutFunc.contains(func));
        Long refId = menuEnterpriseRefService.getOne(Wrappers.<SysMenuEnterpriseRef>query().eq("menu_id", page)).getId();
        // The update changes isDisplay but ignores the menuId in the body, which stays the page's
        // id.
        assertEquals(200, code(postJson("/sysMenuEnterpriseRef/updateById", Map.of("id", refId, "isDisplay", 0, "menuId", 9))));
        SysMenuEnterpriseRef ref = menuEnterpriseRefService.getById(refId);
        assertEquals(0, ref.getIsDisplay());
        assertEquals(page, ref.getMenuId());

        // The body is a bare JSON array of ids; the removed menu can no longer be fetched.
        assertEquals(200, code(postJson("/sysMenu/removeByIds", List.of(func))));
        assertFalse(get("/sysMenu/getById", "id", func).getBooleanValue("success"));
    }

    Set<Long> pageMenuIds(int containFlag) throws Exception {
        // A page size of 1000 keeps the new links on the first page.
        JSONObject data = get("/sysMenuEnterpriseRef/page", "containFlag", containFlag, "channel", 1, "pageNum", 1, "pageSize", 1000).getJSONObject("data");
        return menuIds(data.getJSONArray("list"));
    }

    @Test
    void apiMenuRefGovernsAccess() throws Exception {
        Long menu = newMenu("菜单" + unique(), "/checks", null);
        Long ownerRole = newRole("角色" + unique(), 1);
        // The menu is granted only to ownerRole; the user created next is in a different role.
        postJson("/sysRole/saveRoleMenuRef", Map.of("roleId", ownerRole, "menuIds", List.of(menu)));
        String name = "a" + unique();
        newUser(name, newRole("角色" + unique(), 2), null);
        SysApi api = new SysApi();
        api.setUrl("/sysCheckType/page");
        api.setControllerName("检查项库层" + unique());
        api.setIsWhitelist(0);
        apiService.save(api);
        try {
            assertEquals("/sysCheckType/page", get("/sysApi/innerPage", "controllerName", api.getControllerName()).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("url"));
            // Linking the API to that menu puts it behind menu rights, so the user without the
            // menu gets 403.
            Long refId = postJson("/sysApi/saveMenuRef", Map.of("apiId", api.getId(), "menuId", menu)).getJSONObject("data").getLong("id");
            assertEquals(menu, get("/sysApi/getApiMenuRef", "apiId", api.getId()).getJSONArray("data").getJSONObject(0).getLong("menuId"));

            token = login(name, "123456").getJSONObject("data").getString("token");
            assertEquals(403, code(get("/sysCheckType/page")));
            // Switches back to admin before removing the link; the user then signs in again and is
            // no longer refused.
            signIn();
            assertEquals(200, code(postJson("/sysApi/removeMenuRefByIds", List.of(refId))));
            token = login(name, "123456").getJSONObject("data").getString("token");
            assertNotEquals(403, code(get("/sysCheckType/page")));
        } finally {
            apiService.removeById(api.getId());
        }
    }

    @Test
    void projects(@Autowired EventSetUpService eventSetUps, @Autowired TraceWatchesThresholdService thresholds) throws Exception {
        String name = "项目" + unique();
        assertEquals(200, code(postJson("/sysProject/save", Map.of("enterpriseId", 1, "name", name, "projectType", 3))));
        // A project for enterprise 2 is refused with ROLE_DATA_ERROR.
        assertEquals(ROLE_DATA_ERROR.getCode(), code(postJson("/sysProject/save", Map.of("enterpriseId", 2, "name", name))));
        JSONObject row = get("/sysProject/page", "name", name).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        Long id = row.getLong("id");
        // 新项目带10个事件设置与手表默认阈值
        assertEquals(10, eventSetUps.count(Wrappers.<EventSetUp>query().eq("project_id", id)));
        // The default threshold for type 7 has warn value 15.0.
        assertEquals(15.0, thresholds.getOne(Wrappers.<TraceWatchesThreshold>query().eq("project_id", id).eq("type_id", 7)).getWarnValue());
        assertTrue(names(get("/sysProject/nameList")).contains(name));
        // projectType 3 is shown as this type name.
        assertEquals("辦公建築", get("/sysProject/getById", "id", id).getJSONObject("data").getString("typeName"));
        assertEquals(200, code(postJson("/sysProject/updateById", Map.of("id", id, "enterpriseId", 1, "leader", "李四"))));
        assertEquals("李四", projectService.getById(id).getLeader());
        LaborUnit unit = new LaborUnit();
        unit.setProjectId(id);
        unit.setName("单位" + unique());
        laborUnitService.save(unit);
        // The unit saved for the project is returned by laborUnitList.
        assertEquals(unit.getName(), get("/sysProject/laborUnitList", "id", id).getJSONArray("data").getJSONObject(0).getString("name"));

        // 另一企业的项目不可见、不可删
        SysProject other = new SysProject();
        other.setEnterpriseId(2L);
        other.setName("他企" + unique());
        projectService.save(other);
        assertEquals(ROLE_DATA_ERROR.getCode(), code(get("/sysProject/getById", "id", other.getId())));
        assertEquals(ROLE_DATA_ERROR.getCode(), code(get("/sysProject/laborUnitList", "id", other.getId())));
        // A list mixing an own project with another enterprise's is refused as a whole; the list
        // with only the own id is then accepted.
        assertEquals(ROLE_OVERSTEP_ERROR.getCode(), code(postJson("/sysProject/removeByIds", Map.of("enterpriseId", 1, "ids", List.of(id, other.getId())))));
        assertEquals(200, code(postJson("/sysProject/removeByIds", Map.of("enterpriseId", 1, "ids", List.of(id)))));
        assertNull(projectService.getById(id));
    }

    @Test
    void dictionaries() throws Exception {
        // The tag ends every created name or content, so rows can be found again among existing
        // ones.
        String tag = unique();
        assertEquals(200, code(postJson("/sysWorkerType/save", Map.of("wtNo", "W1", "name", "钢筋工" + tag))));
        assertEquals(200, code(postJson("/sysCheckType/save", Map.of("item", 2, "content", "脚手架" + tag))));
        assertEquals(200, code(postJson("/sysHiddenTrouble/save", Map.of("item", 1, "type", 1, "content", "临边" + tag))));
        long today = System.currentTimeMillis();
        for (String kind : List.of("sysWorkerType", "sysCheckType", "sysHiddenTrouble")) {
            // Worker types are filtered by name. The other two kinds are filtered by updater,
            // state and a start/end of the current time, with pageSize 1000, then matched by the
            // tag suffix.
            Object[] query = kind.equals("sysWorkerType") ? new Object[]{"name", tag} : new Object[]{"updateUser", "管理员", "state", 1, "startTime", today, "endTime", today, "pageSize", 1000};
            JSONArray list = get("/" + kind + "/page", query).getJSONObject("data").getJSONArray("list");
            JSONObject row = list.stream().map(o -> (JSONObject) o).filter(o -> String.valueOf(o.get(kind.equals("sysWorkerType") ? "name" : "content")).endsWith(tag)).findFirst().orElseThrow();
            Long id = row.getLong("id");
            // The body carries both name and content, so one call fits all three kinds.
            assertEquals(200, code(postJson("/" + kind + "/updateById", Map.of("id", id, "name", "改" + tag, "content", "改" + tag))));
            assertEquals(200, code(postJson("/" + kind + "/disableOrEnable", Map.of("ids", List.of(id), "state", 0))));
            // Leaving out state returns INPUT_NULL_ERROR.
            assertEquals(INPUT_NULL_ERROR.getCode(), code(postJson("/" + kind + "/disableOrEnable", Map.of("ids", List.of(id)))));
        }
        // A window from 3 to 2 days back (86400000 ms per day) excludes rows created today.
        assertFalse(get("/sysCheckType/page", "state", 1, "startTime", today - 3 * 86400000L, "endTime", today - 2 * 86400000L, "pageSize", 1000)
                .toJSONString().contains(tag));
        // Disabled rows are gone from both name lists.
        assertFalse((get("/sysCheckType/nameListByItem", "item", 2) + "" + get("/sysWorkerType/nameIdList")).contains(tag));

        // A device number from 1000 to 100999, chosen at random to avoid earlier rows.
        int device = 1000 + new Random().nextInt(100000);
        AlarmKeyValue alarm = new AlarmKeyValue();
        alarm.setDevice(device);
        alarm.setAlarmKey(3);
        alarm.setAlarmValue("未戴安全帽");
        alarmKeyValueService.save(alarm);
        assertEquals("未戴安全帽", get("/alarmKeyValue/list", "device", device).getJSONArray("data").getJSONObject(0).getString("alarmValue"));
        // Without device the list returns INPUT_NULL_ERROR.
        assertEquals(INPUT_NULL_ERROR.getCode(), code(get("/alarmKeyValue/list")));
        WorklistKeyValue worklist = new WorklistKeyValue();
        worklist.setType(device);
        worklist.setWorklistKey(1);
        worklist.setWorklistValue("安全隐患");
        worklistKeyValueService.save(worklist);
        assertEquals("安全隐患", get("/worklistKeyValue/list", "type", device).getJSONArray("data").getJSONObject(0).getString("worklistValue"));
        // A type with no rows makes the list report failure.
        assertFalse(get("/worklistKeyValue/list", "type", -device).getBooleanValue("success"));
    }

    /**
     * Saves an unread task for user 1 with the given type, state, created flag and time.
     */
    WorkbenchTask task(Long projectId, int type, int state, int created, Date time) {
        WorkbenchTask t = new WorkbenchTask();
        t.setProjectId(projectId);
        t.setUserId(1L);
        t.setTaskType(type);
        t.setState(state);
        t.setIsCreated(created);
        t.setIsRead(0);
        t.setTime(time);
        taskService.save(t);
        return t;
    }

    @Test
    void tasksAndMessages() throws Exception {
        Long projectId = newProject();
        Date now = new Date();
        WorkbenchTask todo = task(projectId, 1, 0, 0, now);
        WorkbenchTask mine = task(projectId, 3, 1, 1, new Date(now.getTime() - 1000));
        assertEquals(List.of(todo.getId()), taskIds(get("/workbenchTask/myTasks", "projectId", projectId, "type", 1)));
        assertEquals(List.of(mine.getId()), taskIds(get("/workbenchTask/myTasks", "projectId", projectId, "type", 2)));
        assertEquals(List.of(mine.getId()), taskIds(get("/workbenchTask/myTasks", "projectId", projectId, "type", 3)));

        assertEquals(List.of(todo.getId(), mine.getId()), taskIds(get("/messageTask/page", "projectId", projectId, "isMessage", 1)));
        assertEquals(2, get("/messageTask/getUnReadCount", "projectId", projectId).getIntValue("data"));
        Long otherProject = newProject();
        // Reading with a project the ids do not belong to returns ROLE_OVERSTEP_ERROR.
        assertEquals(ROLE_OVERSTEP_ERROR.getCode(), code(postJson("/messageTask/readByIds", Map.of("projectId", otherProject, "ids", List.of(todo.getId())))));
        assertEquals(200, code(postJson("/messageTask/readByIds", Map.of("projectId", projectId, "ids", List.of(todo.getId())))));
        assertEquals(1, get("/messageTask/getUnReadCount", "projectId", projectId).getIntValue("data"));
        assertEquals(List.of(mine.getId()), taskIds(get("/messageTask/page", "projectId", projectId, "isMessage", 1)));
        // 任务数量只计当前用户在该项目的任务
        task(otherProject, 1, 0, 0, now);
        WorkbenchTask others = task(projectId, 1, 0, 0, now);
        others.setUserId(-1L);
        taskService.updateById(others);
        JSONObject num = get("/workbenchTask/tasksNum", "projectId", projectId).getJSONObject("data");
        assertEquals("2 2 2", num.getString("todayTasks") + " " + num.getString("weeklyTasks") + " " + num.getString("monthlyTasks"));

        SysProject hidden = new SysProject();
        hidden.setEnterpriseId(2L);
        projectService.save(hidden);
        // A project of enterprise 2 is refused with ROLE_DATA_ERROR.
        assertEquals(ROLE_DATA_ERROR.getCode(), code(get("/messageTask/page", "projectId", hidden.getId())));
    }

    /**
     * Reads the id of each row in data.list, in response order.
     */
    static List<Long> taskIds(JSONObject r) {
        List<Long> ids = new ArrayList<>();
        r.getJSONObject("data").getJSONArray("list").forEach(o -> ids.add(((JSONObject) o).getLong("id")));
        return ids;
    }

    @Test
    void appBindsCidSignsInAndPushes() throws Exception {
        String name = "app" + unique(), cid = "cid-" + unique();
        newUser(name, newRole("角色" + unique(), 2), null);
        token = null; // 未登录即可绑定与一键登录
        // A wrong password returns USERPWD_ERROR and binds nothing.
        assertEquals(USERPWD_ERROR.getCode(), code(get("/app/bindUser", "username", name, "password", "bad", "cid", cid)));
        assertEquals(200, code(get("/app/bindUser", "username", name, "password", "123456", "cid", cid)));
        // One-tap login by CID returns the bound username and a token accepted by other endpoints.
        JSONObject login = get("/app/quickLogin", "cid", cid).getJSONObject("data");
        assertEquals(name, login.getString("user"));
        token = login.getString("token");
        assertEquals(name, get("/sysUser/getUserDetailsByToken", "token", token).getJSONObject("data").getString("username"));
        assertEquals(200, code(get("/sysRole/nameList")));

        // The push reports errCode 0, and the first value in data is keyed by the CID.
        JSONObject push = get("/app/pushTest", "cid", cid).getJSONObject("data");
        assertEquals(0, push.getIntValue("errCode"));
        assertEquals(cid, push.getJSONObject("data").values().stream().map(o -> ((JSONObject) o).keySet().iterator().next()).findFirst().orElseThrow());
        // The local service on port 18084 recorded exactly one push for this CID.
        assertEquals(1, JSON.parseArray(new String(fetch("http://127.0.0.1:18084/sent?cid=" + cid).body())).size());

        // Unbinding admin fails with 500, while unbinding the bound user succeeds and then blocks
        // one-tap login with APP_CID_NOT_BIND_ERROR.
        assertEquals(500, code(get("/app/unBind", "username", "admin")));
        assertEquals(200, code(get("/app/unBind", "username", name)));
        assertEquals(APP_CID_NOT_BIND_ERROR.getCode(), code(get("/app/quickLogin", "cid", cid)));
    }

    @Test
    void wechatBindsOpenIdAndSignsIn() throws Exception {
        String name = "wx" + unique(), openId = "o" + unique();
        newUser(name, newRole("角色" + unique(), 2), null);
        token = null; // 未登录即可绑定与一键登录
        // getKey exposes the configured WeChat appid.
        assertEquals(projectConfig.getWcAppid(), get("/wechat/getKey").getJSONObject("data").getString("appid"));
        // Binding without openId returns INPUT_NULL_ERROR.
        assertEquals(INPUT_NULL_ERROR.getCode(), code(get("/wechat/bindUser", "username", name, "password", "123456")));
        assertEquals(200, code(get("/wechat/bindUser", "username", name, "password", "123456", "openId", openId)));
        JSONObject login = get("/wechat/quickLogin", "openId", openId).getJSONObject("data");
        token = login.getString("token");
        assertEquals(name, get("/sysUser/getUserDetailsByToken", "token", token).getJSONObject("data").getString("username"));
        assertEquals(200, code(get("/sysRole/nameList")));
        // Unbinding admin fails with 500; after the user is unbound, one-tap login returns
        // WECHAT_OPENID_NOT_BIND_ERROR.
        assertEquals(500, code(get("/wechat/unBind", "username", "admin")));
        assertEquals(200, code(get("/wechat/unBind", "username", name)));
        assertEquals(WECHAT_OPENID_NOT_BIND_ERROR.getCode(), code(get("/wechat/quickLogin", "openId", openId)));

        // The reply is plain text, so it is read through MockMvc; the endpoint must echo echostr
        // unchanged.
        String echo = mvc.perform(MockMvcRequestBuilders.get("/wechat/validateMessageSetUp").param("echostr", "e" + openId))
                .andReturn().getResponse().getContentAsString();
        assertEquals("e" + openId, echo);
        // The generated link must start with the expected short-link prefix.
        assertTrue(WechatUtils.getUrlLink("pages/index/index", 5L, 6L).startsWith("https://wxaurl.cn/"));
    }
}
