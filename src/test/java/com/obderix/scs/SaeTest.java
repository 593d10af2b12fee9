/*
 * Drives the safety-education endpoints through the request helpers of ApiTest: meetings (create,
 * page by state and time, edit, delete across projects), meeting sign-ins, and VR training records
 * with their file uploads. Each test builds its own project and rows, and random start times make
 * it unlikely that a later run against the same database meets an earlier run's meetings. The
 * meeting and upload helpers assert on success themselves, so a failed create stops the test
 * inside the helper. Service calls are used to find rows that the endpoints do not return and to
 * plant rows that the endpoints would refuse.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SaeMeetingService;
import com.obderix.scs.utils.DateUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SaeTest extends ApiTest {

    /**
     * One minute in milliseconds; every random time offset below is a whole multiple of it.
     */
    static final long MIN = 60_000L;

    @Autowired
    SaeMeetingService meetingService;
    @Autowired
    LaborPersonService personService;

    /**
     * Generator for the random start-time offsets, so each run spreads its meetings over many
     * possible instants.
     */
    final Random random = new Random();

    /** 新建会议，返回其ID（按开始时间找回） */
    Long meeting(Long projectId, int type, long start, List<String> files) throws Exception {
        // Length is set to 15 minutes per type, e.g. type 2 gives 30 and type 6 gives 90, and the
        // save must answer 200 before the row is looked up.
        assertEquals(200, postJson("/saeMeeting/save", Map.of("projectId", projectId, "type", type, "length", type * 15,
                "startTime", start, "fileUrlList1", files)).getIntValue("code"));
        // The save response is only checked for its code, so the row is found again by project and
        // exact start time; two meetings of one project at the same instant would make getOne
        // throw, because it expects a single row.
        return meetingService.getOne(Wrappers.<SaeMeeting>query().eq("project_id", projectId).eq("start_time", new java.util.Date(start))).getId();
    }

    /** 按状态与开始时间查会议 */
    JSONObject page(int state, long start) throws Exception {
        // Uses the same instant as startTime and endTime, and the callers read the first row
        // expecting the meeting they created at that instant.
        return get("/saeMeeting/page", "state", state, "startTime", start, "endTime", start);
    }

    /**
     * Posts a three-byte PDF to the given endpoint, checks that the file landed on disk, checks
     * that a request with no file is refused with 1004, and returns the URL the server gave.
     */
    String upload(String url) throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "a.pdf", "application/pdf", "pdf".getBytes());
        String got = call(MockMvcRequestBuilders.multipart(url).file(file)).getString("data");
        // Maps the returned URL back to disk by dropping its fixed local base prefix and appending
        // the rest to the temp directory's scs-files folder, so a URL ending in
        // /file/saeMeeting/x.pdf means tmpdir/scs-files/saeMeeting/x.pdf.
        String saved = System.getProperty("java.io.tmpdir") + "/scs-files/" + got.substring("http://127.0.0.1:8080/file/".length());
        assertTrue(Files.exists(Paths.get(saved)));
        assertEquals(1004, call(MockMvcRequestBuilders.multipart(url)).getIntValue("code"));
        return got;
    }

    @Test
    void meetings() throws Exception {
        Long pid = newProject();
        String url = upload("/saeMeeting/uploadFile");
        assertTrue(url.contains("/file/saeMeeting/"));
        // Truncating to whole seconds keeps this start time free of milliseconds, which matters
        // because meeting() finds rows by exact start_time and the end times below are compared to
        // the millisecond.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Adds up to 999,999 random whole minutes to a fixed base, so a run is unlikely to pick a
        // start time that an earlier run already used.
        long future = 4102444800000L + random.nextInt(1_000_000) * MIN;
        // Starts 60 minutes plus up to 3,599 whole seconds before now, so with the 180-minute end
        // asserted below this meeting is still running when paged with state 2.
        long ongoing = now - 60 * MIN - random.nextInt(3600) * 1000L;
        long ended = 946684800000L + random.nextInt(1_000_000) * MIN;
        // Meeting a carries the uploaded file and an outside URL, so the file list round trip can
        // be checked in order.
        Long a = meeting(pid, 2, future, List.of(url, "http://x/b.pdf"));
        meeting(pid, 6, ongoing, List.of());
        Long c = meeting(pid, 1, ended, List.of());
        // A save with no startTime is refused with 1004.
        assertEquals(1004, postJson("/saeMeeting/save", Map.of("projectId", pid, "type", 1, "length", 15)).getIntValue("code"));

        // Paging state 1 at the future instant returns meeting a; its end time is start plus 30
        // minutes, equal to its length, and its creator name is the signed-in admin's real name.
        JSONObject first = page(1, future).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(future + 30 * MIN, first.getDate("endTime").getTime());
        assertEquals(List.of(url, "http://x/b.pdf"), first.getJSONArray("fileUrlList1").toJavaList(String.class));
        assertEquals("管理员", first.getString("userRealName"));
        JSONObject second = page(2, ongoing).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(2, second.getIntValue("state"));
        // For type 6 the end is asserted as start plus 180 minutes, not start plus its 90-minute
        // length.
        assertEquals(ongoing + 180 * MIN, second.getDate("endTime").getTime());
        assertEquals(3, page(3, ended).getJSONObject("data").getJSONArray("list").getJSONObject(0).getIntValue("state"));
        // A state that does not fit the instant finds nothing, and the page endpoint answers that
        // with 500; state 4 with no start time gives 1005.
        assertEquals(500, page(1, ended).getIntValue("code"));
        assertEquals(1005, get("/saeMeeting/page", "state", 4).getIntValue("code"));

        // 编辑不改创建人
        postJson("/saeMeeting/updateById", Map.of("id", a, "projectId", pid, "length", 45, "userRealName", "x"));
        // Reads straight from the service, so the check sees the stored row: the length changed to
        // 45, while the posted userRealName "x" was not applied.
        SaeMeeting edited = meetingService.getById(a);
        assertEquals(45, edited.getLength());
        assertEquals("管理员", edited.getUserRealName());
        // An update carrying only an id, with no projectId, is refused with 1004.
        assertEquals(1004, postJson("/saeMeeting/updateById", Map.of("id", a)).getIntValue("code"));

        // Deleting c is checked against the posted project id: a foreign project gives 1003,
        // another of the user's own projects gives 1007, and only c's own project deletes it,
        // after which paging its instant returns 500.
        assertEquals(1003, postJson("/saeMeeting/removeByIds", Map.of("projectId", foreignProject(), "ids", List.of(c))).getIntValue("code"));
        assertEquals(1007, postJson("/saeMeeting/removeByIds", Map.of("projectId", newProject(), "ids", List.of(c))).getIntValue("code"));
        assertEquals(200, postJson("/saeMeeting/removeByIds", Map.of("projectId", pid, "ids", List.of(c))).getIntValue("code"));
        assertEquals(500, page(3, ended).getIntValue("code"));
    }

    @Test
    void meetingSignIn() throws Exception {
        // Sign-ins need an existing meeting, so this one gets a random future start in a fresh
        // project.
        Long m = meeting(newProject(), 1, 4102444800000L + random.nextInt(1_000_000) * MIN, List.of());
        postJson("/saeMeetingSignIn/save", Map.of("meetingId", m, "personId", 11));
        postJson("/saeMeetingSignIn/save", Map.of("meetingId", m, "personId", 12));
        // A sign-in with no meetingId is refused with 1004.
        assertEquals(1004, postJson("/saeMeetingSignIn/save", Map.of("personId", 13)).getIntValue("code"));
        JSONObject data = get("/saeMeetingSignIn/listByMeetingId", "meetingId", m).getJSONObject("data");
        assertEquals(2, data.getIntValue("total"));
        // Both sign-ins are listed with person 11 first, and the sign-in time, which was not
        // posted, is stamped by the server within the last minute.
        assertEquals(11, data.getJSONArray("list").getJSONObject(0).getIntValue("personId"));
        assertTrue(System.currentTimeMillis() - data.getJSONArray("list").getJSONObject(0).getDate("time").getTime() < 60_000);
        assertEquals(1004, get("/saeMeetingSignIn/listByMeetingId").getIntValue("code"));
        // Listing with no meetingId gives 1004, and listing meeting id 1 gives 1005.
        assertEquals(1005, get("/saeMeetingSignIn/listByMeetingId", "meetingId", 1).getIntValue("code"));
        Long foreign = foreignProject();
        // Saving a meeting into a foreign project is refused with 1003.
        assertEquals(1003, postJson("/saeMeeting/save", Map.of("projectId", foreign, "type", 1, "length", 15, "startTime", 4102444800000L)).getIntValue("code"));
        SaeMeeting other = new SaeMeeting();
        other.setProjectId(foreign);
        // Because the endpoint refuses foreign projects, this meeting is written through the
        // service; reading its sign-ins and adding one then both answer 1003.
        meetingService.save(other);
        assertEquals(1003, get("/saeMeetingSignIn/listByMeetingId", "meetingId", other.getId()).getIntValue("code"));
        assertEquals(1003, postJson("/saeMeetingSignIn/save", Map.of("meetingId", other.getId(), "personId", 14)).getIntValue("code"));
    }

    @Test
    void vrTraining() throws Exception {
        Long pid = newProject();
        String name = "VR" + unique();
        LaborPerson p = new LaborPerson();
        p.setProjectId(pid);
        p.setName(name);
        p.setWorkerTypeId(13L);
        // Saved through the service with worker type 13, so the VR page can be checked for the
        // matching worker-type name.
        personService.save(p);
        // Two records of types 1 and 2 are made for the same person; a third with no projectId is
        // refused with 1004.
        assertEquals(200, postJson("/saeVrRecord/save", Map.of("projectId", pid, "personId", p.getId(), "type", 1)).getIntValue("code"));
        postJson("/saeVrRecord/save", Map.of("projectId", pid, "personId", p.getId(), "type", 2));
        assertEquals(1004, postJson("/saeVrRecord/save", Map.of("personId", p.getId())).getIntValue("code"));

        // Today's midnight as both start and end selects records made today, and the unique person
        // name keeps only this test's two rows.
        long today = DateUtils.getTodayZero().getTime();
        JSONArray list = get("/saeVrRecord/page", "personName", name, "startTime", today, "endTime", today).getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());
        assertEquals(13, list.getJSONObject(0).getIntValue("workerTypeId"));
        // workerTypeName comes back as a list, here one name for type 13.
        assertEquals(List.of("Welder"), list.getJSONObject(0).getJSONArray("workerTypeName").toJavaList(String.class));
        assertEquals(1, get("/saeVrRecord/page", "personName", name, "type", 2).getJSONObject("data").getJSONArray("list").size());
        // A range starting a day after midnight matches nothing, which this page answers with 500.
        assertEquals(500, get("/saeVrRecord/page", "personName", name, "startTime", today + 86_400_000L).getIntValue("code"));
        // The project's present-data summary reports safetyTrainedCount 2 after these two records
        // of one person.
        assertEquals(2, get("/accessPersonRecord/getPresentData", "projectId", pid).getJSONObject("data").getIntValue("safetyTrainedCount"));
        // VR uploads land under the saeVr folder.
        assertTrue(upload("/saeVrRecord/uploadFile").contains("/file/saeVr/"));
    }
}
