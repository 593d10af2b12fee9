/*
 * Integration tests for the vehicle endpoints: site vehicles and their in/out records, vehicle
 * types, numbered site machines, live position data, alarms with push users, and the scheduled
 * alarm statistics. Vehicles are registered through the save endpoint by vehicle(), and alarms,
 * positions and statistic rows are seeded through the services. The helpers code, list and ids
 * keep response checks and batch request bodies short. Each test uses a fresh project and checks
 * foreign-project and unknown-ID calls against their expected error codes.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.*;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.service.*;
import com.obderix.scs.task.project.EngVehicleProjectTask;
import com.obderix.scs.utils.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class VehicleTest extends ApiTest {

    @Autowired
    EngVehicleService vehicleService;
    @Autowired
    EngVehicleAlarmHistoryService alarmService;
    @Autowired
    EngVehicleNewestRecordService newestService;
    @Autowired
    EngVehicleHistoryRecordService historyService;
    @Autowired
    LaborUnitService unitService;
    @Autowired
    LaborPersonService personService;
    @Autowired
    StatEngVehicleAlarmHourCountService hourCountService;
    @Autowired
    StatEngVehicleAlarmDayCountService dayCountService;
    @Autowired
    EngVehicleProjectTask task;

    /**
     * fastjson getIntValue yields 0 when code is absent, so a response without a code fails the
     * equality checks instead of throwing.
     */
    static int code(JSONObject r) {
        return r.getIntValue("code");
    }

    /**
     * Asserts success first, with the whole response as the message, so a failure shows the error
     * body rather than a null pointer on data.
     */
    static JSONArray list(JSONObject r) {
        assertTrue(r.getBooleanValue("success"), r.toJSONString());
        return r.getJSONObject("data").getJSONArray("list");
    }

    /**
     * Builds the body shape shared by the batch endpoints (removal, batchIn/batchOut and push-user
     * binding): projectId plus an ids list.
     */
    static Map<String, Object> ids(Long projectId, Object... ids) {
        Map<String, Object> m = new HashMap<>();
        m.put("projectId", projectId);
        m.put("ids", Arrays.asList(ids));
        return m;
    }

    /** 经接口登记一辆车，返回其ID */
    Long vehicle(Long projectId, String plateNo, String deviceCode, Long personId) throws Exception {
        // Uses a HashMap because deviceCode and personId are often null, and Map.of rejects null
        // values.
        Map<String, Object> v = new HashMap<>();
        v.put("projectId", projectId);
        v.put("plateNo", plateNo);
        v.put("deviceCode", deviceCode);
        v.put("personId", personId);
        v.put("isNetwork", 1);
        v.put("name", "车主" + plateNo);
        assertEquals(200, code(postJson("/engVehicle/save", v)));
        // Reads the new ID back by project and plate number. This depends on the plate being
        // unique within the project, which save guards with 1006.
        return vehicleService.getOne(Wrappers.<EngVehicle>query().eq("project_id", projectId).eq("plate_no", plateNo)).getId();
    }

    /**
     * Inserts an unhandled alarm (state 1) for a device code, with an exact type, level and time.
     */
    EngVehicleAlarmHistory alarm(Long projectId, String device, long type, int level, Date time) {
        EngVehicleAlarmHistory a = new EngVehicleAlarmHistory();
        a.setProjectId(projectId);
        a.setDeviceCode(device);
        a.setTypeId(type);
        a.setLevel(level);
        a.setState(1);
        a.setAlarmTime(time);
        alarmService.save(a);
        return a;
    }

    @Test
    void siteVehiclesAndTheirRecords() throws Exception {
        Long p = newProject(), other = foreignProject();
        String a = "A" + unique(), b = "B" + unique();
        Long idA = vehicle(p, a, null, null);
        Long idB = vehicle(p, b, null, null);
        // A plate already in the project gives 1006, and a foreign project gives 1003.
        // isPlateNoExist reports a taken plate as success false.
        assertEquals(1006, code(postJson("/engVehicle/save", Map.of("projectId", p, "plateNo", a))));
        assertEquals(1003, code(postJson("/engVehicle/save", Map.of("projectId", other, "plateNo", a))));
        assertFalse(get("/engVehicle/isPlateNoExist", "plateNo", a, "projectId", p).getBooleanValue("success"));
        assertTrue(get("/engVehicle/isPlateNoExist", "plateNo", "X" + unique(), "projectId", p).getBooleanValue("success"));
        assertEquals(200, code(postJson("/engVehicle/updateById", Map.of("projectId", p, "id", idB, "vehicleType", 3))));
        // After vehicleType is changed to 3, the page filtered on type 3 is expected to show B.
        assertEquals(b, list(get("/engVehicle/page", "projectId", p, "vehicleType", 3)).getJSONObject(0).getString("plateNo"));

        // 进出数据（设备经推送接口送来），A进、A出、B进
        vehicleService.vehicleRecord(new EngVehicleRecordDto(a, new Date(System.currentTimeMillis() - 60000), 1));
        // A enters one minute ago and leaves now, and B enters now. All three records are listed.
        // The inOutType 0 filter yields only A's exit, and the latest-record page shows only B on
        // site.
        vehicleService.vehicleRecord(new EngVehicleRecordDto(a, new Date(), 0));
        vehicleService.vehicleRecord(new EngVehicleRecordDto(b, new Date(), 1));
        assertEquals(3, get("/engVehicleRecord/page", "projectId", p).getJSONObject("data").getIntValue("total"));
        JSONArray out = list(get("/engVehicleRecord/page", "projectId", p, "inOutType", 0));
        assertEquals(a, out.getJSONObject(0).getString("plateNo"));
        assertEquals(1, out.size());
        JSONArray onSite = list(get("/engVehicleLatestRecord/page", "projectId", p));
        assertEquals(1, onSite.size());
        assertEquals("车主" + b, onSite.getJSONObject(0).getString("name"));

        // 删除：他人项目的车辆越权，无权项目拒绝
        Long foreign = vehicle(newProject(), "C" + unique(), null, null);
        // A batch with a vehicle from another project gives 1007. A project the caller may not use
        // gives 1003. Only the own, single-ID call succeeds and leaves B as the one remaining
        // vehicle.
        assertEquals(1007, code(postJson("/engVehicle/removeByIds", ids(p, idA, foreign))));
        assertEquals(1003, code(postJson("/engVehicle/removeByIds", ids(other, idA))));
        assertEquals(200, code(postJson("/engVehicle/removeByIds", ids(p, idA))));
        assertEquals(1, list(get("/engVehicle/page", "projectId", p)).size());
        assertEquals(1003, code(get("/engVehicleRecord/page", "projectId", other)));
    }

    @Test
    void types() throws Exception {
        Long p = newProject();
        assertEquals(200, code(postJson("/engVehicleType/save", Map.of("projectId", p, "type", "挖掘机"))));
        assertEquals(200, code(postJson("/engVehicleType/save", Map.of("projectId", p, "type", "铲车"))));
        // A type without its name is expected to return 1004.
        assertEquals(1004, code(postJson("/engVehicleType/save", Map.of("projectId", p))));
        JSONArray all = get("/engVehicleType/list", "projectId", p).getJSONArray("data");
        assertEquals(2, all.size());
        Long id = all.getJSONObject(0).getLong("id");
        assertEquals(200, code(postJson("/engVehicleType/updateById", Map.of("id", id, "type", "装载机"))));
        // Row id 1 is not one created here, and updating it is expected to return 1005.
        assertEquals(1005, code(postJson("/engVehicleType/updateById", Map.of("id", 1, "type", "x"))));
        // The type filter matches the renamed value 装载机 by the fragment 装载.
        assertEquals(id, list(get("/engVehicleType/page", "projectId", p, "type", "装载")).getJSONObject(0).getLong("id"));
        // Removing this type under a fresh project is expected to return 1007. It succeeds under
        // its own project, leaving one type.
        assertEquals(1007, code(postJson("/engVehicleType/removeByIds", ids(newProject(), id))));
        assertEquals(200, code(postJson("/engVehicleType/removeByIds", ids(p, id))));
        assertEquals(1, get("/engVehicleType/list", "projectId", p).getJSONArray("data").size());
        assertEquals(1003, code(get("/engVehicleType/list", "projectId", foreignProject())));
    }

    @Test
    void engineeringVehicles() throws Exception {
        Long p = newProject();
        postJson("/engVehicleType/save", Map.of("projectId", p, "type", "吊车"));
        Long type = get("/engVehicleType/list", "projectId", p).getJSONArray("data").getJSONObject(0).getLong("id");
        for (String name : new String[]{"王五", "赵六"}) {
            // Each save is expected to assign a vehicleNum, and the first row of the page carries
            // 场内-A000001.
            assertEquals(200, code(postJson("/engVehicleNoNum/save", Map.of("projectId", p, "vehicleTypeId", type, "name", name))));
        }
        assertEquals(1004, code(postJson("/engVehicleNoNum/save", Map.of("name", "x"))));
        JSONArray all = list(get("/engVehicleNoNum/page", "projectId", p, "vehicleTypeId", type));
        assertEquals("场内-A000001", all.getJSONObject(0).getString("vehicleNum"));
        assertEquals("吊车", all.getJSONObject(0).getString("typeName"));
        Long n1 = all.getJSONObject(0).getLong("id"), n0 = all.getJSONObject(1).getLong("id");
        // 编号不可改
        postJson("/engVehicleNoNum/updateById", Map.of("projectId", p, "id", n1, "name", "赵七", "vehicleNum", "X"));
        assertEquals("场内-A000001", list(get("/engVehicleNoNum/pageIn", "projectId", p, "name", "赵七")).getJSONObject(0).getString("vehicleNum"));

        assertEquals(200, code(postJson("/engVehicleNoNum/batchOut", ids(p, n0, n1))));
        // After both are taken out, both list under inOut 0. Bringing n0 back in lists it under
        // inOut 1 with outDateTime cleared.
        assertEquals(2, list(get("/engVehicleNoNum/pageIn", "projectId", p, "inOut", 0)).size());
        assertEquals(200, code(postJson("/engVehicleNoNum/batchIn", ids(p, n0))));
        JSONObject in = list(get("/engVehicleNoNum/pageIn", "projectId", p, "inOut", 1)).getJSONObject(0);
        assertEquals(n0, in.getLong("id"));
        assertNull(in.get("outDateTime"));
        // batchIn under a fresh project is expected to return 1007.
        assertEquals(1007, code(postJson("/engVehicleNoNum/batchIn", ids(newProject(), n0))));
        assertEquals(200, code(postJson("/engVehicleNoNum/removeByIds", ids(p, n1))));
        assertEquals(1, list(get("/engVehicleNoNum/page", "projectId", p)).size());

        // The upload answers with a stored path ending in /file/engVehicleNoNum/ followed by
        // digits and the .jpg extension. Calling without a file part gives 1004.
        JSONObject up = call(multipart("/engVehicleNoNum/uploadFile").file(new MockMultipartFile("file", "a.jpg", "image/jpeg", new byte[]{1, 2})));
        assertTrue(up.getString("data").matches(".*/file/engVehicleNoNum/\\d+\\.jpg"), up.toJSONString());
        assertEquals(1004, code(call(multipart("/engVehicleNoNum/uploadFile"))));
    }

    @Test
    void liveData() throws Exception {
        Long p = newProject();
        LaborUnit unit = new LaborUnit();
        unit.setProjectId(p);
        unit.setName("单位" + unique());
        unitService.save(unit);
        LaborPerson person = new LaborPerson();
        person.setProjectId(p);
        person.setUnitId(unit.getId());
        person.setName("司机" + unique());
        personService.save(person);
        String dev = "D" + unique();
        // Two vehicles share the person, and only the first carries dev, the device that gets the
        // alarm and the positions.
        vehicle(p, "A" + unique(), dev, person.getId());
        vehicle(p, "B" + unique(), "E" + unique(), person.getId());
        alarm(p, dev, 2, 1, new Date());

        EngVehicleNewestRecord n = new EngVehicleNewestRecord();
        n.setDeviceCode(dev);
        n.setLng(116.1);
        n.setLat(39.1);
        n.setState(1);
        newestService.save(n);
        long now = System.currentTimeMillis();
        // The four points are spaced one minute apart, ending one minute before now. The second
        // repeats the first, and the third and fourth share a latitude but differ in longitude.
        double[][] points = {{116.1, 39.1}, {116.1, 39.1}, {116.2, 39.2}, {116.3, 39.2}};
        for (int i = 0; i < points.length; i++) {
            EngVehicleHistoryRecord h = new EngVehicleHistoryRecord();
            h.setDeviceCode(dev);
            h.setLng(points[i][0]);
            h.setLat(points[i][1]);
            h.setTestTime(new Date(now - (4 - i) * 60000L));
            historyService.save(h);
        }

        // count covers both vehicles, and alarmCount covers the single alarm on dev.
        JSONObject count = get("/engVehicleReal/getCountInfo", "projectId", p).getJSONObject("data");
        assertEquals(2, count.getIntValue("count"));
        assertEquals(1, count.getIntValue("alarmCount"));
        assertEquals(2, list(get("/engVehicleReal/page", "projectId", p, "personName", person.getName())).size());
        // Vehicles are grouped under the person's unit name, with both vehicles as children.
        JSONObject group = get("/engVehicleReal/getGroupList", "projectId", p).getJSONArray("data").getJSONObject(0);
        assertEquals(unit.getName(), group.getString("name"));
        assertEquals(2, group.getJSONArray("children").size());
        JSONObject newest = get("/engVehicleReal/getVehicleNewestList", "projectId", p).getJSONArray("data").getJSONObject(0);
        assertEquals(person.getName(), newest.getString("personName"));
        // 只去掉与上一点相同的点，纬度相同而经度不同的点保留
        assertEquals(3, get("/engVehicleReal/getTrack", "code", dev, "startTime", now - 3600000, "endTime", now).getJSONArray("data").size());
        assertEquals(1013, code(get("/engVehicleReal/getTrack", "code", "none" + unique())));
        // 其他企业项目的车辆轨迹不能查看
        EngVehicle other = new EngVehicle();
        other.setProjectId(foreignProject());
        other.setDeviceCode("F" + unique());
        other.setDeleted(1);
        vehicleService.save(other);
        EngVehicleHistoryRecord point = new EngVehicleHistoryRecord();
        point.setDeviceCode(other.getDeviceCode());
        point.setLng(116.1);
        point.setLat(39.1);
        point.setTestTime(new Date());
        historyService.save(point);
        assertEquals(1003, code(get("/engVehicleReal/getTrack", "code", other.getDeviceCode())));
        assertEquals(1003, code(get("/engVehicleReal/getCountInfo", "projectId", foreignProject())));
    }

    @Test
    void alarmsAndPushUsers() throws Exception {
        Long p = newProject();
        String dev = "D" + unique();
        vehicle(p, "A" + unique(), dev, null);
        // Type 2 at level 1 and type 3 at level 2 are stored for dev. The foreign alarm uses the
        // same device code in another project.
        EngVehicleAlarmHistory a1 = alarm(p, dev, 2, 1, new Date());
        alarm(p, dev, 3, 2, new Date());
        EngVehicleAlarmHistory foreign = alarm(foreignProject(), dev, 2, 1, new Date());

        assertEquals(2, list(get("/engVehicleAlarm/getAlarmPage", "projectId", p)).size());
        // Filtering on type 2 and state 1 leaves a1 alone, named 超速报警.
        JSONArray speeding = list(get("/engVehicleAlarm/getAlarmPage", "projectId", p, "alarmType", 2, "state", 1));
        assertEquals("超速报警", speeding.getJSONObject(0).getString("typeName"));
        assertEquals(1, speeding.size());
        assertEquals(dev, get("/engVehicleAlarm/getInfoById", "id", a1.getId()).getJSONObject("data").getString("deviceCode"));
        // id 1 is expected to match no alarm, giving 1013. The foreign alarm gives 1003.
        assertEquals(1013, code(get("/engVehicleAlarm/getInfoById", "id", 1)));
        assertEquals(1003, code(get("/engVehicleAlarm/getInfoById", "id", foreign.getId())));
        assertTrue(get("/engVehicleAlarm/getTypeList").getJSONArray("data").size() >= 4);
        // The level-1 alarm counts as a warning and the level-2 one as an alarm, one each. Without
        // deviceCode the call gives 1004.
        JSONObject states = get("/engVehicleAlarm/getAlarmStateCount", "projectId", p, "deviceCode", dev).getJSONObject("data");
        assertEquals(1, states.getIntValue("warnCount"));
        assertEquals(1, states.getIntValue("alarmCount"));
        assertEquals(1004, code(get("/engVehicleAlarm/getAlarmStateCount", "projectId", p)));

        // 未绑定推送的用户不可处理
        assertFalse(get("/engVehicleAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(1003, code(postJson("/engVehicleAlarm/handle", Map.of("id", a1.getId(), "processingContent", "x"))));
        // Binding user 1 makes verify true and lets handle succeed. The alarm then drops to state
        // 0, and a second handle gives 1012.
        assertEquals(200, code(postJson("/engVehicleUserRef/binding", ids(p, 1))));
        assertEquals("管理员", get("/engVehicleUserRef/getBindingUser", "projectId", p).getJSONArray("data").getJSONObject(0).getString("realName"));
        assertTrue(get("/engVehicleAlarm/verify", "projectId", p).getBooleanValue("data"));
        assertEquals(200, code(postJson("/engVehicleAlarm/handle", Map.of("id", a1.getId(), "processingContent", "已处理"))));
        assertEquals(0, alarmService.getById(a1.getId()).getState());
        assertEquals(1012, code(postJson("/engVehicleAlarm/handle", Map.of("id", a1.getId(), "processingContent", "again"))));

        // removeBindingUser without ids gives 1004. Once user 1 is removed, getBindingUser finds
        // nobody and gives 1013.
        assertEquals(1004, code(postJson("/engVehicleUserRef/removeBindingUser", Map.of("projectId", p))));
        assertEquals(200, code(postJson("/engVehicleUserRef/removeBindingUser", ids(p, 1))));
        assertEquals(1013, code(get("/engVehicleUserRef/getBindingUser", "projectId", p)));
        assertEquals(1003, code(postJson("/engVehicleUserRef/binding", ids(foreignProject(), 1))));
    }

    @Test
    void alarmStatisticsTask() throws Exception {
        Long p = newProject();
        Date lastHour = DateUtils.getIntDate(10, -1);
        // In the previous hour there are two type-2 alarms on different devices and one type-3
        // alarm. The hour task is therefore expected to write two rows, with type 2 first at count
        // 2.
        alarm(p, "D1", 2, 1, lastHour);
        alarm(p, "D2", 2, 1, lastHour);
        alarm(p, "D1", 3, 2, lastHour);
        // 任务对已统计过的小时不再统计：清去该小时的记录后重跑
        hourCountService.remove(Wrappers.<StatEngVehicleAlarmHourCount>query()
                .eq("date", DateUtils.YMD.format(lastHour)).eq("hour", Integer.parseInt(DateUtils.H.format(lastHour))));
        // Runs the hour task directly for the hour just cleared.
        task.engVehicleAlarmHourCount();
        List<StatEngVehicleAlarmHourCount> hours = hourCountService.list(Wrappers.<StatEngVehicleAlarmHourCount>query().eq("project_id", p).orderByAsc("type"));
        assertEquals(2, hours.size());
        assertEquals(2, hours.get(0).getCount());
        // 实时未处理报警按类型
        JSONArray now = get("/eventCenter/getEngVehicleAlarmCount", "projectId", p, "type", 1).getJSONArray("data");
        // The type 1 view counts live unhandled alarms by type. Its first entry, 超速报警 with 2,
        // matches the two type-2 alarms.
        assertEquals("超速报警", now.getJSONObject(0).getString("name"));
        assertEquals(2, now.getJSONObject(0).getIntValue("count"));
        // Only when the previous hour is still today do the today views include it. The hour
        // series at that index sums all types (2 + 1 = 3), and type 2 gives today's count per
        // type.
        if (DateUtils.YMD.format(lastHour).equals(DateUtils.getNowDateString())) {
            JSONArray perHour = get("/eventCenter/getEngVehicleAlarmHourStat", "projectId", p).getJSONObject("data")
                    .getJSONArray("data").getJSONObject(0).getJSONArray("data");
            assertEquals(3, perHour.getIntValue(Integer.parseInt(DateUtils.H.format(lastHour))));
            JSONObject today = get("/eventCenter/getEngVehicleAlarmCount", "projectId", p, "type", 2).getJSONArray("data").getJSONObject(0);
            assertEquals(2, today.getIntValue("count"));
            assertEquals("2", today.getString("type"));
        }

        // 日统计汇总昨天的小时统计
        Long p2 = newProject();
        // Clears yesterday's day rows across all projects so the task recomputes them.
        Date yesterday = DateUtils.getIntDate(-1);
        dayCountService.remove(Wrappers.<StatEngVehicleAlarmDayCount>query().eq("date", DateUtils.YMD.format(yesterday)));
        // Hour 5 gets count 2 and hour 6 gets count 3, both of type 2, so yesterday's expected day
        // total is 5.
        for (int hour : new int[]{5, 6}) {
            StatEngVehicleAlarmHourCount h = new StatEngVehicleAlarmHourCount();
            h.setProjectId(p2);
            h.setDate(yesterday);
            h.setHour(hour);
            h.setType(2L);
            h.setCount(hour - 3);
            hourCountService.save(h);
        }
        task.engTowerAlarmDayCount();
        JSONObject week = get("/eventCenter/getEngVehicleAlarmDayStat", "projectId", p2).getJSONObject("data");
        // The week view pairs a key array of dates with series data. The index of yesterday's date
        // in key selects its value in the first series.
        int i = week.getJSONArray("key").indexOf(DateUtils.YMD.format(yesterday));
        assertEquals(5, week.getJSONArray("data").getJSONObject(0).getJSONArray("data").getIntValue(i));
    }
}
