/*
 * Base class for the HTTP tests: it boots the application with MockMvc, logs in as the seeded
 * admin before each test, and offers helpers that create projects and send GET, form POST and JSON
 * POST requests carrying the stored token. Every request goes through call, which requires HTTP
 * 200 and parses the body as JSON, so business failures are checked through the code field of that
 * JSON. series and at read one series of a chart response by name and date key.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.service.SysProjectService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 接口测试基类：以种子开发者账号登录，经MockMvc调用接口
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class ApiTest {

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected SysProjectService projectService;

    /** 当前登录token */
    protected String token;

    /**
     * Runs before each subclass BeforeEach, so their setup and tests can rely on token; a test may
     * set token to null to send calls without the header.
     */
    @BeforeEach
    void signIn() throws Exception {
        token = login("admin", "admin123").getJSONObject("data").getString("token");
    }

    protected JSONObject login(String username, String password) throws Exception {
        return call(MockMvcRequestBuilders.post("/login/pc").param("username", username).param("password", password));
    }

    /** 新建一个属于种子企业的项目，返回其ID */
    protected Long newProject() {
        return project(1L);
    }

    /** 新建一个其他企业的项目（当前用户无权查看），返回其ID */
    protected Long foreignProject() {
        return project(2L);
    }

    /**
     * Saves a project directly through the service for the given enterprise id; the random name
     * keeps projects apart.
     */
    private Long project(Long enterpriseId) {
        SysProject project = new SysProject();
        project.setEnterpriseId(enterpriseId);
        project.setName("项目" + unique());
        projectService.save(project);
        return project.getId();
    }

    protected static String unique() {
        // The first eight characters of a random UUID, the eight hex digits before its first
        // hyphen.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** 带token与项目头的GET请求，参数成对给出 */
    protected JSONObject get(String url, Object... params) throws Exception {
        return call(withParams(MockMvcRequestBuilders.get(url), params));
    }

    /** 带token的表单POST请求，参数成对给出 */
    protected JSONObject post(String url, Object... params) throws Exception {
        return call(withParams(MockMvcRequestBuilders.post(url), params));
    }

    /** 带token的JSON POST请求 */
    protected JSONObject postJson(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    private MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder builder, Object... params) {
        // Params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException, and
        // String.valueOf sends a null value as the text "null".
        for (int i = 0; i < params.length; i += 2) {
            builder.param(params[i].toString(), String.valueOf(params[i + 1]));
        }
        return builder;
    }

    protected JSONObject call(MockHttpServletRequestBuilder builder) throws Exception {
        if (token != null) {
            builder.header("token", token);
        }
        // Any status other than 200 fails the test here, and a body that is not a JSON object
        // fails to parse.
        String body = mvc.perform(builder).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(body);
    }

    /** 统计图中名为name的序列（null取第一条） */
    protected static JSONArray series(JSONObject r, String name) {
        for (Object o : r.getJSONObject("data").getJSONArray("data")) {
            if (name == null || name.equals(((JSONObject) o).getString("name"))) return ((JSONObject) o).getJSONArray("data");
        }
        // fail throws, so the return is never reached; its generic return type only lets the line
        // compile.
        return fail("no series " + name + " in " + r);
    }

    /** 统计图中序列name在日期key处的值 */
    protected static int at(JSONObject r, String name, String key) {
        // The value's index is the position of key in data.key.
        return series(r, name).getIntValue(r.getJSONObject("data").getJSONArray("key").indexOf(key));
    }
}
