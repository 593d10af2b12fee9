/*
 * Integration tests that drive the worklist HTTP endpoints through the request helpers inherited
 * from ApiTest, then check both the JSON replies and the stored rows. The scenarios cover
 * hidden-danger orders through their handle and examine cycle, dashboards and the two scheduled
 * tasks, digital work types and permits with expiry, inspection applications whose SMS are read
 * back from a local stub, and device inspector bindings. Each test works inside a project it
 * creates itself, so counts stay small and exact. The SMS test switches projectConfig's smsFlag on
 * and restores the previous value in a finally block.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.*;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.DigitalWorklistProjectTask;
import com.obderix.scs.task.project.HidWorklistProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Error replies are checked only through their numeric code field: 1003 for a project returned by
 * foreignProject(), 1004 for a missing required parameter, and 1005 and 1007 for the other
 * rejections asserted below.
 */
class WorklistTest extends ApiTest {

    @Autowired HidWorklistService hidService;
    @Autowired StatHidWorklistDayCountService statService;
    /**
     * The task beans are called directly inside the tests, so their effects on stored rows can be
     * asserted right after each call.
     */
    @Autowired HidWorklistProjectTask hidTask;
    @Autowired DigitalWorklistService digitalService;
    @Autowired DigitalWorklistProjectTask digitalTask;
    @Autowired LaborPersonService laborPersonService;
    @Autowired SysUserService userService;
    @Autowired SafetyUserRefService safetyUserRefService;
    /**
     * Read to turn upload links into local file paths and to build the expected SMS link, and
     * mutated (smsFlag) by the inspection test.
     */
    @Autowired ProjectConfig projectConfig;

    /**
     * Builds a request body from alternating key/value arguments, for example map("id", 5,
     * "ispass", 1) gives {id=5, ispass=1}. LinkedHashMap keeps the argument order. An odd argument
     * count throws at kv[i + 1], and a non-String key throws ClassCastException.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Saves a real user row (enterprise 1, state 1, unique username) and returns the id that save
     * filled in. The phone is what the SMS stub is later queried by.
     */
    Long newUser(String phone) {
        SysUser u = new SysUser();
        u.setUsername("u" + unique());
        u.setRealName("用户" + unique());
        u.setPhone(phone);
        u.setEnterpriseId(1L);
        u.setState(1);
        userService.save(u);
        return u.getId();
    }

    /**
     * fastjson's getIntValue yields 0 when "code" is absent, so a reply without a code never
     * matches 200 or an error code.
     */
    int code(JSONObject r) {
        return r.getIntValue("code");
    }

    /**
     * Sends the text as the multipart part named "file" and returns the parsed reply, whose data
     * field holds the public link.
     */
    JSONObject upload(String url, String text) throws Exception {
        return call(multipart(url).file(new MockMultipartFile("file", "a.txt", "text/plain", text.getBytes())));
    }

    void assertUploaded(String url, String text) throws Exception {
        JSONObject r = upload(url, text);
        String link = r.getString("data");
        // Maps the public link to a disk path by cutting off as many leading characters as
        // proxyPath has and prefixing filePath. With proxyPath "/p" and link "/p/a/x.txt" this
        // reads filePath + "/a/x.txt". The prefix is not checked.
        String local = projectConfig.getFilePath() + link.substring(projectConfig.getProxyPath().length());
        // Comparing the file contents proves that the upload was written to disk, not just that a
        // link came back.
        assertEquals(text, new String(Files.readAllBytes(Paths.get(local)), StandardCharsets.UTF_8));
    }

    @Test
    void hiddenDangerOrderThroughItsStates() throws Exception {
        Long pid = newProject();
        assertEquals(200, code(postJson("/hidWorklist/save", map("projectId", pid, "type", 1, "content", "无护栏",
                "rectificationPerson", 1, "approvePerson", 1, "rectificationDate", "2020-01-01", "fileUrlList1", List.of("a.jpg", "b.jpg")))));
        // A second order of type 2 makes the type-1 page filter below meaningful: only one of the
        // two orders must come back.
        postJson("/hidWorklist/save", map("projectId", pid, "type", 2, "content", "电线裸露", "rectificationPerson", 1, "approvePerson", 1));
        JSONArray list = get("/hidWorklist/page", "projectId", pid, "type", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.size());
        Long id = list.getJSONObject(0).getLong("id");
        // The person id 1 sent on save is resolved to that user's display name in the page rows.
        assertEquals("管理员", list.getJSONObject(0).getString("rectificationPersonName"));
        // The update sends only c.jpg. The later assert that fileUrlList1 is exactly [c.jpg] shows
        // that the list is replaced, not merged.
        assertEquals(200, code(postJson("/hidWorklist/updateById", map("id", id, "projectId", pid, "content", "无临边护栏", "fileUrlList1", List.of("c.jpg")))));

        // 整改一次，驳回，再整改，通过
        postJson("/hidWorklist/handle", map("id", id, "projectId", pid, "rectificationContent", "已加护栏", "fileUrlList3", List.of("r1.jpg")));
        // Order state codes as asserted here: 2 after a handle, 4 after a failed examine, 3 with
        // isEnd 1 after a passed examine.
        assertEquals(2, get("/hidWorklist/getById", "id", id).getJSONObject("data").getIntValue("state"));
        postJson("/hidWorklist/examine", map("id", id, "projectId", pid, "ispass", 0, "examineContent", "不牢固"));
        assertEquals(4, get("/hidWorklist/getById", "id", id).getJSONObject("data").getIntValue("state"));
        postJson("/hidWorklist/handle", map("id", id, "projectId", pid, "rectificationContent", "已加固"));
        postJson("/hidWorklist/examine", map("id", id, "projectId", pid, "ispass", 1, "examineContent", "合格"));
        JSONObject all = get("/hidWorklist/getAllById", "id", id).getJSONObject("data");
        assertEquals(3, all.getIntValue("state"));
        assertEquals(1, all.getIntValue("isEnd"));
        assertEquals(List.of("c.jpg"), all.getJSONArray("fileUrlList1").toJavaList(String.class));
        // Each handle creates one rectification round. Round 0 keeps the rejection text and its
        // own fileUrlList3, and round 1 records isPass 1.
        JSONArray rounds = all.getJSONArray("rectificationWorkListVos");
        assertEquals(2, rounds.size());
        assertEquals("不牢固", rounds.getJSONObject(0).getString("examineContent"));
        assertEquals(List.of("r1.jpg"), rounds.getJSONObject(0).getJSONArray("fileUrlList3").toJavaList(String.class));
        assertEquals(1, rounds.getJSONObject(1).getIntValue("isPass"));

        // Both orders in the project count toward totalCount 2, while only one of them is reported
        // in newApproveCount.
        JSONObject mine = get("/hidWorklist/getMyWoklistCount", "projectId", pid).getJSONObject("data");
        assertEquals(2, mine.getIntValue("totalCount"));
        assertEquals(1, mine.getIntValue("newApproveCount"));
        // With allPerson set, the closed type-1 order gives endCount 1 and the untouched type-2
        // order gives notEndCount 1.
        JSONObject end = get("/hidWorklist/getEndCount", "projectId", pid, "allPerson", 1).getJSONObject("data");
        assertEquals(1, end.getIntValue("endCount"));
        assertEquals(1, end.getIntValue("notEndCount"));
        assertUploaded("/hidWorklist/uploadFile", "hid-" + unique());

        // 错误：整改记录不能再整改或查询全部，多个人员条件，缺项目，他人项目，文件过多
        Long child = all.getJSONArray("rectificationIds").getLong(0);
        // Handling with a fid set is rejected with 1005, just as querying a rectification round's
        // id through getAllById is on the next line.
        assertEquals(1005, code(postJson("/hidWorklist/handle", map("id", id, "fid", id, "projectId", pid))));
        assertEquals(1005, code(get("/hidWorklist/getAllById", "id", child)));
        // Sending both allPerson and createdPerson to getEndCount is rejected with 1005.
        assertEquals(1005, code(get("/hidWorklist/getEndCount", "projectId", pid, "allPerson", 1, "createdPerson", 1)));
        assertEquals(1004, code(postJson("/hidWorklist/save", map("content", "x"))));
        assertEquals(1003, code(get("/hidWorklist/page", "projectId", foreignProject())));
        // A save that carries fileUrlList3, the list used by handle rounds, is expected to fail
        // with 1016.
        assertEquals(1016, code(postJson("/hidWorklist/save", map("projectId", pid, "fileUrlList3", List.of("x.jpg")))));
    }

    @Test
    void hiddenDangerDashboardAndDailyTask() throws Exception {
        Long pid = newProject();
        // Three orders, two of type 1 and one of type 2, all due 2020-01-01, so every unfinished
        // one is already past its rectification date.
        for (int type : new int[]{1, 1, 2}) {
            postJson("/hidWorklist/save", map("projectId", pid, "type", type, "rectificationPerson", 1, "approvePerson", 1, "rectificationDate", "2020-01-01"));
        }
        List<HidWorklist> orders = hidService.list(Wrappers.<HidWorklist>query().eq("project_id", pid));
        // The first row returned is driven to a passed examine. The other two stay open, giving
        // the 3 total / 1 passed / 2 not passed figures below.
        Long passed = orders.get(0).getId();
        postJson("/hidWorklist/handle", map("id", passed, "projectId", pid));
        postJson("/hidWorklist/examine", map("id", passed, "projectId", pid, "ispass", 1));

        JSONObject month = get("/hidWorklistDashboard/getMonthView", "projectId", pid).getJSONObject("data");
        assertEquals(3, month.getIntValue("count"));
        assertEquals(2, month.getIntValue("notPass"));
        JSONObject pass = get("/hidWorklistDashboard/getPass", "projectId", pid).getJSONObject("data");
        assertEquals(3, pass.getIntValue("totalCount"));
        assertEquals(1, pass.getIntValue("passCount"));
        // The window runs from today's midnight to one day past now, so all three orders fall in
        // it. The first type entry is expected to hold the type-1 count of 2.
        JSONObject types = get("/hidWorklistDashboard/getType", "projectId", pid,
                "startTime", DateUtils.getTodayZero().getTime(), "endTime", System.currentTimeMillis() + 86400000L).getJSONObject("data");
        assertEquals(3, types.getIntValue("total"));
        assertEquals(2, types.getJSONArray("list").getJSONObject(0).getIntValue("value"));
        // 小程序看板：今日、一周内、一月内新增与已处理的主工单
        JSONObject wx = get("/weChatDashboard/hidWorklistCount", "projectId", pid).getJSONObject("data");
        // Everything was created just now, so the today, week and month windows each see 3 new and
        // 1 processed, joined as "3 1 3 1 3 1".
        assertEquals("3 1 3 1 3 1", wx.getString("todayNew") + " " + wx.getString("todayProcessed") + " " + wx.getString("weekNew")
                + " " + wx.getString("weekProcessed") + " " + wx.getString("monthNew") + " " + wx.getString("monthProcessed"));

        // 任务：整改期已过的未完成工单记为超时；昨日新增与通过数按项目写入日统计
        Date yesterdayNoon = new Date(DateUtils.getYesterdayZero().getTime() + 12 * 3600000L);
        // Backdates every order's creation to yesterday noon, and the examine date only for the
        // passed one, so the daily task has a full day of data to count.
        for (HidWorklist o : orders) {
            HidWorklist u = new HidWorklist();
            u.setId(o.getId());
            u.setCreatedDate(yesterdayNoon);
            u.setExamineDate(o.getId().equals(passed) ? yesterdayNoon : null);
            hidService.updateById(u);
        }
        newProject();
        wx = get("/weChatDashboard/hidWorklistCount", "projectId", pid).getJSONObject("data");
        // After backdating, nothing counts for today (0 new, 0 processed), but the week window
        // still holds all 3 orders and the 1 passed.
        assertEquals("0 0 3 1", wx.getString("todayNew") + " " + wx.getString("todayProcessed") + " " + wx.getString("weekNew") + " " + wx.getString("weekProcessed"));
        // The overtime pass runs before setDayWorklist. The day row read below is expected to
        // carry overtimeCount 2, one for each open order past 2020-01-01.
        hidTask.isWorklistOvertime();
        hidTask.setDayWorklist();
        long now = System.currentTimeMillis();
        // The two-day window covers yesterday noon: the 2 open overdue orders count as overtime,
        // the passed one as not.
        JSONObject overtime = get("/hidWorklistDashboard/getOvertime", "projectId", pid, "startTime", now - 2 * 86400000L, "endTime", now).getJSONObject("data");
        assertEquals(2, overtime.getIntValue("overtime"));
        assertEquals(1, overtime.getIntValue("notOvertime"));
        // The first trend entry is yesterday's row written by setDayWorklist, with 3 new, 1 passed
        // and 2 overtime orders.
        JSONObject day = get("/hidWorklistDashboard/getTrend", "projectId", pid).getJSONArray("data").getJSONObject(0);
        assertEquals(DateUtils.getDateString(DateUtils.getYesterdayZero()), day.getString("date"));
        assertEquals(3, day.getIntValue("newCount"));
        assertEquals(1, day.getIntValue("passCount"));
        assertEquals(2, day.getIntValue("overtimeCount"));
        // getPass without projectId returns 1004.
        assertEquals(1004, code(get("/hidWorklistDashboard/getPass")));
    }

    @Test
    void digitalWorkPermits() throws Exception {
        Long pid = newProject();
        for (String name : new String[]{"动火", "高处", "吊装"}) {
            postJson("/digitalWorkType/save", map("projectId", pid, "name", name));
        }
        JSONArray types = get("/digitalWorkType/nameIdList", "projectId", pid).getJSONArray("data");
        assertEquals(3, types.size());
        // The first type returned is renamed, and the page filter by the new name must find
        // exactly that one row.
        Long typeId = types.getJSONObject(0).getLong("id");
        postJson("/digitalWorkType/updateById", map("id", typeId, "projectId", pid, "name", "动火作业"));
        assertEquals(1, get("/digitalWorkType/page", "projectId", pid, "name", "动火作业").getJSONObject("data").getIntValue("total"));
        // Removing or renaming a type while naming another project is rejected with 1007, even
        // though the type id is valid.
        assertEquals(1007, code(postJson("/digitalWorkType/removeByIds", map("projectId", newProject(), "ids", List.of(typeId)))));
        // 不能以本项目之名改名其他项目的类别，也不能在无权的项目下新增
        assertEquals(1007, code(postJson("/digitalWorkType/updateById", map("id", typeId, "projectId", newProject(), "name", "改名"))));
        assertEquals(1003, code(postJson("/digitalWorkType/save", map("projectId", foreignProject(), "name", "越权"))));
        // Removing the third type under its own project leaves 2 of the original 3.
        postJson("/digitalWorkType/removeByIds", map("projectId", pid, "ids", List.of(types.getJSONObject(2).getLong("id"))));
        assertEquals(2, get("/digitalWorkType/nameIdList", "projectId", pid).getJSONArray("data").size());

        // The worker is saved in the same project, so its id can be used as supervisor and work
        // person and its name comes back as supervisorName.
        LaborPerson worker = new LaborPerson();
        worker.setName("焊工" + unique());
        worker.setProjectId(pid);
        laborPersonService.save(worker);
        // Three permits: one spanning 2020 to 2099 with an approver, one that ended on 2020-01-02,
        // and one that starts in 2099. Both date-time and date-only strings are sent.
        postJson("/digitalWorklist/save", map("projectId", pid, "typeId", typeId, "name", "焊接", "createdPersonName", "管理员",
                "createdPerson", 1, "approvePerson", 1, "supervisor", worker.getId(), "workPerson", worker.getId(),
                "startDate", "2020-01-01 08:00:00", "endDate", "2099-01-01 08:00:00", "fileUrlList1", List.of("p.jpg")));
        postJson("/digitalWorklist/save", map("projectId", pid, "typeId", typeId, "name", "过期", "createdPersonName", "管理员",
                "createdPerson", 1, "startDate", "2020-01-01", "endDate", "2020-01-02"));
        postJson("/digitalWorklist/save", map("projectId", pid, "typeId", typeId, "name", "未到期", "createdPersonName", "管理员",
                "createdPerson", 1, "startDate", "2099-01-01", "endDate", "2099-01-02"));
        JSONObject page = get("/digitalWorklist/page", "projectId", pid, "name", "焊接").getJSONObject("data");
        JSONObject weld = page.getJSONArray("list").getJSONObject(0);
        assertEquals("动火作业", weld.getString("typeName"));
        assertEquals(worker.getName(), weld.getString("supervisorName"));
        Long id = weld.getLong("id");
        // Approving the open-window permit gives state 3 and validState 2, as the next asserts
        // expect.
        postJson("/digitalWorklist/approve", map("id", id, "projectId", pid, "ispass", 1));
        JSONObject got = get("/digitalWorklist/getById", "id", id).getJSONObject("data");
        assertEquals(3, got.getIntValue("state"));
        assertEquals(2, got.getIntValue("validState"));
        assertEquals(List.of("p.jpg"), got.getJSONArray("fileUrlList1").toJavaList(String.class));
        // For creator 1, the approved permit counts as ended (1) and the other two as not ended
        // (2).
        JSONObject end = get("/digitalWorklist/getEndCount", "projectId", pid, "createdPerson", 1).getJSONObject("data");
        assertEquals(1, end.getIntValue("endCount"));
        assertEquals(2, end.getIntValue("notEndCount"));
        JSONObject mine = get("/digitalWorklist/getMyWoklistCount", "projectId", pid).getJSONObject("data");
        assertEquals(3, mine.getIntValue("totalCount"));
        assertEquals(3, mine.getIntValue("newCount"));
        assertUploaded("/digitalWorklist/uploadFile", "permit-" + unique());

        // 任务：已过结束日的工单记为已过期，未到期的不动
        digitalTask.isWorklistOvertime();
        // The expiry task sets state 4 on the permit whose end date has passed and leaves the
        // future permit at state 1.
        assertEquals(4, digitalService.getOne(Wrappers.<DigitalWorklist>query().eq("project_id", pid).eq("name", "过期")).getState());
        assertEquals(1, digitalService.getOne(Wrappers.<DigitalWorklist>query().eq("project_id", pid).eq("name", "未到期")).getState());
        // 已生效的工单过了结束日也记为已过期
        digitalService.update(Wrappers.<DigitalWorklist>update().set("end_date", "2020-01-02").eq("id", id));
        // The approved permit was moved to an end date in the past, so a second task run must
        // expire it as well.
        digitalTask.isWorklistOvertime();
        assertEquals(4, digitalService.getById(id).getState());
        assertEquals(1004, code(postJson("/digitalWorklist/save", map("projectId", pid))));
        // An id that does not belong to a permit of this setup is rejected with 1005.
        assertEquals(1005, code(get("/digitalWorklist/getById", "id", 1)));
        assertEquals(1003, code(get("/digitalWorkType/page", "projectId", foreignProject())));
    }

    /**
     * Reads the messages that the local SMS stub recorded for one phone. URL-encoding turns
     * "+8613…" into "%2B8613…", so the plus is not read as a space in the query string.
     */
    List<JSONObject> sms(String phone) throws Exception {
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:18083/sent?phone="
                + URLEncoder.encode(phone, StandardCharsets.UTF_8))).build(), HttpResponse.BodyHandlers.ofString()).body();
        return JSON.parseArray(body, JSONObject.class);
    }

    /**
     * Inspection endpoints are posted as JSON with a fixed Referer header; the inspection test
     * calls them through this helper only.
     */
    JSONObject withReferer(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).header("Referer", "http://client.test:8000/page").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    @Test
    void inspectionApplicationsWithSms() throws Exception {
        Long pid = newProject();
        // 100000000 + nextInt(899999999) is 9 digits, from 100000000 up to 999999998, so "+8613"
        // plus those digits is always an 11-digit number after +86. A number that changes per run
        // keeps the stub's message counts for this test apart.
        String inspectorPhone = "+8613" + (100000000 + new Random().nextInt(899999999));
        String applicantPhone = "+8615" + (100000000 + new Random().nextInt(899999999));
        Long inspector = newUser(inspectorPhone);
        Long applicant = newUser(applicantPhone);
        // Registers the inspector with type 5 in the project. The checkUser assert later expects
        // 200 for this user with type 5, and 500 for user 1 with type 6.
        SafetyUserRef ref = new SafetyUserRef();
        ref.setUserId(inspector);
        ref.setType(5);
        ref.setProjectId(pid);
        safetyUserRefService.save(ref);

        // The previous flag is saved and then restored in finally, so the SMS switch does not
        // outlive this test even when an assert fails.
        Boolean smsFlag = projectConfig.getSmsFlag();
        projectConfig.setSmsFlag(true);
        try {
            // Two applications, each routed to the inspector in step 1 and user 1 in step 2. Each
            // save should send one SMS to the inspector, giving the count of 2 below.
            for (String location : new String[]{"A区", "B区"}) {
                assertEquals(200, code(withReferer("/workInspectionApplication/save", map("projectId", pid, "applicantId", applicant,
                        "applicant", "承包商", "applicantDate", System.currentTimeMillis(), "location", location,
                        "fileUrlList1", List.of("s.pdf"), "fileUrlList2", List.of(), "step1IdList", List.of(inspector), "step2IdList", List.of(1)))));
            }
            List<JSONObject> sent = sms(inspectorPhone);
            assertEquals(2, sent.size());
            // The SMS text parameter must carry the configured client URL with the inspection page
            // and a workId query.
            assertTrue(sent.get(0).getJSONArray("params").getString(0).contains(projectConfig.getClientUrl() + "/project/digitalWork/engineeringInspection?workId="));

            JSONArray todo = get("/workInspectionApplication/unResolvedpage", "projectId", pid, "inspectorId", inspector).getJSONObject("data").getJSONArray("list");
            assertEquals(2, todo.size());
            Long id = todo.getJSONObject(0).getLong("id");
            assertEquals(200, code(get("/workInspectionApplication/checkUser", "id", id, "userId", inspector, "type", 5)));
            assertEquals(500, code(get("/workInspectionApplication/checkUser", "id", id, "userId", 1, "type", 6)));
            // Inspecting with state 2 notifies the applicant with a link to this id, moves the
            // application to approver 1's queue, and leaves the inspector one pending item.
            withReferer("/workInspectionApplication/inspect", map("id", id, "projectId", pid, "state", 2, "inspectorId", inspector));
            assertTrue(sms(applicantPhone).get(0).getJSONArray("params").getString(0).contains("workId=" + id));
            assertEquals(1, get("/workInspectionApplication/unResolvedpage", "projectId", pid, "inspectorId", inspector).getJSONObject("data").getIntValue("total"));
            assertEquals(id, get("/workInspectionApplication/unResolvedpage", "projectId", pid, "approverId", 1).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("id"));
            // Approving with state 3 sends the applicant a second SMS, for a total of 2.
            withReferer("/workInspectionApplication/approve", map("id", id, "projectId", pid, "state", 3, "approverId", 1));
            assertEquals(2, sms(applicantPhone).size());
        } finally {
            projectConfig.setSmsFlag(smsFlag);
        }
        // With the only application routed to approver 1 now approved, the same query is expected
        // to return 1013 instead of a page.
        assertEquals(1013, code(get("/workInspectionApplication/unResolvedpage", "projectId", pid, "approverId", 1)));
        JSONObject mine = get("/workInspectionApplication/getMyWoklistPage", "projectId", pid, "userId", 1, "isOver", 1).getJSONObject("data");
        assertEquals(1, mine.getIntValue("total"));
        Long id = mine.getJSONArray("list").getJSONObject(0).getLong("id");
        JSONObject got = get("/workInspectionApplication/getById", "id", id).getJSONObject("data");
        assertEquals(3, got.getIntValue("state"));
        assertEquals(List.of("s.pdf"), got.getJSONArray("fileUrlList1").toJavaList(String.class));
        assertEquals(2, get("/workInspectionApplication/getMyWoklistCount", "projectId", pid).getJSONObject("data").getIntValue("newCount"));
        // Only the application that was never inspected is still open, so isOver 0 finds 1.
        assertEquals(1, get("/workInspectionApplication/page", "projectId", pid, "isOver", 0).getJSONObject("data").getIntValue("total"));
        // list takes no project filter and may include applications from other tests, hence at
        // least 2 rather than exactly 2.
        assertTrue(get("/workInspectionApplication/list").getJSONArray("data").size() >= 2);
        assertUploaded("/workInspectionApplication/uploadFile", "insp-" + unique());
        assertEquals(1004, code(withReferer("/workInspectionApplication/save", map("projectId", pid))));
        // Even with the step lists present, a project returned by foreignProject() is rejected
        // with 1003.
        assertEquals(1003, code(withReferer("/workInspectionApplication/save", map("projectId", foreignProject(),
                "step1IdList", List.of(), "step2IdList", List.of()))));
    }

    @Test
    void deviceInspectors() throws Exception {
        Long pid = newProject();
        // Fixed phones are fine here because this test never reads SMS by phone.
        Long a = newUser("13900000001"), b = newUser("13900000002");
        postJson("/deviceInspectorUserRef/binding", map("projectId", pid, "type", 1, "ids", List.of(a, b)));
        postJson("/deviceInspectorUserRef/binding", map("projectId", pid, "type", 2, "ids", List.of(a)));
        JSONArray bound = get("/deviceInspectorUserRef/getBindingUser", "projectId", pid, "type", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(2, bound.size());
        assertEquals("13900000001", bound.getJSONObject(0).getString("phone"));
        // Binding type 1 again with only b leaves b as the sole type-1 binding: once its ref is
        // removed, the type-1 query returns 500.
        postJson("/deviceInspectorUserRef/binding", map("projectId", pid, "type", 1, "ids", List.of(b)));
        bound = get("/deviceInspectorUserRef/getBindingUser", "projectId", pid, "type", 1).getJSONObject("data").getJSONArray("list");
        assertEquals(b, bound.getJSONObject(0).getLong("userId"));
        Long refId = bound.getJSONObject(0).getLong("id");
        // Removing a ref while naming another project is rejected with 1007, and the same ids
        // under the right project succeed.
        assertEquals(1007, code(postJson("/deviceInspectorUserRef/removeByIds", map("projectId", newProject(), "ids", List.of(refId)))));
        assertEquals(200, code(postJson("/deviceInspectorUserRef/removeByIds", map("projectId", pid, "ids", List.of(refId)))));
        assertEquals(500, code(get("/deviceInspectorUserRef/getBindingUser", "projectId", pid, "type", 1)));
        // The type-2 binding of a is untouched by the type-1 rebinding and removal.
        assertEquals(1, get("/deviceInspectorUserRef/getBindingUser", "projectId", pid, "type", 2).getJSONObject("data").getIntValue("total"));
        assertEquals(1004, code(get("/deviceInspectorUserRef/getBindingUser", "projectId", pid)));
        assertEquals(1003, code(postJson("/deviceInspectorUserRef/binding", map("projectId", foreignProject(), "type", 1))));
    }
}
