/*
 * Creates simulated site data on Spring schedules for the project whose id comes from
 * projectConfig.getSimulateId(). Between 05:00 and 19:59 the person job (every 3 minutes) and the
 * vehicle job (every 10 minutes) pick a random row and record a pass opposite to its last recorded
 * direction. Every 4 minutes the environment job writes random sensor readings to the history
 * table and mirrors them into the newest table. Every 3 minutes the newest-data job re-stamps four
 * fixed newest records and appends copies to their history tables. Six alarm jobs run daily at
 * 07:10 and the AI alarm job every third hour, each saving one alarm for the project's first
 * listed device.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.EngHoistNewest;
import com.obderix.scs.domain.EngHoistReal;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.EngTowerReal;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.EngUnloadingBase;
import com.obderix.scs.domain.EngUnloadingNewest;
import com.obderix.scs.domain.EngUnloadingReal;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.dto.AccessPersonRecordDto;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.AiAlarmTypeLevelService;
import com.obderix.scs.service.AiAreaService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistBaseService;
import com.obderix.scs.service.EngHoistNewestService;
import com.obderix.scs.service.EngHoistRealService;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerBaseService;
import com.obderix.scs.service.EngTowerNewestService;
import com.obderix.scs.service.EngTowerRealService;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngUnloadingBaseService;
import com.obderix.scs.service.EngUnloadingNewestService;
import com.obderix.scs.service.EngUnloadingRealService;
import com.obderix.scs.service.EngVehicleRecordService;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvDeviceService;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;
import com.obderix.scs.service.TraceHelmetNewestRecordService;
import com.obderix.scs.task.SimulateCondition;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.TransformUtils;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Registered as a bean, and so scheduled, only when SimulateCondition matches; the jobs share no
 * state beyond the injected services, and each run builds a fresh Random.
 */
@Component
@Conditional(SimulateCondition.class)
public class SimulateProjectTask {
    /**
     * Supplies the simulated project id that scopes every lookup and is written into every alarm
     * and environment row.
     */
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private LaborPersonService personService;
    @Autowired
    private AccessPersonRecordService personRecordService;
    @Autowired
    private HazFixedAlarmService hazFixedAlarmService;
    @Autowired
    private HazFixedDeviceService hazFixedDeviceService;
    @Autowired
    private AiCameraService aiCameraService;
    @Autowired
    private AiAlarmService aiAlarmService;
    @Autowired
    private AiAlarmTypeLevelService aiAlarmTypeLevelService;
    @Autowired
    private AiAreaService aiAreaService;
    @Autowired
    private EnvHistoryRecordService envHistoryRecordService;
    @Autowired
    private EnvDeviceService envDeviceService;
    @Autowired
    private EnvNewestRecordService envNewestRecordService;
    @Autowired
    private EnvAlarmService envAlarmService;
    @Autowired
    private TraceHelmetNewestRecordService traceHelmetNewestRecordService;
    @Autowired
    private TraceHelmetHistoryRecordService traceHelmetHistoryRecordService;
    @Autowired
    private EngTowerNewestService engTowerNewestService;
    @Autowired
    private EngTowerRealService engTowerRealService;
    @Autowired
    private EngHoistNewestService engHoistNewestService;
    @Autowired
    private EngHoistRealService engHoistRealService;
    @Autowired
    private EngUnloadingNewestService engUnloadingNewestService;
    @Autowired
    private EngUnloadingRealService engUnloadingRealService;
    @Autowired
    private TraceHelmetDeviceService traceHelmetDeviceService;
    @Autowired
    private TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    @Autowired
    private EngTowerBaseService engTowerBaseService;
    @Autowired
    private EngTowerAlarmService engTowerAlarmService;
    @Autowired
    private EngHoistBaseService engHoistBaseService;
    @Autowired
    private EngHoistAlarmService engHoistAlarmService;
    @Autowired
    private EngUnloadingBaseService engUnloadingBaseService;
    @Autowired
    private EngUnloadingAlarmService engUnloadingAlarmService;
    @Autowired
    private EngVehicleService engVehicleService;
    @Autowired
    private EngVehicleRecordService engVehicleRecordService;


    /**
     * Spring six-field cron: second 0 of every third minute, so up to 20 passes an hour inside the
     * hour window.
     */
    @Scheduled(cron = "0 0/3 * * * ?")
    public void setSimulatePersonRecord(){
        // 早5至晚20点之间才有录数据
        if (DateUtils.getNowHour() >= 5 && DateUtils.getNowHour() < 20) {
            Random random = new Random();
            // Yields 1..45, so the offset is 0..44; for example 1 gives offset 0, the lowest-id
            // person. The random pick assumes the project has at least 45 non-deleted persons.
            int randomNumber = random.nextInt(45) + 1;
            // Ordering by id before applying the offset makes each offset map to a stable person
            // between runs.
            LaborPerson person = personService.getOne(Wrappers.<LaborPerson>query()
                    .eq("project_id",projectConfig.getSimulateId())
                    .eq("deleted",0)
                    .orderByAsc("id")
                    .last("limit 1 offset " + (randomNumber - 1)));

            // Takes this person's most recent pass, matched by id card and sorted newest first.
            AccessPersonRecord one = personRecordService.getOne(Wrappers.<AccessPersonRecord>query()
                    .eq("idcard", person.getIdCard())
                    .orderByDesc("time")
                    .last("limit 1"));
            // The new flag is the opposite of the last one, so one person's passes alternate; with
            // no history the first direction is chosen at random.
            int flag = 0;
            // 获取下该人记录，为进或出
            if (one == null){
                flag = random.nextInt(2);
            }else{
                // A last flag of 1 gives 0, and any other value, including 0, gives 1.
                if (one.getFlag() == 1){
                    flag = 0;
                }else{
                    flag = 1;
                }
            }
            AccessPersonRecordDto testRecord = new AccessPersonRecordDto();
            testRecord.setIdcard(person.getIdCard());
            testRecord.setTime(new Date());
            testRecord.setFlag(flag);
            // The record is handed to personRecord rather than saved here, so any handling of a
            // real pass also applies to simulated ones.
            personService.personRecord(testRecord);
        }
    }

    /**
     * Runs at second 0 of every tenth minute, up to six vehicle passes an hour inside the hour
     * window.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void setSimulateVehicleRecord(){
        // 早5至晚20点之间才有录数据
        if (DateUtils.getNowHour() >= 5 && DateUtils.getNowHour() < 20) {
            Random random = new Random();
            // Yields 1..20 and offset 0..19, so the pick expects at least 20 matching vehicle rows
            // for the project.
            int randomNumber = random.nextInt(20) + 1;
            // Unlike the person lookup, this query filters on deleted equal to 1.
            EngVehicle vehicle = engVehicleService.getOne(Wrappers.<EngVehicle>query()
                    .eq("project_id",projectConfig.getSimulateId())
                    .eq("deleted",1)
                    .orderByAsc("id")
                    .last("limit 1 offset " + (randomNumber - 1)));
            // Reads the vehicle's latest pass by record_time, matched on vehicle id.
            EngVehicleRecord one = engVehicleRecordService.getOne(Wrappers.<EngVehicleRecord>query()
                    .eq("vehicle_id",vehicle.getId())
                    .orderByDesc("record_time")
                    .last("limit 1"));
            int flag = 0;
            // Same alternation as for persons: with no history the direction is random, otherwise
            // it flips, so a last flag of 1 gives 0.
            if (one == null){
                flag = random.nextInt(2);
            }else{
                if (one.getFlag() == 1){
                    flag = 0;
                }else{
                    flag = 1;
                }
            }
            EngVehicleRecordDto testRecord = new EngVehicleRecordDto();
            testRecord.setPlateNo(vehicle.getPlateNo());
            testRecord.setTime(new Date());
            testRecord.setInOutType(flag);
            // The pass is identified by plate number and handed to vehicleRecord, so any handling
            // of a real pass also applies.
            engVehicleService.vehicleRecord(testRecord);
        }
    }

    /**
     * Runs once a day at 07:10:00.
     */
    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateFixAreaAlarm(){
        Date now = new Date();
        // The list query has no ORDER BY, so the device used below is whichever row the database
        // returns first; an empty list skips the day.
        List<HazFixedDevice> deviceList = hazFixedDeviceService.list(Wrappers.<HazFixedDevice>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;
        // 统一使用类型1
        HazFixedAlarm alarm = new HazFixedAlarm();
        alarm.setTime(now);
        alarm.setTypeId(1L);
        // Device id and name both come from that same first device, so the alarm stays
        // self-consistent.
        alarm.setDevid(deviceList.get(0).getDevid());
        alarm.setProjectId(projectConfig.getSimulateId());
        alarm.setDeviceName(deviceList.get(0).getDevName());
        // Level 2 and state 1 are fixed for every simulated fixed-area alarm.
        alarm.setLevel(2);
        alarm.setState(1);
        hazFixedAlarmService.save(alarm);
    }

    /**
     * Fires at minute 10 of every third hour (00:10, 03:10, … 21:10), eight alarms a day.
     */
    @Scheduled(cron = "0 10 */3 * * *")
    public void setSimulateAIAlarm(){
        Date now = new Date();
        List<AiCamera> deviceList = aiCameraService.list(Wrappers.<AiCamera>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;
        Random random = new Random();
        // id1-5，分别为反光衣，安全帽，烟火系绳，工服，口罩
        int alarmType = random.nextInt(5) + 1;

        // Alarm and receipt times share one timestamp, and the first listed camera is used.
        AiAlarm alarm = new AiAlarm();
        alarm.setAlarmTime(now);
        alarm.setReceiptTime(now);
        alarm.setTypeId((long) alarmType);
        alarm.setCameraId(deviceList.get(0).getId());
        alarm.setProjectId(projectConfig.getSimulateId());
        // The level comes from the project's per-type config; for example type 3 with no config
        // row, or a row whose level is null, falls back to level 1.
        AiAlarmTypeLevel alarmTypeLevel = aiAlarmTypeLevelService.getOne(Wrappers.<AiAlarmTypeLevel>query()
                .eq("project_id", projectConfig.getSimulateId())
                .eq("type_id", alarmType));
        if (alarmTypeLevel != null && alarmTypeLevel.getLevel() != null){
            alarm.setAlarmLevel(alarmTypeLevel.getLevel());
        }else{
            alarm.setAlarmLevel(1);
        }
        alarm.setCameraName(deviceList.get(0).getName());
        alarm.setState(1);
        // The area name is read through the camera's areaId, so the first camera is expected to
        // point at an existing area.
        alarm.setAreaName(aiAreaService.getById(deviceList.get(0).getAreaId()).getName());
        aiAlarmService.save(alarm);
    }

    /**
     * Runs every 4 minutes at any hour; only the first listed environment device gets readings.
     */
    @Scheduled(cron = "0 0/4 * * * ?")
    public void setSimulateEnvData(){
        EnvHistoryRecord environment = new EnvHistoryRecord();
        Random random = new Random();
        Date now = new Date();

        List<EnvDevice> deviceList = envDeviceService.list(Wrappers.<EnvDevice>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;
        environment.setDevid(deviceList.get(0).getDevid());
        environment.setProjectId(projectConfig.getSimulateId());

        environment.setTimer(now);
        environment.setPm25((double) (random.nextInt(90) + 30)); // 30-119
        environment.setPm10((double) (random.nextInt(130) + 50)); // 50-179
        environment.setTsp((double) (random.nextInt(130) + 50)); // 50-179
        environment.setTmp((double) (random.nextInt(8) + 20)); // 20-27
        environment.setRh((double) (random.nextInt(60) + 20)); // 20-79
        environment.setWd((double) random.nextInt(360)); // 0-359
        // 风速，随机5-29
        double v = (double) (random.nextInt(25) + 5);
        // Integer speeds 5..29 fall through the ladder below: 5..7 give force 4, 8..10 give 5,
        // 11..13 give 6, 14..17 give 7, 18..20 give 8, and 21..29 give 9; for example 12 is not
        // under 10.7 but is under 13.8, so force 6.
        environment.setWs(v);
        // 根据风速(m/s)换算对应的风力等级
        if (v < 7.9){
            environment.setWp(4d);
        }else if(v < 10.7){
            environment.setWp(5d);
        }else if(v < 13.8){
            environment.setWp(6d);
        }else if(v < 17.1){
            environment.setWp(7d);
        }else if(v < 20.7){
            environment.setWp(8d);
        }else{
            environment.setWp(9d);
        }
        environment.setPa((double) (random.nextInt(90) + 30)); // 30-119
        environment.setZs((double) (random.nextInt(75) + 1)); // 1-75

        // The history row is written first, so every run adds one row to the time series.
        envHistoryRecordService.save(environment);
        // The newest record is a JSON copy of the same object, so both tables hold identical
        // readings for this tick.
        EnvNewestRecord enr = TransformUtils.convertJSON(environment, EnvNewestRecord.class);
        // The update wrapper matches on devid, so the newest table keeps one row per device that
        // each run overwrites rather than growing.
        envNewestRecordService.saveOrUpdate(enr,Wrappers.lambdaUpdate(EnvNewestRecord.class).eq(EnvNewestRecord::getDevid,enr.getDevid()));

    }

    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateEnvAlarm(){
        Date now = new Date();
        Random random = new Random();
        // Yields 1..7; types 1 and 5 both get 102, 2 gets 180, 3 gets 320, 4 gets 32, 6 gets 15,
        // and 7 leaves the value unset.
        int alarmType = random.nextInt(7) + 1; // 环境共有7个类型
        List<EnvDevice> deviceList = envDeviceService.list(Wrappers.<EnvDevice>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;

        EnvAlarm alarm = new EnvAlarm();
        alarm.setTimer(now);
        alarm.setTypeId((long) alarmType);
        alarm.setDevid(deviceList.get(0).getDevid());
        alarm.setProjectId(projectConfig.getSimulateId());
        // pm2.5
        if (alarmType == 1 || alarmType == 5){
            alarm.setValue(102d);
        }
        // 1小时平均pm10
        else if (alarmType == 2){
            alarm.setValue(180d);
        }
        //1小时平均tsp
        else if (alarmType == 3){
            alarm.setValue(320d);
        }
        // 有毒气体含量TVOC
        else if (alarmType == 4){
            alarm.setValue(32d);
        }
        // 风力
        else if (alarmType == 6){
            alarm.setValue(15d);
        }
        // Every simulated environment alarm is level 2 with state 1, whatever its type.
        alarm.setLevel(2);
        alarm.setState(1);
        envAlarmService.save(alarm);
    }

    /**
     * Runs every 3 minutes at any hour; each of the four devices is matched by a fixed code, so
     * its newest row must already exist for the job to proceed.
     */
    @Scheduled(cron = "0 0/3 * * * ?")
    public void setSimulateNewestData(){
        Date now = new Date();
        // 头盔
        TraceHelmetNewestRecord helmetNewest = traceHelmetNewestRecordService.getOne(Wrappers.<TraceHelmetNewestRecord>query()
                .eq("device_code", "456"));
        // Only the timestamps change, so the device keeps reporting the same values while
        // appearing current.
        helmetNewest.setReceiptTime(now);
        helmetNewest.setTestTime(now);
        // The record was loaded with its id, so saveOrUpdate updates that same row.
        traceHelmetNewestRecordService.saveOrUpdate(helmetNewest);
        TraceHelmetHistoryRecord helmetHistroy = TransformUtils.convertJSON(helmetNewest, TraceHelmetHistoryRecord.class);
        // Clearing the id copied from the newest row makes save insert a new history row instead
        // of colliding with an existing id.
        helmetHistroy.setId(null);
        traceHelmetHistoryRecordService.save(helmetHistroy);

        //塔吊
        EngTowerNewest towerNewest = engTowerNewestService.getOne(Wrappers.<EngTowerNewest>query()
                .eq("device_sn", "565"));
        // The tower, hoist and unloading blocks repeat the helmet pattern: stamp the time, update
        // the newest row, then insert an id-less copy into the real-time table.
        towerNewest.setCraneTime(now);
        engTowerNewestService.saveOrUpdate(towerNewest);
        EngTowerReal towerReal = TransformUtils.convertJSON(towerNewest, EngTowerReal.class);
        towerReal.setId(null);
        engTowerRealService.save(towerReal);

        //升降机
        EngHoistNewest hoistNewest = engHoistNewestService.getOne(Wrappers.<EngHoistNewest>query()
                .eq("device_sn", "546"));
        hoistNewest.setHoistTime(now);
        engHoistNewestService.saveOrUpdate(hoistNewest);
        EngHoistReal hoistReal = TransformUtils.convertJSON(hoistNewest, EngHoistReal.class);
        hoistReal.setId(null);
        engHoistRealService.save(hoistReal);

        //卸料平台
        EngUnloadingNewest unloadingNewest = engUnloadingNewestService.getOne(Wrappers.<EngUnloadingNewest>query()
                .eq("device_sn", "657"));
        unloadingNewest.setTime(now);
        engUnloadingNewestService.saveOrUpdate(unloadingNewest);
        EngUnloadingReal unloadingReal = TransformUtils.convertJSON(unloadingNewest, EngUnloadingReal.class);
        unloadingReal.setId(null);
        engUnloadingRealService.save(unloadingReal);
    }

    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateHelmetAlarm(){
        Date now = new Date();
        Random random = new Random();
        // Yields 1..4; only type 2 sets a value (10) and type 4 sets 39, while types 1 and 3 leave
        // it unset.
        int alarmType = random.nextInt(4) + 1;
        List<TraceHelmetDevice> deviceList = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;

        TraceHelmetAlarmHistory alarm = new TraceHelmetAlarmHistory();
        alarm.setAlarmTime(now);
        alarm.setTypeId((long) alarmType);
        alarm.setDeviceCode(deviceList.get(0).getDeviceCode());
        alarm.setProjectId(projectConfig.getSimulateId());
        // 离线：暂无设置
        // 电量：低于30%
        if (alarmType == 2){
            alarm.setAlarmValue(10);
        }
        // 体温：高于38度
        else if (alarmType == 4){
            alarm.setAlarmValue(39);
        }
        // Level and state are fixed at 2 and 1 for all helmet alarm types.
        alarm.setLevel(2);
        alarm.setState(1);
        traceHelmetAlarmHistoryService.save(alarm);
    }

    /**
     * Runs daily at 07:10:00 alongside the other daily alarm jobs, against the first listed tower.
     */
    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateTowerAlarm(){
        Date now = new Date();
        Random random = new Random();
        // Yields 1..8; types 1 and 2 share the value 47, types 3 to 7 each get their own string,
        // and type 8 leaves the value unset.
        int alarmType = random.nextInt(8) + 1;
        List<EngTowerBase> deviceList = engTowerBaseService.list(Wrappers.<EngTowerBase>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;

        EngTowerAlarm alarm = new EngTowerAlarm();
        alarm.setCraneTime(now);
        alarm.setAlarmDate(now);
        alarm.setAcceptTime(now);
        alarm.setTypeId((long) alarmType);
        alarm.setDeviceSn(deviceList.get(0).getDeviceSn());
        alarm.setProjectId(projectConfig.getSimulateId());
        alarm.setDeviceName(deviceList.get(0).getDeviceName());

        // 高塔平衡臂幅度+运行幅度
        if (alarmType == 1 || alarmType == 2){
            alarm.setValue("47");
        }
        // 高塔司机身份验证
        else if (alarmType == 3){
            alarm.setValue("315");
        }
        // 高塔风速
        else if (alarmType == 4){
            alarm.setValue("0.4");
        }
        // 高塔吊 钢丝绳位置
        else if (alarmType == 5){
            alarm.setValue("2.7");
        }
        // 高塔起升高度
        else if (alarmType == 6){
            alarm.setValue("11");
        }
        // 高塔力矩
        else if (alarmType == 7){
            alarm.setValue("24.6");
        }
        // Values are stored as strings, and every simulated tower alarm is level 2 with state 1.
        alarm.setLevel(2);
        alarm.setState(1);
        engTowerAlarmService.save(alarm);
    }

    /**
     * Runs daily at 07:10:00 against the first listed hoist.
     */
    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateHoistAlarm(){
        Date now = new Date();
        Random random = new Random();
        // Yields 1..7; types 1 and 2 share 2.7, 3 gets 4, 4 gets 0.4, 7 gets 35, and types 5 and 6
        // leave the value unset.
        int alarmType = random.nextInt(7) + 1;
        List<EngHoistBase> deviceList = engHoistBaseService.list(Wrappers.<EngHoistBase>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;

        EngHoistAlarm alarm = new EngHoistAlarm();
        alarm.setHoistTime(now);
        alarm.setAcceptTime(now);
        alarm.setTypeId((long) alarmType);
        alarm.setDeviceSn(deviceList.get(0).getDeviceSn());
        alarm.setProjectId(projectConfig.getSimulateId());
        alarm.setDeviceName(deviceList.get(0).getDeviceName());
        // 升降机高度
        if (alarmType == 1 || alarmType == 2){
            alarm.setValue("2.7");
        }
        // 升降机载重
        else if (alarmType == 3){
            alarm.setValue("4");
        }
        // 升降机风速
        else if (alarmType == 4){
            alarm.setValue("0.4");
        }
        // 升降机下降末端限位
        else if (alarmType == 7){
            alarm.setValue("35");
        }
        // As with the other device alarms, level 2 and state 1 are fixed.
        alarm.setLevel(2);
        alarm.setState(1);
        engHoistAlarmService.save(alarm);
    }

    /**
     * Runs daily at 07:10:00 against the first listed unloading platform.
     */
    @Scheduled(cron = "0 10 7 * * ?")
    public void setSimulateUnloadingAlarm(){
        Date now = new Date();
        Random random = new Random();
        // Yields 1..3, and every type receives a value: type 1 gets 1200, while types 2 and 3
        // share 2.8.
        int alarmType = random.nextInt(3) + 1;
        List<EngUnloadingBase> deviceList = engUnloadingBaseService.list(Wrappers.<EngUnloadingBase>query()
                .eq("project_id", projectConfig.getSimulateId()));
        if (deviceList.size() == 0) return;

        EngUnloadingAlarm alarm = new EngUnloadingAlarm();
        alarm.setTimer(now);
        alarm.setAcceptTime(now);
        alarm.setTypeId((long) alarmType);
        alarm.setDeviceSn(deviceList.get(0).getDeviceSn());
        alarm.setProjectId(projectConfig.getSimulateId());
        alarm.setDeviceName(deviceList.get(0).getDeviceName());
        if (alarmType == 1){
            alarm.setValue("1200");
        }
        else if (alarmType == 3 || alarmType == 2){
            alarm.setValue("2.8");
        }
        alarm.setLevel(2);
        alarm.setState(1);
        engUnloadingAlarmService.save(alarm);
    }

}
