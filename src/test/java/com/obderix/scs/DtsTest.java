/*
 * Checks the equipment-register and grinding/cutting hot-work endpoints through the request
 * helpers inherited from ApiTest, asserting status codes and JSON bodies. equipmentRegisters runs
 * one save, filter, update and remove script against each of five register bases in a fresh
 * project. hotWorkPermit drives one permit from step1 to step5 and reads back the texts sent for
 * it from a local HTTP service. That test changes shared state, the SMS flag on projectConfig and
 * user 1's phone, and puts both back in a finally block. Within each test the assertions depend on
 * the order of the calls before them.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.service.DwssHwpGrindAndCutWorkerService;
import com.obderix.scs.service.SafetyUserRefService;
import com.obderix.scs.service.SysUserService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class DtsTest extends ApiTest {

    /**
     * Changed by hotWorkPermit, which turns its SMS flag on for the run and restores the earlier
     * value at the end.
     */
    @Autowired
    ProjectConfig projectConfig;
    /**
     * Creates the reviewer and swaps user 1's phone, so texts meant for the permit's initiator
     * land on a number the test can query.
     */
    @Autowired
    SysUserService userService;
    /**
     * Writes the safety-module binding that checkUser needs on top of the permit's type-7 link.
     */
    @Autowired
    SafetyUserRefService safetyUserRefService;
    /**
     * Counts worker rows straight from the table, without going through the API, to show that a
     * rejected save left nothing behind.
     */
    @Autowired
    DwssHwpGrindAndCutWorkerService workerService;

    /**
     * fastjson's getIntValue returns 0 when "code" is absent, so a body without a code compares as
     * 0.
     */
    static int code(JSONObject r) {
        return r.getIntValue("code");
    }

    static JSONArray list(JSONObject r) {
        // Fails with the whole response as the message unless success is true, then returns
        // data.list of a paged reply. A body without data would throw a NullPointerException here.
        assertTrue(r.getBooleanValue("success"), r.toJSONString());
        return r.getJSONObject("data").getJSONArray("list");
    }

    /**
     * Every base must pass the same script, so base is passed as each assertion's message to show
     * which register failed.
     */
    @Test
    void equipmentRegisters() throws Exception {
        Long p = newProject();
        for (String base : new String[]{"/dtsElectricEquTools", "/dtsFanDynamo", "/dtsLadder", "/dtsLiftingAppliance", "/dtsSummaryOfLiftingGear"}) {
            // One random suffix per base. The second serial adds "b", so a serialNo filter on the
            // bare suffix matching both rows (total 2) shows that the filter matches part of the
            // value.
            String sn = unique();
            Long a = postJson(base + "/save", Map.of("projectId", p, "type", "甲型", "owner", "产权一", "serialNo", "SN" + sn)).getJSONObject("data").getLong("id");
            Long b = postJson(base + "/save", Map.of("projectId", p, "type", "乙型", "owner", "产权二", "serialNo", "SN" + sn + "b")).getJSONObject("data").getLong("id");
            // A save without projectId is refused with 1004.
            assertEquals(1004, code(postJson(base + "/save", Map.of("type", "x"))), base);
            assertEquals("产权一", get(base + "/getById", "id", a).getJSONObject("data").getString("owner"), base);
            // The filter "一" matches only the first owner ("产权一", not "产权二"), so row 0 must be a.
            assertEquals(a, list(get(base + "/page", "projectId", p, "owner", "一")).getJSONObject(0).getLong("id"), base);
            assertEquals(2, get(base + "/page", "projectId", p, "serialNo", sn).getJSONObject("data").getIntValue("total"), base);
            // Called without a project, so rows from other tests may appear and only a lower bound
            // of 2 can be checked.
            assertTrue(get(base + "/list").getJSONArray("data").size() >= 2, base);
            assertEquals(1004, code(get(base + "/page")), base);
            // Changing b's owner to "产权三" is then confirmed by filtering on "三".
            assertEquals(200, code(postJson(base + "/updateById", Map.of("id", b, "owner", "产权三"))), base);
            assertEquals(b, list(get(base + "/page", "projectId", p, "owner", "三")).getJSONObject(0).getLong("id"), base);
            // After removal, both getById and a second removeById report failure, so a repeat
            // delete is not reported as success.
            assertEquals(200, code(get(base + "/removeById", "id", a)), base);
            assertFalse(get(base + "/getById", "id", a).getBooleanValue("success"), base);
            assertFalse(get(base + "/removeById", "id", a).getBooleanValue("success"), base);
            assertEquals(200, code(postJson(base + "/removeByIds", List.of(b))), base);
            // With both rows gone, an empty page comes back as success=false, not as an empty
            // list.
            assertFalse(get(base + "/page", "projectId", p).getBooleanValue("success"), base);
        }
    }

    JSONObject step(int n, Map<String, Object> body) throws Exception {
        // Sends the body through call() with a Referer header, which the postJson calls elsewhere
        // do not set. For n=2 the path is /dwssHwpGrindAndCut/step2.
        return call(MockMvcRequestBuilders.post("/dwssHwpGrindAndCut/step" + n).header("Referer", "http://web.site:8000/page")
                .contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    /** 短信替身收到的发往该号码的短信内容 */
    static List<String> sms(String phone) throws Exception {
        // Asks the service on port 18083 for the texts sent to this phone. "+" is written as %2B
        // because a raw "+" in a query string decodes to a space.
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:18083/sent?phone="
                + phone.replace("+", "%2B"))).build(), HttpResponse.BodyHandlers.ofString()).body();
        List<String> texts = new ArrayList<>();
        // Each message is a JSON object whose params array holds the text at index 0. Only that
        // text is kept, in the order the service returns.
        for (Object m : JSON.parseArray(body)) {
            texts.add(((JSONObject) m).getJSONArray("params").getString(0));
        }
        return texts;
    }

    static String phone() {
        // "+86139" plus eight zero-padded digits, so nextInt giving 42 yields +8613900000042. The
        // random part makes clashes between runs unlikely.
        return "+86139" + String.format("%08d", new Random().nextInt(100000000));
    }

    @Test
    void hotWorkPermit() throws Exception {
        Long p = newProject();
        // The reviewer is the permit's only type-7 linked person, so the step-2 texts go to this
        // random phone.
        SysUser reviewer = new SysUser();
        reviewer.setUsername("u" + unique());
        reviewer.setRealName("复检人");
        reviewer.setPhone(phone());
        reviewer.setEnterpriseId(1L);
        userService.save(reviewer);
        // User 1's real phone is saved first so the finally block can restore it. Texts to the
        // initiator are expected at myPhone.
        String adminPhone = userService.getById(1L).getPhone(), myPhone = phone();
        userService.update(Wrappers.<SysUser>update().set("phone", myPhone).eq("id", 1));
        // The old flag is kept and the flag is forced on. The same config object outlives this
        // test, so the restore in finally matters.
        Boolean smsFlag = projectConfig.getSmsFlag();
        projectConfig.setSmsFlag(true);
        try {
            // Wrapped in a HashMap because Map.of is immutable, and projectId is later swapped for
            // the other enterprise's project.
            Map<String, Object> permit = new HashMap<>(Map.of("projectId", p, "step1Name", "打磨" + unique(), "step1WorkDate", new Date(),
                    "workerList", List.of(Map.of("name", "工人甲"), Map.of("name", "工人乙")), "type7IdList", List.of(reviewer.getId())));
            assertEquals(200, code(postJson("/dwssHwpGrindAndCut/step1", permit)));
            // A body with only projectId lacks the other permit fields and is refused with 1004.
            assertEquals(1004, code(postJson("/dwssHwpGrindAndCut/step1", Map.of("projectId", p))));
            // 没有7类关联人的工单不保存，其工人也不留下
            String worker = "工人" + unique();
            assertEquals(1004, code(postJson("/dwssHwpGrindAndCut/step1", Map.of("projectId", p, "workerList", List.of(Map.of("name", worker))))));
            assertEquals(0, workerService.count(Wrappers.<DwssHwpGrindAndCutWorker>query().eq("name", worker)));
            // A project under enterprise 2 is made through the service. The same permit posted for
            // it is refused with 1003.
            SysProject other = new SysProject();
            other.setEnterpriseId(2L);
            projectService.save(other);
            permit.put("projectId", other.getId());
            assertEquals(1003, code(postJson("/dwssHwpGrindAndCut/step1", permit)));
            // Only the first, valid permit was stored in p, so row 0 of its page is that permit.
            Long id = list(get("/dwssHwpGrindAndCut/page", "projectId", p)).getJSONObject(0).getLong("id");
            // Both workerList entries were stored with the permit.
            assertEquals(2, get("/dwssHwpGrindAndCut/getById", "id", id).getJSONObject("data").getJSONArray("workerList").size());
            assertEquals(id, list(get("/dwssHwpGrindAndCut/unResolvedpage", "projectId", p)).getJSONObject(0).getLong("id"));

            // 2 提交复检：通知7类关联人；3 复检要求整改：通知发起人；4 整改后提交闭环；5 闭环
            assertEquals(200, code(step(2, Map.of("id", id, "projectId", p, "step2Check1", 1))));
            // Once submitted for review, the permit leaves the unresolved page, which then reports
            // 1013.
            assertEquals(1013, code(get("/dwssHwpGrindAndCut/unResolvedpage", "projectId", p)));
            // Step 3 without state and step3Name is refused.
            assertEquals(1004, code(step(3, Map.of("id", id, "projectId", p))));
            // State 3 with a review name asks for rectification, which puts the permit back on the
            // unresolved page.
            assertEquals(200, code(step(3, Map.of("id", id, "projectId", p, "state", 3, "step3Name", "复检"))));
            assertEquals(id, list(get("/dwssHwpGrindAndCut/unResolvedpage", "projectId", p)).getJSONObject(0).getLong("id"));
            assertEquals(200, code(step(4, Map.of("id", id, "projectId", p, "step4Check1", 1))));
            // State 6 at step 5 closes the permit: getById then shows state 6 and isOver 1.
            assertEquals(200, code(step(5, Map.of("id", id, "projectId", p, "state", 6, "step5Name", "闭环"))));
            JSONObject done = get("/dwssHwpGrindAndCut/getById", "id", id).getJSONObject("data");
            assertEquals(6, done.getIntValue("state"));
            assertEquals(1, done.getIntValue("isOver"));
            // Texts are read only after every step has run: two reach the reviewer and two reach
            // the initiator's number.
            List<String> toReviewer = sms(reviewer.getPhone()), toMe = sms(myPhone);
            assertEquals(2, toReviewer.size());
            assertEquals(2, toMe.size());
            // The first reviewer text must hold the client URL with both ids, for example
            // clientUrl + "/project/digitalWork/cutting?workId=7&projectId=3".
            assertTrue(toReviewer.get(0).contains(projectConfig.getClientUrl() + "/project/digitalWork/cutting?workId=" + id + "&projectId=" + p), toReviewer.get(0));
            // Index 1 is the later of the two texts to the initiator.
            assertTrue(toMe.get(1).startsWith("Your work order has been processed"));
            // Even a closed permit cannot be stepped in the name of another enterprise's project.
            assertEquals(1003, code(step(2, Map.of("id", id, "projectId", other.getId()))));

            // After closing, the permit appears in the caller's resolved page and in the worklist
            // with isOver 1. With isOver 0 the worklist reports 1013.
            assertEquals(id, list(get("/dwssHwpGrindAndCut/myResolvedpage", "projectId", p)).getJSONObject(0).getLong("id"));
            assertEquals(1, list(get("/dwssHwpGrindAndCut/getMyWoklistPage", "projectId", p, "isOver", 1)).size());
            assertEquals(1013, code(get("/dwssHwpGrindAndCut/getMyWoklistPage", "projectId", p, "isOver", 0)));
            // One permit in total, and it still counts as new.
            JSONObject count = get("/dwssHwpGrindAndCut/getMyWoklistCount", "projectId", p).getJSONObject("data");
            assertEquals(1, count.getIntValue("totalCount"));
            assertEquals(1, count.getIntValue("newCount"));
            assertEquals(1004, code(get("/dwssHwpGrindAndCut/getMyWoklistCount")));

            // 7类关联且在安全模块绑定同类的人才可操作
            assertFalse(get("/dwssHwpGrindAndCut/checkUser", "id", id, "userId", reviewer.getId(), "type", 7).getBooleanValue("success"));
            // The reviewer gets a type-7 binding in project p in the safety module, after which
            // the same check succeeds.
            safetyUserRefService.save(new SafetyUserRef(null, reviewer.getId(), 7, p));
            assertTrue(get("/dwssHwpGrindAndCut/checkUser", "id", id, "userId", reviewer.getId(), "type", 7).getBooleanValue("success"));
            // User 1 has no type-7 link to this permit, so the check fails.
            assertFalse(get("/dwssHwpGrindAndCut/checkUser", "id", id, "userId", 1, "type", 7).getBooleanValue("success"));

            // A one-byte PNG upload returns a URL ending in /file/dwss/hwp/grindAndCut/ followed
            // by digits and ".png".
            JSONObject up = call(multipart("/dwssHwpGrindAndCut/uploadFile").file(new MockMultipartFile("file", "s.png", "image/png", new byte[]{1})));
            assertTrue(up.getString("data").matches(".*/file/dwss/hwp/grindAndCut/\\d+\\.png"), up.toJSONString());
            // A multipart request with no file part is refused with 1004.
            assertEquals(1004, code(call(multipart("/dwssHwpGrindAndCut/uploadFile"))));
            assertEquals(200, code(postJson("/dwssHwpGrindAndCut/removeByIds", List.of(id))));
            // After removeByIds the project's page is empty and reports 1013.
            assertEquals(1013, code(get("/dwssHwpGrindAndCut/page", "projectId", p)));
        } finally {
            // The restores run in finally so that a failed assertion does not leave SMS switched
            // on or user 1 holding the random phone.
            projectConfig.setSmsFlag(smsFlag);
            userService.update(Wrappers.<SysUser>update().set("phone", adminPhone).eq("id", 1));
        }
    }
}
