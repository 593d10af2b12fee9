/*
 * Integration tests for fixed hazard areas. Each test creates a fresh project, seeds areas,
 * devices, alarms and readings through the autowired services or the HTTP endpoints, and checks
 * the JSON responses, including the numeric codes returned for missing ids, ids from mixed
 * projects and foreignProject(). The helpers save entities straight through the services and build
 * the projectId plus ids body that removal and binding endpoints take. The statistics test calls
 * the task methods directly after deleting the statistic rows they write, so its assertions depend
 * on the current clock.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.HazFixedArea;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.HazFixedNewest;
import com.obderix.scs.domain.HazFixedReal;
import com.obderix.scs.domain.StatHazFixedAlarmDayCount;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedAreaService;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.HazFixedNewestService;
import com.obderix.scs.service.HazFixedRealService;
import com.obderix.scs.service.StatHazFixedAlarmDayCountService;
import com.obderix.scs.service.StatHazFixedAlarmHourCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.task.project.HazFixedAreaProjectTask;
import com.obderix.scs.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 固定危险区域：区域、设备、报警、推送人员
 */
class HazTest extends ApiTest {

    /**
     * The services seed and clean rows without going through HTTP. The task bean is called by hand
     * so its statistics can be checked inside a test.
     */
    @Autowired
    HazFixedAreaService areaService;
    @Autowired
    HazFixedDeviceService deviceService;
    @Autowired
    HazFixedAlarmService alarmService;
    @Autowired
    HazFixedNewestService newestService;
    @Autowired
    HazFixedRealService realService;
    @Autowired
    StatHazFixedAlarmHourCountService hourService;
    @Autowired
    StatHazFixedAlarmDayCountService dayService;
    @Autowired
    SysUserService userService;
    @Autowired
    HazFixedAreaProjectTask task;

    /**
     * Saves through the service layer, so no name check runs. MyBatis-Plus fills the generated id
     * on insert, so the returned entity can feed later requests.
     */
    HazFixedArea area(Long projectId, String name) {
        HazFixedArea a = new HazFixedArea();
        a.setProjectId(projectId);
        a.setName(name);
        areaService.save(a);
        return a;
    }

    /**
     * The devid comes from unique(), so the device codes, and the newest and real rows keyed by
     * them, do not collide between tests. areaId may be null, as in the devices test.
     */
    HazFixedDevice device(Long projectId, Long areaId) {
        HazFixedDevice d = new HazFixedDevice();
        d.setProjectId(projectId);
        d.setAreaId(areaId);
        d.setDevid(unique());
        d.setDevName("配电箱" + d.getDevid());
        deviceService.save(d);
        return d;
    }

    /**
     * typeId is fixed at 1, so every alarm built here shares one type name. State 1 is the state
     * before handling; the alarms test expects it to become 0 after a successful handle.
     */
    HazFixedAlarm alarm(HazFixedDevice d, int level, Date time) {
        HazFixedAlarm a = new HazFixedAlarm();
        a.setProjectId(d.getProjectId());
        a.setDevid(d.getDevid());
        a.setDeviceName(d.getDevName());
        a.setTypeId(1L);
        a.setLevel(level);
        a.setTime(time);
        a.setState(1);
        alarmService.save(a);
        return a;
    }

    /**
     * Builds the body used by the removal and binding endpoints. With no ids it gives an empty
     * list, which pushUsers expects to be rejected with 1004. A null projectId is kept as is and
     * is expected to give 1004 in the areas test.
     */
    Map<String, Object> ids(Long projectId, Long... ids) {
        Map<String, Object> body = new HashMap<>();
        body.put("projectId", projectId);
        body.put("ids", Arrays.asList(ids));
        return body;
    }

    @Test
    void areas() throws Exception {
        Long p = newProject();
        for (String name : Arrays.asList("东基坑", "西配电房")) {
            Map<String, Object> a = new HashMap<>();
            a.put("projectId", p);
            a.put("name", name);
            // Goes through the save endpoint rather than area(), so both names pass the same
            // checks the name-exists endpoint relies on next.
            assertEquals(200, postJson("/hazFixedArea/save", a).getIntValue("code"));
        }
        // An existing name in the project gives 500, while an unused one gives 200.
        assertEquals(500, get("/hazFixedArea/isAreaNameExist", "name", "东基坑", "projectId", p).getIntValue("code"));
        assertEquals(200, get("/hazFixedArea/isAreaNameExist", "name", "南区", "projectId", p).getIntValue("code"));
        assertEquals(2, get("/hazFixedArea/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        // Only one of the two names contains the filter text, so element 0 is the east area.
        JSONObject east = get("/hazFixedArea/list", "projectId", p, "areaName", "东").getJSONArray("data").getJSONObject(0);
        Long eastId = east.getLong("id");
        Map<String, Object> rename = new HashMap<>();
        rename.put("id", eastId);
        rename.put("name", "东基坑一区");
        assertEquals(200, postJson("/hazFixedArea/updateById", rename).getIntValue("code"));
        assertEquals("东基坑一区", get("/hazFixedArea/getInfoById", "id", eastId).getJSONObject("data").getString("name"));

        // 东区设备刚上报数据，在线；其报警计入当日统计
        HazFixedDevice d = device(p, eastId);
        HazFixedNewest n = new HazFixedNewest();
        n.setProjectId(p);
        n.setDeviceSn(d.getDevid());
        n.setTime(new Date());
        newestService.save(n);
        alarm(d, 1, new Date());
        alarm(d, 2, new Date());
        alarm(d, 2, new Date());
        // Worked numbers: the device has a newest row, so onLine is 1, and the three alarms
        // stamped now give alarmDay 3. In the state count below, the single level-1 alarm is the
        // warnCount 1, and the two level-2 alarms are the alarmCount 2.
        JSONObject count = get("/hazFixedArea/getCountNum", "projectId", p).getJSONObject("data");
        assertEquals(1, count.getIntValue("onLine"));
        assertEquals(2, count.getIntValue("all"));
        assertEquals(3, count.getIntValue("alarmDay"));
        assertEquals(1, get("/hazFixedArea/onlineList", "projectId", p).getJSONArray("data").size());
        JSONObject state = get("/hazFixedArea/getAlarmStateCount", "projectId", p, "areaId", eastId).getJSONObject("data");
        assertEquals(1, state.getIntValue("warnCount"));
        assertEquals(2, state.getIntValue("alarmCount"));

        // Reuses the rename body with an id that does not exist.
        rename.put("id", -1);
        assertEquals(1005, postJson("/hazFixedArea/updateById", rename).getIntValue("code"));
        assertEquals(1004, get("/hazFixedArea/getInfoById", "id", -1).getIntValue("code"));
        // The second area belongs to another new project. Mixing it with eastId rejects the whole
        // call with 1007, and the later call with only eastId still succeeds, leaving the west
        // area as the single list entry.
        Long foreignArea = area(newProject(), "他区").getId();
        assertEquals(1007, postJson("/hazFixedArea/removeByIds", ids(p, eastId, foreignArea)).getIntValue("code"));
        assertEquals(1004, postJson("/hazFixedArea/removeByIds", ids(null, eastId)).getIntValue("code"));
        assertEquals(200, postJson("/hazFixedArea/removeByIds", ids(p, eastId)).getIntValue("code"));
        assertEquals(1, get("/hazFixedArea/list", "projectId", p).getJSONArray("data").size());
        assertEquals(1003, get("/hazFixedArea/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void devices() throws Exception {
        Long p = newProject();
        HazFixedArea area = area(p, "塔吊下方");
        String code = unique();
        // The first code is kept so the devid filter below can match exactly one device, while the
        // shared name prefix matches both.
        for (String devid : Arrays.asList(code, unique())) {
            Map<String, Object> d = new HashMap<>();
            d.put("projectId", p);
            d.put("areaId", area.getId());
            d.put("devid", devid);
            d.put("devName", "围挡" + devid);
            assertEquals(200, postJson("/hazFixedDevice/save", d).getIntValue("code"));
        }
        JSONObject page = get("/hazFixedDevice/page", "projectId", p, "devid", code).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        Long id = page.getJSONArray("list").getJSONObject(0).getLong("id");
        assertEquals(2, get("/hazFixedDevice/page", "projectId", p, "devName", "围挡").getJSONObject("data").getIntValue("total"));
        Map<String, Object> upd = new HashMap<>();
        upd.put("id", id);
        upd.put("devName", "北侧围挡");
        assertEquals(200, postJson("/hazFixedDevice/updateById", upd).getIntValue("code"));
        // The area name is returned with the device, taken from the area it was saved under.
        JSONObject info = get("/hazFixedDevice/getInfoById", "id", id).getJSONObject("data");
        assertEquals("北侧围挡", info.getString("devName"));
        assertEquals("塔吊下方", info.getString("areaName"));

        // Calendar.MINUTE with -i stamps the readings at now, one and two minutes ago, all under
        // the first device's code, so the record page totals 3.
        for (int i = 0; i < 3; i++) {
            HazFixedReal r = new HazFixedReal();
            r.setProjectId(p);
            r.setDeviceSn(code);
            r.setTime(DateUtils.getIntDate(Calendar.MINUTE, -i));
            realService.save(r);
        }
        assertEquals(3, get("/hazFixedDevice/getRecordPageById", "projectId", p, "id", id).getJSONObject("data").getIntValue("total"));
        assertEquals(1005, get("/hazFixedDevice/getRecordPageById", "projectId", p, "id", -1).getIntValue("code"));
        assertEquals(1004, get("/hazFixedDevice/getInfoById", "id", -1).getIntValue("code"));
        // This device belongs to another project and has no area. Pairing it with id is expected
        // to fail as a whole with 1007.
        Long foreignDevice = device(newProject(), null).getId();
        assertEquals(1007, postJson("/hazFixedDevice/removeByIds", ids(p, id, foreignDevice)).getIntValue("code"));
        assertEquals(200, postJson("/hazFixedDevice/removeByIds", ids(p, id)).getIntValue("code"));
        assertEquals(1, get("/hazFixedDevice/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        assertEquals(1003, get("/hazFixedDevice/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarms() throws Exception {
        Long p = newProject();
        HazFixedArea area = area(p, "基坑");
        HazFixedDevice d = device(p, area.getId());
        HazFixedAlarm a1 = alarm(d, 1, new Date());
        alarm(d, 2, new Date());
        // Both alarms belong to the area's device. The list rows carry the area name and the name
        // of type 1.
        JSONObject page = get("/hazFixedAlarm/page", "projectId", p, "areaId", area.getId()).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("基坑", page.getJSONArray("list").getJSONObject(0).getString("areaName"));
        assertEquals("闯入危险区域", page.getJSONArray("list").getJSONObject(0).getString("typeName"));
        assertEquals(1, get("/hazFixedAlarm/page", "projectId", p, "level", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(1, get("/hazFixedAlarm/getTypeList", "state", 1).getJSONArray("data").size());

        // Only the id and processing content are set, as the handle endpoint needs no more here.
        HazFixedAlarm h = new HazFixedAlarm();
        h.setId(a1.getId());
        h.setProcessingContent("已劝离");
        // Order matters: with no push user bound, verify is false and handle is refused with 1003.
        // Binding user 1 flips both, and a second handle of the same alarm then gives 1012.
        assertFalse(get("/hazFixedAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(1003, postJson("/hazFixedAlarm/handle", h).getIntValue("code"));
        assertEquals(200, postJson("/hazFixedUserRefService/binding", ids(p, 1L)).getIntValue("code"));
        assertTrue(get("/hazFixedAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(200, postJson("/hazFixedAlarm/handle", h).getIntValue("code"));
        assertEquals(1012, postJson("/hazFixedAlarm/handle", h).getIntValue("code"));
        JSONObject info = get("/hazFixedAlarm/getInfoById", "id", a1.getId()).getJSONObject("data");
        assertEquals(0, info.getIntValue("state"));
        assertEquals("管理员", info.getString("realName"));
        // After handling a1, only the second alarm is left in state 1.
        assertEquals(1, get("/hazFixedAlarm/page", "projectId", p, "state", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(1004, get("/hazFixedAlarm/getInfoById", "id", -1).getIntValue("code"));
        h.setId(-1L);
        assertEquals(1013, postJson("/hazFixedAlarm/handle", h).getIntValue("code"));
        assertEquals(1003, get("/hazFixedAlarm/page", "projectId", foreignProject()).getIntValue("code"));
    }

    @Test
    void alarmStatistics() throws Exception {
        Long p = newProject();
        HazFixedDevice d = device(p, area(p, "配电房").getId());
        // Calendar.HOUR with -1 gives one hour before now. Both alarms fall into that hour's slot.
        Date lastHour = DateUtils.getIntDate(Calendar.HOUR, -1);
        alarm(d, 1, lastHour);
        alarm(d, 2, lastHour);
        int hour = Integer.parseInt(DateUtils.H.format(lastHour));
        // Removing any row for that date and hour first means the task runs against an empty slot
        // for the hour it counts.
        hourService.remove(Wrappers.<StatHazFixedAlarmHourCount>lambdaQuery()
                .eq(StatHazFixedAlarmHourCount::getDate, DateUtils.YMD.format(lastHour)).eq(StatHazFixedAlarmHourCount::getHour, hour));
        task.hazFixedAlarmHourCount();
        // getOne by the new project expects a single row. Its count 2 covers both alarms, whatever
        // their level.
        StatHazFixedAlarmHourCount written = hourService.getOne(Wrappers.<StatHazFixedAlarmHourCount>lambdaQuery().eq(StatHazFixedAlarmHourCount::getProjectId, p));
        assertEquals(2, written.getCount());
        // The hourly chart is only checked when the last hour is still today. For example, at
        // 00:20 lastHour is 23:20 of the previous day, so the check is skipped.
        if (DateUtils.YMD.format(lastHour).equals(DateUtils.getNowDateString())) {
            JSONObject stat = get("/eventCenter/getHazFixedAlarmHourStat", "projectId", p).getJSONObject("data");
            assertEquals(2, stat.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(hour));
        }

        p = newProject(); // 零点后的第一个小时里上一小时的统计属于昨天：日统计用另一个项目
        Date yesterday = DateUtils.getIntDate(-1);
        // A seeded hour row with count 5 is the only input for the new project, so the day task
        // should sum it into 5 for yesterday.
        StatHazFixedAlarmHourCount h = new StatHazFixedAlarmHourCount();
        h.setProjectId(p);
        h.setDate(yesterday);
        h.setHour(10);
        h.setType(1L);
        h.setCount(5);
        hourService.save(h);
        dayService.remove(Wrappers.<StatHazFixedAlarmDayCount>lambdaQuery().eq(StatHazFixedAlarmDayCount::getDate, DateUtils.YMD.format(yesterday)));
        task.hazFixedAlarmDayCount();
        JSONObject days = get("/eventCenter/getHazFixedAlarmDayStat", "projectId", p).getJSONObject("data");
        // The keys are formatted dates. The value at the same index in the first series must be
        // the 5 seeded above.
        int idx = days.getJSONArray("key").indexOf(DateUtils.YMD.format(yesterday));
        assertEquals(5, days.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(idx));
    }

    @Test
    void pushUsers() throws Exception {
        Long p = newProject();
        SysUser u = new SysUser();
        u.setUsername("haz" + unique());
        u.setRealName("安全员");
        userService.save(u);
        // Before any binding, the lookup is expected to fail with 1013.
        assertEquals(1013, get("/hazFixedUserRefService/getBindingUser", "projectId", p).getIntValue("code"));
        assertEquals(200, postJson("/hazFixedUserRefService/binding", ids(p, 1L, u.getId())).getIntValue("code"));
        assertEquals(2, get("/hazFixedUserRefService/getBindingUser", "projectId", p).getJSONArray("data").size());
        // An empty id list is rejected with 1004 before anything is removed.
        assertEquals(1004, postJson("/hazFixedUserRefService/removeBindingUser", ids(p)).getIntValue("code"));
        // Removing user 1 leaves only the new user, so the first bound entry is the one with that
        // real name.
        assertEquals(200, postJson("/hazFixedUserRefService/removeBindingUser", ids(p, 1L)).getIntValue("code"));
        assertEquals("安全员", get("/hazFixedUserRefService/getBindingUser", "projectId", p).getJSONArray("data").getJSONObject(0).getString("realName"));
        assertEquals(1003, postJson("/hazFixedUserRefService/binding", ids(foreignProject(), 1L)).getIntValue("code"));
    }
}
