/*
 * Checks that, with the simulation switch on and the simulation project id set to SIM, each
 * /test/setSimulate endpoint and each matching SimulateProjectTask method add rows to the table
 * they feed. simulatedProject first rebuilds the project and the people, vehicles, devices, alarm
 * levels and latest readings the simulation reads, all keyed to SIM. simulation() then calls both
 * routes for each kind and compares row counts before and after, with the expected outcome set by
 * the hour read once at the start. The MQTT client and the environment statistics task are mocks
 * in this context.
 */
package com.obderix.scs;

import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.task.project.EnvProjectTask;
import com.obderix.scs.task.project.SimulateProjectTask;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.MqttClientUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 演示模拟：开关打开时，模拟任务与/test/setSimulate…接口为模拟项目写记录与报警
 */
// 另起的上下文不收手表与执法记录仪消息，也不建环境统计任务（其类型表是静态的），以免与其他测试的上下文重复
@TestPropertySource(properties = {"project.simulateFlag=true", "project.simulateId=" + SimulateTest.SIM, "spring.jms.listener.auto-startup=false"})
class SimulateTest extends ApiTest {

    // Project id for all seeded rows; row ids are SIM or SIM plus a small index, e.g. worker 7
    // gets SIM + 7.
    static final long SIM = 9021000000L;

    // Mocked so this context does not use a real MQTT client.
    @MockBean
    MqttClientUtils mqtt;
    @MockBean
    EnvProjectTask envTask;
    @Autowired
    SimulateProjectTask task;
    @Autowired
    JdbcTemplate jdbc;

    /** 重建模拟项目及模拟读取的人员、车辆、设备与最新数据 */
    void simulatedProject() {
        // Tables that hold the rows seeded below; sys_project comes last and is keyed by id
        // instead of project_id.
        String[] tables = {"labor_person", "eng_vehicle", "haz_fixed_device", "ai_area", "ai_camera", "ai_alarm_type_level", "env_device",
                "trace_helmet_device", "trace_helmet_newest_record", "eng_tower_newest", "eng_hoist_newest", "eng_unloading_newest",
                "eng_tower_base", "eng_hoist_base", "eng_unloading_base", "sys_project"};
        for (String t : tables) {
            // Clearing SIM's rows first lets the fixed ids be inserted again on every run without
            // key clashes.
            jdbc.update("delete from " + t + " where " + (t.equals("sys_project") ? "id" : "project_id") + " = ?", SIM);
        }
        // The unique tag makes names, id cards and plates differ between runs.
        String u = unique();
        jdbc.update("insert into sys_project(id, enterprise_id, name) values (?, 1, ?)", SIM, "演示项目" + u);
        // Forty-five active workers whose id cards are the tag followed by the index.
        for (int i = 1; i <= 45; i++) {
            jdbc.update("insert into labor_person(id, project_id, name, id_card, state, deleted) values (?, ?, ?, ?, 1, 0)", SIM + i, SIM, "工人" + i, u + i);
        }
        for (int i = 1; i <= 20; i++) {
            jdbc.update("insert into eng_vehicle(id, project_id, plate_no, state, deleted) values (?, ?, ?, 1, 1)", SIM + i, SIM, "粤" + u + i);
        }
        // One alarm-type level of 3 for each AI alarm type 1 to 5; the final check expects
        // simulated AI alarms to take this level.
        for (int type = 1; type <= 5; type++) {
            jdbc.update("insert into ai_alarm_type_level(id, project_id, type_id, level) values (?, ?, ?, 3)", SIM + type, SIM, type);
        }
        jdbc.update("insert into haz_fixed_device(id, project_id, devid, dev_name) values (?, ?, 'HZ1', '临边')", SIM, SIM);
        jdbc.update("insert into ai_area(id, project_id, name) values (?, ?, '东区')", SIM, SIM);
        jdbc.update("insert into ai_camera(id, project_id, area_id, name, code) values (?, ?, ?, '塔下', 'CAM1')", SIM, SIM, SIM);
        jdbc.update("insert into env_device(id, project_id, devid, dev_name) values (?, ?, 'ENV1', '扬尘')", SIM, SIM);
        jdbc.update("insert into trace_helmet_device(id, project_id, device_code) values (?, ?, '456')", SIM, SIM);
        // One latest-reading row each for the helmet, tower crane, hoist and unloading devices.
        jdbc.update("insert into trace_helmet_newest_record(id, project_id, device_code, temp) values (?, ?, '456', 36.5)", SIM, SIM);
        jdbc.update("insert into eng_tower_newest(id, project_id, device_sn, crane_height) values (?, ?, '565', 30)", SIM, SIM);
        jdbc.update("insert into eng_hoist_newest(id, project_id, device_sn, height) values (?, ?, '546', 12)", SIM, SIM);
        jdbc.update("insert into eng_unloading_newest(id, project_id, device_sn, real_load) values (?, ?, '657', 500)", SIM, SIM);
        // A base row with id SIM for each of the three machine kinds, built into the table name.
        for (String kind : new String[]{"tower", "hoist", "unloading"}) {
            jdbc.update("insert into eng_" + kind + "_base(id, project_id, device_sn, device_name) values (?, ?, 'S1', '机械')", SIM, SIM);
        }
    }

    // Counts SIM's rows in a table; a rise between two counts is how a write is detected.
    int count(String table) {
        return jdbc.queryForObject("select count(*) from " + table + " where project_id = ?", Integer.class, SIM);
    }

    @Test
    void simulation() throws Exception {
        simulatedProject();
        // Keys are the suffix shared by the /test/setSimulate endpoint and the task method, values
        // the table they write; LinkedHashMap keeps the run order fixed.
        Map<String, String> written = new LinkedHashMap<>();
        written.put("PersonRecord", "access_person_record");
        written.put("VehicleRecord", "eng_vehicle_record");
        written.put("FixAreaAlarm", "haz_fixed_alarm");
        written.put("AIAlarm", "ai_alarm");
        written.put("EnvData", "env_history_record");
        written.put("EnvAlarm", "env_alarm");
        written.put("NewestData", "eng_unloading_real");
        written.put("HelmetAlarm", "trace_helmet_alarm_history");
        written.put("TowerAlarm", "eng_tower_alarm");
        written.put("HoistAlarm", "eng_hoist_alarm");
        written.put("UnloadingAlarm", "eng_unloading_alarm");
        // 人员、车辆只在5至20点模拟
        int hour = DateUtils.getNowHour();
        // Hours 5 to 19 inclusive count as daytime.
        boolean daytime = hour >= 5 && hour < 20;
        for (Map.Entry<String, String> e : written.entrySet()) {
            // Only the two kinds ending in Record, people and vehicles, depend on the hour; at
            // 21:00 PersonRecord must leave access_person_record unchanged while EnvData still
            // adds rows.
            boolean writes = daytime || !e.getKey().endsWith("Record");
            int before = count(e.getValue());
            // 卸料报警无模拟接口（其路径映射的是固定区域小时统计）
            if (!e.getKey().equals("UnloadingAlarm")) {
                get("/test/setSimulate" + e.getKey());
                // The kind name is the failure message, so a failed check says which kind
                // misbehaved.
                assertEquals(writes, count(e.getValue()) > before, e.getKey());
            }
            // Recounts after the endpoint, so the task's own write is measured on its own.
            before = count(e.getValue());
            // The task method is found by name through reflection, so every map key must match a
            // public no-argument setSimulate method.
            SimulateProjectTask.class.getMethod("setSimulate" + e.getKey()).invoke(task);
            assertEquals(writes, count(e.getValue()) > before, e.getKey());
        }
        // AI报警按项目的类型等级，环境读数属于模拟项目
        assertEquals(3, jdbc.queryForObject("select min(alarm_level) from ai_alarm where project_id = ?", Integer.class, SIM));
        // EnvData writes at any hour and ran once through the endpoint and once through the task,
        // so device ENV1 has at least two history rows.
        JSONObject history = get("/envHistoryRecord/page", "projectId", SIM, "devId", "ENV1").getJSONObject("data");
        assertTrue(history.getIntValue("total") >= 2);
    }
}
