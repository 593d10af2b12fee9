/*
 * Covers the AI camera module end to end: alarms with their pages, images, details and handling,
 * the hourly and daily statistics tasks, per-type alarm levels, areas, push-user bindings and the
 * tokenless push from an AI box. Most tests build a fresh project with camera() and alarm(), which
 * save entities directly through services, then read them back through the HTTP helpers of
 * ApiTest. Handling an alarm depends on a bound push user, so bind must run before handle
 * succeeds. Statistics tests delete stat rows for the target hour or day and then run the
 * AiProjectTask method directly.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiArea;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.AiText;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.StatAiAlarmDayCount;
import com.obderix.scs.domain.StatAiAlarmHourCount;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.AiAreaService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.AiTextService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.StatAiAlarmDayCountService;
import com.obderix.scs.service.StatAiAlarmHourCountService;
import com.obderix.scs.task.project.AiProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * AI摄像头：报警、统计、报警等级、区域、推送人员
 */
class AiTest extends ApiTest {

    @Autowired
    AiAlarmService alarmService;
    @Autowired
    AiCameraService cameraService;
    @Autowired
    AiAreaService areaService;
    @Autowired
    StatAiAlarmHourCountService hourService;
    @Autowired
    StatAiAlarmDayCountService dayService;
    @Autowired
    AiProjectTask task;
    @Autowired
    MessageAlarmCarouselService carouselService;
    @Autowired
    AiTextService textService;

    /**
     * Camera of type 7 with random name and code; getInfoByAlarmId later reports this type as
     * cameraTypeId.
     */
    AiCamera camera(Long projectId) {
        AiCamera c = new AiCamera();
        c.setProjectId(projectId);
        c.setName("摄像头" + unique());
        c.setCode(unique());
        c.setTypeId(7L);
        cameraService.save(c);
        return c;
    }

    /**
     * Saves an alarm copying the camera's project, id, name and code, with state 1 and an image
     * field of "img" plus the type id, so getImgById's body can be checked exactly.
     */
    AiAlarm alarm(AiCamera c, long typeId, int level, Date time) {
        AiAlarm a = new AiAlarm();
        a.setProjectId(c.getProjectId());
        a.setCameraId(c.getId());
        a.setCameraName(c.getName());
        a.setCameraCode(c.getCode());
        a.setTypeId(typeId);
        a.setAlarmLevel(level);
        a.setAlarmTime(time);
        a.setState(1);
        a.setImgBase64("img" + typeId);
        alarmService.save(a);
        return a;
    }

    /**
     * Posts the project and ids to base + "/binding" and requires code 200; after binding, verify
     * reports true for that project.
     */
    void bind(String base, Long projectId, Long... ids) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("projectId", projectId);
        body.put("ids", Arrays.asList(ids));
        assertEquals(200, postJson(base + "/binding", body).getIntValue("code"));
    }

    @Test
    void alarms() throws Exception {
        Long p = newProject();
        AiCamera c = camera(p);
        AiAlarm a1 = alarm(c, 1, 1, new Date());
        AiAlarm a2 = alarm(c, 3, 2, new Date());

        JSONObject page = get("/aiAlarm/page", "projectId", p, "pageNum", 1, "pageSize", 10).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        // Type 3 is expected to be named 反光衣 and type 1 安全帽, and getAlarmTypeList lists five
        // types.
        JSONArray vests = get("/aiAlarm/page", "projectId", p, "alarmType", 3).getJSONObject("data").getJSONArray("list");
        assertEquals("反光衣", vests.getJSONObject(0).getString("typeName"));
        assertEquals(2, get("/aiAlarm/getNowDayAlarmByCamearId", "cameraId", c.getId()).getJSONArray("data").size());
        assertEquals(5, get("/aiAlarm/getAlarmTypeList").getJSONArray("data").size());
        // Calls MockMvc directly because this endpoint answers with the raw image string, not a
        // JSON envelope call() could parse; the token header is therefore added by hand.
        String img = mvc.perform(MockMvcRequestBuilders.get("/aiAlarm/getImgById").param("id", a2.getId().toString()).header("token", token))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertEquals("img3", img);
        JSONObject info = get("/aiAlarm/getInfoByAlarmId", "alarmId", a1.getId()).getJSONObject("data");
        assertEquals("安全帽", info.getString("typeName"));
        assertEquals(7, info.getIntValue("cameraTypeId"));

        // 未绑定推送人员时不能处理
        assertFalse(get("/aiAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(1003, postJson("/aiAlarm/handle", a1).getIntValue("code"));
        bind("/aiUserRef", p, 1L);
        assertTrue(get("/aiAlarm/verify", "projectId", p).getBooleanValue("data"));

        // A handle request carries only the id and processing content; a second handle or distort
        // of the same alarm is expected to return 1012.
        AiAlarm h = new AiAlarm();
        h.setId(a1.getId());
        h.setProcessingContent("已提醒佩戴");
        assertEquals(200, postJson("/aiAlarm/handle", h).getIntValue("code"));
        assertEquals(1012, postJson("/aiAlarm/handle", h).getIntValue("code"));
        assertEquals(200, post("/aiAlarm/distort", "id", a2.getId()).getIntValue("code"));
        assertEquals(1012, post("/aiAlarm/distort", "id", a2.getId()).getIntValue("code"));
        AiAlarm done = alarmService.getById(a1.getId());
        // Handling sets state 0 and records the handler, shown as 管理员 for the seeded admin;
        // distorting sets state 3.
        assertEquals(0, done.getState());
        assertEquals("管理员", get("/aiAlarm/getInfoByAlarmId", "alarmId", a1.getId()).getJSONObject("data").getString("userName"));
        assertEquals(3, alarmService.getById(a2.getId()).getState());
        assertEquals(2, get("/aiAlarm/page", "projectId", p, "state", 2).getJSONObject("data").getIntValue("total"));
        assertEquals(500, get("/aiAlarm/page", "projectId", p, "state", 1).getIntValue("code"));

        // A missing alarm id gives 1013, no projectId 1004, and another enterprise's project 1003.
        assertEquals(1013, get("/aiAlarm/getInfoByAlarmId", "alarmId", -1).getIntValue("code"));
        assertEquals(1004, get("/aiAlarm/page").getIntValue("code"));
        assertEquals(1003, get("/aiAlarm/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void statistics() throws Exception {
        Long p = newProject();
        AiCamera c = camera(p);
        // One hour before now; two helmet alarms (type 1, level 2) and one type 2 alarm (level 1)
        // fall in that hour.
        Date lastHour = DateUtils.getIntDate(Calendar.HOUR, -1);
        alarm(c, 1, 2, lastHour);
        alarm(c, 1, 2, lastHour);
        alarm(c, 2, 1, lastHour);

        // With type 2 the endpoints are expected to count all three alarms: sum 3 with type 1's
        // two at the head of the list, all three pending, and two distinct levels.
        JSONObject events = get("/aiAlarm/getEventCount", "projectId", p, "type", 2).getJSONObject("data");
        assertEquals(3, events.getIntValue("sum"));
        assertEquals(2, events.getJSONArray("list").getJSONObject(0).getIntValue("count"));
        JSONObject handle = get("/aiAlarm/getHandleCount", "projectId", p, "type", 2).getJSONObject("data");
        assertEquals("待处理", handle.getJSONArray("list").getJSONObject(0).getString("name"));
        assertEquals(3, handle.getIntValue("sum"));
        JSONObject levels = get("/aiAlarm/getLevelCount", "projectId", p, "type", 2).getJSONObject("data");
        assertEquals(2, levels.getJSONArray("list").size());

        // 每小时统计：上一小时的告警按类型计数
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        // Removes existing rows for that date and hour across all projects before the task runs,
        // so the two rows counted next, one per alarm type, come from this run.
        hourService.remove(Wrappers.<StatAiAlarmHourCount>lambdaQuery()
                .eq(StatAiAlarmHourCount::getDate, DateUtils.YMD.format(lastHour)).eq(StatAiAlarmHourCount::getHour, hour));
        task.aiAlarmHourCount();
        assertEquals(2, hourService.count(Wrappers.<StatAiAlarmHourCount>lambdaQuery().eq(StatAiAlarmHourCount::getProjectId, p)));
        // Skipped in the first hour after midnight, when the last hour belongs to yesterday and
        // today's charts hold none of these alarms.
        if (DateUtils.YMD.format(lastHour).equals(DateUtils.getNowDateString())) {
            JSONObject stat = get("/aiAlarm/getAlarmCountBy24Hour", "projectId", p).getJSONObject("data");
            for (Object o : stat.getJSONArray("data")) {
                JSONObject s = (JSONObject) o;
                // At the alarm hour the 安全帽 series must show 2 and every other series 1.
                assertEquals(s.getString("name").equals("安全帽") ? 2 : 1, s.getJSONArray("data").getIntValue(hour));
            }
            assertEquals(3, get("/aiAlarm/getAIEventCountByDay", "projectId", p).getJSONObject("data").getIntValue("day"));
        }

        // 每日统计：昨天各小时统计之和
        p = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // One stored hourly row for yesterday: four alarms of type 4, which the day chart names
        // 离岗.
        StatAiAlarmHourCount h = new StatAiAlarmHourCount(p, yesterday, 9);
        h.setAlarmTypeId(4L);
        h.setCount(4);
        hourService.save(h);
        // Clears yesterday's daily rows for every project so aiAlarmDayCount builds them from
        // hourly rows, including the one above.
        dayService.remove(Wrappers.<StatAiAlarmDayCount>lambdaQuery().eq(StatAiAlarmDayCount::getDate, DateUtils.YMD.format(yesterday)));
        task.aiAlarmDayCount();
        JSONObject days = get("/aiAlarm/getAlarmCountByDay", "projectId", p).getJSONObject("data");
        assertEquals(Collections.singletonList("离岗"), days.getJSONArray("type").toJavaList(String.class));
        // The chart's key array holds date strings; the index of yesterday's date picks the
        // matching value in the first series.
        int idx = days.getJSONArray("key").indexOf(DateUtils.YMD.format(yesterday));
        assertEquals(4, days.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(idx));
        LocalDate today = LocalDate.now();
        JSONObject sums = get("/aiAlarm/getAIEventCountByDay", "projectId", p).getJSONObject("data");
        // Yesterday's 4 counts toward the week only when yesterday lies in the same ISO week (not
        // on a Monday), and toward the month unless today is the 1st.
        boolean sameWeek = today.get(WeekFields.ISO.weekOfWeekBasedYear()) == today.minusDays(1).get(WeekFields.ISO.weekOfWeekBasedYear());
        assertEquals(sameWeek ? 4 : 0, sums.getIntValue("week"));
        assertEquals(today.getDayOfMonth() > 1 ? 4 : 0, sums.getIntValue("month"));
        assertEquals(1003, get("/aiAlarm/getEventCount", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void levels() throws Exception {
        Long p = newProject();
        Map<String, Object> level = new HashMap<>();
        level.put("projectId", p);
        level.put("typeId", 2);
        level.put("level", 3);
        // The second save for the same project and type changes level 3 to 2 instead of adding a
        // row, so the page still has one entry per type, five in all.
        assertEquals(200, postJson("/aiAlarmTypeLevel/saveOrUpdateById", level).getIntValue("code"));
        level.put("level", 2);
        assertEquals(200, postJson("/aiAlarmTypeLevel/saveOrUpdateById", level).getIntValue("code"));
        JSONObject page = get("/aiAlarmTypeLevel/page", "projectId", p, "pageNum", 1, "pageSize", 10).getJSONObject("data");
        assertEquals(5, page.getIntValue("total"));
        JSONArray list = page.getJSONArray("list");
        // Type 1 has no level for this project, so its level is absent; type 2, 明火与烟雾, shows the
        // updated 2.
        assertNull(list.getJSONObject(0).get("level"));
        assertEquals(2, list.getJSONObject(1).getIntValue("level"));
        assertEquals("明火与烟雾", list.getJSONObject(1).getString("typeName"));

        // Without typeId the save gives 1004; with another enterprise's project it gives 1003.
        level.remove("typeId");
        assertEquals(1004, postJson("/aiAlarmTypeLevel/saveOrUpdateById", level).getIntValue("code"));
        level.put("typeId", 1);
        level.put("projectId", foreignProject());
        assertEquals(1003, postJson("/aiAlarmTypeLevel/saveOrUpdateById", level).getIntValue("code"));
    }

    @Test
    void areas() throws Exception {
        Long p = newProject();
        for (String name : Arrays.asList("东区", "西区")) {
            Map<String, Object> area = new HashMap<>();
            area.put("projectId", p);
            area.put("name", name);
            assertEquals(200, postJson("/aiArea/save", area).getIntValue("code"));
        }
        JSONArray list = get("/aiArea/list", "projectId", p).getJSONArray("data");
        assertEquals(2, list.size());
        // The first listed area is taken as 东区 and renamed 北区.
        Long east = list.getJSONObject(0).getLong("id");
        Map<String, Object> rename = new HashMap<>();
        rename.put("id", east);
        rename.put("name", "北区");
        assertEquals(200, postJson("/aiArea/updateById", rename).getIntValue("code"));
        assertEquals("北区", areaService.getById(east).getName());

        AiCamera c = camera(p);
        c.setAreaId(east);
        cameraService.updateById(c);
        AiArea other = new AiArea();
        other.setProjectId(newProject());
        areaService.save(other);
        // One foreign-project area in the id list makes the removal fail with 1003 and an empty
        // list gives 1004; only then does removing 北区 alone succeed, leaving one area.
        assertEquals(1003, postJson("/aiArea/removeByIds", Arrays.asList(east, other.getId())).getIntValue("code"));
        assertEquals(1004, postJson("/aiArea/removeByIds", Collections.emptyList()).getIntValue("code"));
        assertEquals(200, postJson("/aiArea/removeByIds", Collections.singletonList(east)).getIntValue("code"));
        assertEquals(1, get("/aiArea/list", "projectId", p).getJSONArray("data").size());
        // Deleting an area also deletes the cameras assigned to it.
        assertNull(cameraService.getById(c.getId()));
        assertEquals(1003, get("/aiArea/list", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void pushUsers() throws Exception {
        Long p = newProject();
        // With no bound user getBindingUser answers 1013 instead of an empty list.
        assertEquals(1013, get("/aiUserRef/getBindingUser", "projectId", p).getIntValue("code"));
        bind("/aiUserRef", p, 1L);
        JSONArray users = get("/aiUserRef/getBindingUser", "projectId", p).getJSONArray("data");
        assertEquals("管理员", users.getJSONObject(0).getString("realName"));

        Map<String, Object> body = new HashMap<>();
        body.put("projectId", p);
        // removeBindingUser requires ids; once user 1 is removed the project is back to no bound
        // users.
        assertEquals(1004, postJson("/aiUserRef/removeBindingUser", body).getIntValue("code"));
        body.put("ids", Collections.singletonList(1L));
        assertEquals(200, postJson("/aiUserRef/removeBindingUser", body).getIntValue("code"));
        assertEquals(1013, get("/aiUserRef/getBindingUser", "projectId", p).getIntValue("code"));
        body.put("projectId", foreignProject());
        assertEquals(1003, postJson("/aiUserRef/binding", body).getIntValue("code"));
    }

    /** AI盒子推送（无token）：算法名定类型与等级，存图、写轮播并留原文 */
    @Test
    void push() throws Exception {
        Long p = newProject();
        AiArea area = new AiArea();
        area.setProjectId(p);
        area.setName("东区");
        areaService.save(area);
        AiCamera c = camera(p);
        c.setAreaId(area.getId());
        cameraService.updateById(c);
        String img = Base64.getEncoder().encodeToString(("jpeg" + unique()).getBytes(StandardCharsets.UTF_8));
        // Template filled by String.format with the algorithm name and the camera name, which
        // carries the camera id; fastjson accepts the single-quoted keys and strings, and
        // timeStamp is in seconds.
        String body = "{'algoName':'%s','cameraName':'%s','timeStamp':1772445600,'deviceId':'box-1','aid':3,"
                + "'picPath':'/data/pic/1.jpg','pic_base64':'" + img + "','srcpic_base64':'" + img + "'}";
        // The AI box calls without a token, so it is set to null for call() to omit the header and
        // restored afterwards.
        String t = token;
        token = null;
        assertEquals(200, postJson("/v1/api/aiAlarm", JSONObject.parseObject(String.format(body, "安全帽识别", c.getId()))).getIntValue("code"));
        // The fire algorithm name maps to type 2; this response's code is not checked.
        postJson("/v1/api/aiAlarm", JSONObject.parseObject(String.format(body, "明火与烟雾检测极光移植", c.getId())));
        // An unknown camera still answers 200 but stores no alarm, which is why the project has
        // two alarms below; a message without algoName gets the error text 接收消息异常！.
        assertEquals(200, postJson("/v1/api/aiAlarm", JSONObject.parseObject(String.format(body, "安全帽识别", -1))).getIntValue("code"));
        JSONObject broken = JSONObject.parseObject(String.format(body, "", c.getId()));
        broken.remove("algoName");
        assertEquals("接收消息异常！", postJson("/v1/api/aiAlarm", broken).getString("message"));
        token = t;

        JSONArray list = get("/aiAlarm/page", "projectId", p, "pageSize", 10).getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            // Type comes from the algorithm name, 1 for 安全帽 and 2 otherwise; level is 1 for both,
            // and area name and code are taken from the camera.
            assertEquals(a.getString("typeName").equals("安全帽") ? 1 : 2, a.getIntValue("typeId"));
            assertEquals(1, a.getIntValue("alarmLevel"));
            assertEquals("东区", a.getString("areaName"));
            assertEquals(c.getCode(), a.getString("cameraCode"));
        }
        AiAlarm saved = alarmService.getById(list.getJSONObject(0).getLong("id"));
        // The image is saved to a local file whose url ends in .jpg, and the alarm time is
        // timeStamp × 1000 milliseconds.
        assertTrue(saved.getLocalhostImgUrl().endsWith(".jpg"));
        assertEquals(new Date(1772445600000L), saved.getAlarmTime());
        // Each stored alarm adds one carousel message with device type 3.
        assertEquals(2, carouselService.count(Wrappers.<MessageAlarmCarousel>lambdaQuery()
                .eq(MessageAlarmCarousel::getProjectId, p).eq(MessageAlarmCarousel::getDeviceType, 3)));
        // 原文去掉图片后留存，坏消息也留
        assertEquals(0, textService.count(Wrappers.<AiText>lambdaQuery().like(AiText::getContent, img)));
        // Three raw texts name this camera's id: the helmet, fire and broken messages; the -1
        // message names another camera.
        assertEquals(3, textService.count(Wrappers.<AiText>lambdaQuery().like(AiText::getContent, "\"cameraName\":\"" + c.getId() + "\"")));
    }
}
