/*
 * Drives the login flows of the running server over HTTP and checks their results. It covers PC
 * login with a WebSocket kick-out, app token refresh, and LPC-key login through a local HTTP
 * service. It also covers sign-in of newly saved users until they are disabled, and the security
 * chain's per-API role check. Requests go through the inherited login, get, post and postJson
 * helpers. Several steps overwrite the shared token field, so later requests act as a different
 * user. Changes to the shared ProjectConfig bean or to SysApi rows are undone in finally blocks.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SysApi;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.SysUserRoleRef;
import com.obderix.scs.service.SysApiService;
import com.obderix.scs.service.SysRoleService;
import com.obderix.scs.service.SysUserRoleRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.OkHttpUtils;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import static org.assertj.core.api.Assertions.assertThat;

class LoginTest extends ApiTest {

    /**
     * Random port the embedded server was started on; only used to build the WebSocket URL, since
     * HTTP calls go through the inherited helpers.
     */
    @LocalServerPort
    int port;
    @Autowired
    SysUserService userService;
    @Autowired
    SysRoleService roleService;
    @Autowired
    SysUserRoleRefService userRoleRefService;
    @Autowired
    SysApiService apiService;
    @Autowired
    ProjectConfig projectConfig;

    @Test
    void pcLoginKicksOutTheEarlierSession() throws Exception {
        // The admin account is expected to carry ROLE_DEV as its first role, which the roleList
        // check below relies on.
        JSONObject first = login("admin", "admin123");
        assertThat(first.getInteger("code")).isEqualTo(200);
        assertThat(first.getJSONObject("data").getString("realName")).isEqualTo("管理员");
        assertThat(first.getJSONObject("data").getJSONArray("roleList").getJSONObject(0).getString("rights")).isEqualTo("ROLE_DEV");

        // Collects every text frame pushed to the socket, so the test can wait for the kick-out
        // with a timeout instead of sleeping.
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // The path ends with the first login's token, which is how the server ties this socket to
        // that session.
        Session session = ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session s, EndpointConfig config) {
                s.addMessageHandler(String.class, messages::add);
            }
        }, ClientEndpointConfig.Builder.create().build(), URI.create("ws://127.0.0.1:" + port + "/websocket/" + first.getJSONObject("data").getString("token")));
        // A second login of the same account must push the kick-out text to the earlier socket;
        // poll returns null after 10 seconds if nothing arrives, which fails the equality.
        login("admin", "admin123");
        assertThat(messages.poll(10, TimeUnit.SECONDS)).isEqualTo("已被踢出");
        session.close();

        // A wrong password yields code 402 with the account-or-password message rather than an
        // exception.
        JSONObject wrong = login("admin", "wrong");
        assertThat(wrong.getInteger("code")).isEqualTo(402);
        assertThat(wrong.getString("message")).isEqualTo("账号或密码错误!");
    }

    @Test
    void appLoginAndTokenRefresh() throws Exception {
        String appToken = post("/login/app", "username", "admin", "password", "admin123").getJSONObject("data").getString("token");
        JSONObject refreshed = get("/login/appTokenRefresh", "token", appToken);
        assertThat(refreshed.getInteger("code")).isEqualTo(200);
        // Refresh returns the new token as a plain string in data, and it must differ from the
        // token sent.
        assertThat(refreshed.getString("data")).isNotBlank().isNotEqualTo(appToken);
        // 旧的APP token已被新token替换
        assertThat(get("/login/appTokenRefresh", "token", appToken).getBoolean("success")).isFalse();
        // A token the server never issued is refused the same way as a replaced one.
        assertThat(get("/login/appTokenRefresh", "token", "never-issued").getBoolean("success")).isFalse();
    }

    @Test
    void lpcLoginThroughThePlatform() throws Exception {
        String key = unique();
        // Registers the unique key for admin on the local service at port 18081 before the server
        // is asked to exchange it.
        OkHttpUtils.post("http://127.0.0.1:18081/lpc/keys", "{\"key\":\"" + key + "\",\"username\":\"admin\"}");
        JSONObject ok = post("/login/lpc", "lpcKey", key);
        assertThat(ok.getJSONObject("data").getString("user")).isEqualTo("admin");
        // LPC登录的token可用于其他接口
        token = ok.getJSONObject("data").getString("token");
        assertThat(get("/sysUser/getUserDetailsByToken", "token", token).getJSONObject("data").getString("username")).isEqualTo("admin");
        // Prefixing the key makes it one the local service was never given, which maps to code
        // 1015.
        JSONObject unknown = post("/login/lpc", "lpcKey", "unknown" + key);
        assertThat(unknown.getInteger("code")).isEqualTo(1015);
        assertThat(unknown.getString("message")).isEqualTo("数据异常！");
    }

    @Test
    void savedUsersSignInUntilDisabled() throws Exception {
        // Two unique usernames: one saved without an email, one with.
        String plain = "u" + unique(), withMail = "u" + unique();
        // 初始密码取自配置
        String initialPassword = projectConfig.getInitialPassword();
        // A random initial password shows that save takes it from config rather than a fixed
        // value; the old value goes back in finally because the bean is shared by all tests.
        projectConfig.setInitialPassword("p" + unique());
        try {
            assertThat(postJson("/sysUser/save", Map.of("username", plain, "roleIdList", List.of(1))).getBoolean("success")).isTrue();
            // The fixed 123456 is refused with 402 while the configured value works.
            assertThat(login(plain, "123456").getInteger("code")).isEqualTo(402);
            assertThat(login(plain, projectConfig.getInitialPassword()).getInteger("code")).isEqualTo(200);
        } finally {
            projectConfig.setInitialPassword(initialPassword);
        }
        // Saved after the config value is restored; this user then signs in with 123456.
        assertThat(postJson("/sysUser/save", Map.of("username", withMail, "email", withMail + "@localhost", "roleIdList", List.of(1))).getBoolean("success")).isTrue();
        assertThat(login(withMail, "123456").getInteger("code")).isEqualTo(200);
        // Saves through the endpoint return no id used here, so it is read back by username.
        Long id = userService.getOne(Wrappers.<SysUser>query().eq("username", withMail)).getId();
        // State 0 disables the account; the next login returns 1001 with the disabled-user
        // message.
        postJson("/sysUser/disableOrEnable", Map.of("ids", List.of(id), "state", 0));
        JSONObject disabled = login(withMail, "123456");
        assertThat(disabled.getInteger("code")).isEqualTo(1001);
        assertThat(disabled.getString("message")).isEqualTo("当前用户被禁用!");
    }

    @Test
    void securityChainGuardsEachApi() throws Exception {
        // With no token the chain answers 401 before the endpoint runs; the token is then put
        // back.
        String signedIn = token;
        token = null;
        assertThat(get("/alarmKeyValue/list").getInteger("code")).isEqualTo(401);
        token = signedIn;
        // 仅需登录的接口：返回接口自身的校验结果
        assertThat(get("/alarmKeyValue/list").getInteger("code")).isEqualTo(1004);

        // Marking the URL as admin-only in SysApi makes the chain check role rights for it; the
        // row is removed in finally so other tests see the endpoint unrestricted.
        SysApi api = new SysApi();
        api.setUrl("/alarmKeyValue/list");
        api.setIsAdmin(1);
        apiService.save(api);
        try {
            // A ROLE_USER account is stopped with 403, while ROLE_EN_ADMIN reaches the endpoint
            // and gets its own 1004 for the missing parameter.
            token = tokenOfNewUser("ROLE_USER");
            JSONObject denied = get("/alarmKeyValue/list");
            assertThat(denied.getInteger("code")).isEqualTo(403);
            assertThat(denied.getString("message")).isEqualTo("权限不足");
            token = tokenOfNewUser("ROLE_EN_ADMIN");
            assertThat(get("/alarmKeyValue/list").getInteger("code")).isEqualTo(1004);
        } finally {
            apiService.removeById(api.getId());
        }
    }

    /**
     * Builds the whole chain directly through services: an enabled role with the given rights, an
     * enabled user in enterprise 1 and the user-role link. It then signs in and returns the token.
     * Unique names keep repeated runs from colliding.
     */
    private String tokenOfNewUser(String rights) throws Exception {
        SysRole role = new SysRole();
        role.setName(rights + unique());
        role.setRights(rights);
        role.setState(1);
        roleService.save(role);
        SysUser user = new SysUser();
        user.setUsername("u" + unique());
        // The password is stored BCrypt-hashed so that login with the plain "pw" matches it.
        user.setPassword(new BCryptPasswordEncoder().encode("pw"));
        user.setEnterpriseId(1L);
        user.setState(1);
        userService.save(user);
        SysUserRoleRef ref = new SysUserRoleRef();
        ref.setUserId(user.getId());
        ref.setRoleId(role.getId());
        userRoleRefService.save(ref);
        return login(user.getUsername(), "pw").getJSONObject("data").getString("token");
    }
}
