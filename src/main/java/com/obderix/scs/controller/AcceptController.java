/*
 * Receives device and system pushes over HTTP POST and turns them into stored records, alarms and
 * alarm carousel entries. Most endpoints first archive the raw JSON through textService under a
 * text_* key, parse it into an entity, find the registered device by serial with in/out state 1,
 * stamp that device's project id, then insert a history row and upsert a per-serial newest row;
 * the base endpoints only update existing base rows. Alarm-producing endpoints derive level and
 * type from status codes or thresholds, save the alarms, and only then build MessageAlarmCarousel
 * rows, which copy each alarm's generated id. The injected services are the only shared state, and
 * for most endpoints the response reflects just the raw archive save.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiText;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.EngHoistDriver;
import com.obderix.scs.domain.EngHoistNewest;
import com.obderix.scs.domain.EngHoistReal;
import com.obderix.scs.domain.EngHoistWork;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.EngTowerDriver;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.EngTowerReal;
import com.obderix.scs.domain.EngTowerWork;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.EngUnloadingBase;
import com.obderix.scs.domain.EngUnloadingNewest;
import com.obderix.scs.domain.EngUnloadingReal;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.domain.EnvThreshold;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.SafetyBodyCameraFileHistory;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.TraceHelmetThreshold;
import com.obderix.scs.domain.TraceHelmetVirtualFence;
import com.obderix.scs.domain.TraceHelmetVirtualFenceDeviceRef;
import com.obderix.scs.domain.dto.AccessPersonRecordDto;
import com.obderix.scs.domain.dto.EngHoistAlarmDto;
import com.obderix.scs.domain.dto.EngTowerAlarmDto;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.domain.dto.HelmetXingXuanRealDto;
import com.obderix.scs.domain.dto.MingDuFileDto;
import com.obderix.scs.domain.vo.AccessEnvData;
import com.obderix.scs.domain.vo.AiCameraVo;
import com.obderix.scs.domain.vo.AiTextData;
import com.obderix.scs.domain.vo.AiTextVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.AiAlarmTypeLevelService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.AiTextService;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistBaseService;
import com.obderix.scs.service.EngHoistDriverService;
import com.obderix.scs.service.EngHoistNewestService;
import com.obderix.scs.service.EngHoistRealService;
import com.obderix.scs.service.EngHoistWorkService;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerBaseService;
import com.obderix.scs.service.EngTowerDriverService;
import com.obderix.scs.service.EngTowerNewestService;
import com.obderix.scs.service.EngTowerRealService;
import com.obderix.scs.service.EngTowerWorkService;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngUnloadingBaseService;
import com.obderix.scs.service.EngUnloadingNewestService;
import com.obderix.scs.service.EngUnloadingRealService;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvDeviceService;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.EnvThresholdService;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.HazFixedNewestService;
import com.obderix.scs.service.HazFixedRealService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SafetyBodyCameraFileHistoryService;
import com.obderix.scs.service.TextService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;
import com.obderix.scs.service.TraceHelmetNewestRecordService;
import com.obderix.scs.service.TraceHelmetThresholdService;
import com.obderix.scs.service.TraceHelmetVirtualFenceDeviceRefService;
import com.obderix.scs.service.TraceHelmetVirtualFenceService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PointUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TransformUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 推送Text请求接收
 */
@RestController
@RequestMapping(value = "/v1/api", name = "接受推送数据控制层")
public class AcceptController {

    /**
     * Stores each raw request body as text under a fixed key such as text_tower_real; in most
     * endpoints its boolean result alone decides whether the response is ok or no, whatever later
     * processing does.
     */
    private final TextService textService;

    private final ProjectConfig projectConfig;
    /**
     * Uploads decoded AI alarm images; only the first element of the returned array is used, and
     * it becomes the alarm's stored image URL.
     */
    private final OssFileUtils ossFileUtils;
    /**
     * Every handler that produces alarms writes one carousel row per alarm through this service,
     * after the alarm itself has been saved so that its id can be copied.
     */
    private final MessageAlarmCarouselService messageAlarmCarouselService;
    /**
     * Used for attendance records and for driver lookups by ID card; laborPersonService below has
     * the same type and is used only to fetch a helmet wearer's name by id.
     */
    private final LaborPersonService personService;
    private final EngVehicleService vehicleService;

    // 安全帽
    private final TraceHelmetNewestRecordService traceHelmetNewestRecordService;
    /**
     * Together with the helmet fields around it, these back the helmet endpoint: device lookup,
     * per-project thresholds, fence links and fences, and the newest, history and alarm tables it
     * writes.
     */
    private final TraceHelmetHistoryRecordService traceHelmetHistoryRecordService;
    private final TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
    private final TraceHelmetDeviceService traceHelmetDeviceService;
    private final TraceHelmetThresholdService traceHelmetThresholdService;
    private final TraceHelmetVirtualFenceService traceHelmetVirtualFenceService;
    private final TraceHelmetVirtualFenceDeviceRefService traceHelmetVirtualFenceDeviceRefService;

    // ai
    private final AiCameraService aiCameraService;
    private final AiAlarmTypeLevelService aiAlarmTypeLevelService;
    /**
     * Holds AI alarm rows built from camera pushes; its save must run before the carousel row is
     * built, because the carousel copies the alarm's id.
     */
    private final AiAlarmService aiAlarmService;
    private final AiTextService aiTextService;

    // 环境
    private final EnvDeviceService envDeviceService;
    /**
     * The environment endpoint reads devices and thresholds and writes history, newest and alarm
     * rows through these services.
     */
    private final EnvHistoryRecordService envHistoryRecordService;
    private final EnvNewestRecordService envNewestRecordService;
    private final EnvThresholdService envThresholdService;
    private final EnvAlarmService envAlarmService;

    // 塔吊
    private final EngTowerBaseService engTowerBaseService;
    /**
     * Tower crane pushes resolve the crane through engTowerBaseService by serial and in/out state
     * 1, then write real, newest, work, driver or alarm rows carrying that crane's project id.
     */
    private final EngTowerRealService engTowerRealService;
    private final EngTowerWorkService engTowerWorkService;
    private final EngTowerNewestService engTowerNewestService;
    private final EngTowerDriverService engTowerDriverService;
    private final EngTowerAlarmService engTowerAlarmService;

    // 升降机
    private final EngHoistBaseService engHoistBaseService;
    /**
     * Hoist pushes follow the crane flow: base lookup by serial, then real, newest, work, driver
     * and alarm rows.
     */
    private final EngHoistRealService engHoistRealService;
    private final EngHoistWorkService engHoistWorkService;
    private final EngHoistNewestService engHoistNewestService;
    private final EngHoistDriverService engHoistDriverService;
    private final EngHoistAlarmService engHoistAlarmService;

    // 卸料平台
    private final EngUnloadingBaseService engUnloadingBaseService;
    /**
     * Unloading platform pushes resolve the platform base row, save the reading, refresh the
     * newest row and derive alarms from status flags.
     */
    private final EngUnloadingRealService engUnloadingRealService;
    private final EngUnloadingNewestService engUnloadingNewestService;
    private final EngUnloadingAlarmService engUnloadingAlarmService;

    // 有害气体
    private final HazFixedDeviceService hazFixedAreaService;
    private final HazFixedRealService hazFixedRealService;
    private final HazFixedNewestService hazFixedNewestService;
    private final HazFixedAlarmService hazFixedAlarmService;

    // 人员
    private final LaborPersonService laborPersonService;
    /**
     * Converts each pushed body camera file DTO into a history entity and batch-saves them.
     */
    private final SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService;

    /**
     * Spring injects every collaborator through this single constructor; all fields are final and
     * set once, so handlers share no mutable state of their own between requests.
     */
    public AcceptController(
            EngVehicleService vehicleService,
            TextService textService,
            LaborPersonService personService,
            EnvHistoryRecordService envHistoryRecordService,
            EnvNewestRecordService envNewestRecordService,
            EnvThresholdService envThresholdService,
            EnvAlarmService envAlarmService,
            EnvDeviceService envDeviceService,
            AiCameraService aiCameraService,
            AiAlarmTypeLevelService aiAlarmTypeLevelService,
            AiAlarmService aiAlarmService,
            EngTowerBaseService engTowerBaseService,
            EngTowerRealService engTowerRealService,
            EngTowerWorkService engTowerWorkService,
            EngTowerNewestService engTowerNewestService,
            EngTowerDriverService engTowerDriverService,
            EngHoistBaseService engHoistBaseService,
            EngHoistRealService engHoistRealService,
            EngHoistWorkService engHoistWorkService,
            EngHoistNewestService engHoistNewestService,
            EngHoistDriverService engHoistDriverService,
            EngUnloadingBaseService engUnloadingBaseService,
            EngUnloadingRealService engUnloadingRealService,
            EngUnloadingNewestService engUnloadingNewestService,
            EngTowerAlarmService engTowerAlarmService,
            EngHoistAlarmService engHoistAlarmService,
            EngUnloadingAlarmService engUnloadingAlarmService,
            HazFixedDeviceService hazFixedAreaService,
            HazFixedRealService hazFixedRealService,
            HazFixedNewestService hazFixedNewestService,
            HazFixedAlarmService hazFixedAlarmService,
            TraceHelmetNewestRecordService traceHelmetNewestRecordService,
            TraceHelmetHistoryRecordService traceHelmetHistoryRecordService,
            TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService,
            TraceHelmetDeviceService traceHelmetDeviceService,
            TraceHelmetThresholdService traceHelmetThresholdService,
            TraceHelmetVirtualFenceService traceHelmetVirtualFenceService,
            TraceHelmetVirtualFenceDeviceRefService traceHelmetVirtualFenceDeviceRefService,
            MessageAlarmCarouselService messageAlarmCarouselService,
            LaborPersonService laborPersonService,
            SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService,
            AiTextService aiTextService,
            ProjectConfig projectConfig,
            OssFileUtils ossFileUtils) {
        this.vehicleService = vehicleService;
        this.textService = textService;
        this.personService = personService;
        this.envHistoryRecordService = envHistoryRecordService;
        this.envNewestRecordService = envNewestRecordService;
        this.envThresholdService = envThresholdService;
        this.envAlarmService = envAlarmService;
        this.envDeviceService = envDeviceService;
        this.aiCameraService = aiCameraService;
        this.aiAlarmTypeLevelService = aiAlarmTypeLevelService;
        this.aiAlarmService = aiAlarmService;
        this.engTowerBaseService = engTowerBaseService;
        this.engTowerRealService = engTowerRealService;
        this.engTowerWorkService = engTowerWorkService;
        this.engTowerNewestService = engTowerNewestService;
        this.engTowerDriverService = engTowerDriverService;
        this.engHoistBaseService = engHoistBaseService;
        this.engHoistRealService = engHoistRealService;
        this.engHoistWorkService = engHoistWorkService;
        this.engHoistNewestService = engHoistNewestService;
        this.engHoistDriverService = engHoistDriverService;
        this.engUnloadingBaseService = engUnloadingBaseService;
        this.engUnloadingRealService = engUnloadingRealService;
        this.engUnloadingNewestService = engUnloadingNewestService;
        this.engTowerAlarmService = engTowerAlarmService;
        this.engHoistAlarmService = engHoistAlarmService;
        this.engUnloadingAlarmService = engUnloadingAlarmService;
        this.hazFixedAreaService = hazFixedAreaService;
        this.hazFixedRealService = hazFixedRealService;
        this.hazFixedNewestService = hazFixedNewestService;
        this.hazFixedAlarmService = hazFixedAlarmService;
        this.traceHelmetNewestRecordService = traceHelmetNewestRecordService;
        this.traceHelmetHistoryRecordService = traceHelmetHistoryRecordService;
        this.traceHelmetAlarmHistoryService = traceHelmetAlarmHistoryService;
        this.traceHelmetDeviceService = traceHelmetDeviceService;
        this.traceHelmetThresholdService = traceHelmetThresholdService;
        this.traceHelmetVirtualFenceService = traceHelmetVirtualFenceService;
        this.traceHelmetVirtualFenceDeviceRefService = traceHelmetVirtualFenceDeviceRefService;
        this.messageAlarmCarouselService = messageAlarmCarouselService;
        this.laborPersonService = laborPersonService;
        this.safetyBodyCameraFileHistoryService = safetyBodyCameraFileHistoryService;
        this.aiTextService = aiTextService;
        this.projectConfig = projectConfig;
        this.ossFileUtils = ossFileUtils;
    }

    /**
     * Parses the body twice, as raw data and as a view object that TransformUtils turns into an AI
     * alarm, then enriches the alarm from the camera registry, uploads the decoded image, and
     * saves the alarm plus one carousel entry. A push for an unknown camera is skipped without
     * error and still answers ok.
     */
    @PostMapping("/aiAlarm")
    public R subscribe(@RequestBody JSONObject jsonObject) {
        // Declared outside the try so the finally block can tell whether parsing got that far; it
        // stays null when the first parse throws, and then no raw copy is saved.
        AiTextData aiTextData = null;
        try {
            aiTextData = JSONObject.parseObject(jsonObject.toJSONString(), AiTextData.class);
            AiTextVo parse = JSONObject.parseObject(jsonObject.toJSONString(), AiTextVo.class);
            AiAlarm aiAlarm = TransformUtils.AiTextToAiAlarm(parse);
            // Looks the camera up by the id carried in the push; a null result skips all
            // persistence except the raw copy in finally, and the method still answers ok.
            AiCameraVo byId = aiCameraService.getInfoByCameraId(aiAlarm.getCameraId());
            if (byId != null) {
                aiAlarm.setCameraName(byId.getName());
                aiAlarm.setProjectId(byId.getProjectId());
                aiAlarm.setAreaName(byId.getAreaName());
                aiAlarm.setCameraCode(byId.getCode());
                // An empty image string ends the request with no before anything is saved; the
                // finally block still stores the raw message.
                if (aiAlarm.getImgBase64().isEmpty()) {
                    return R.no();
                }
                // Decodes the base64 image into bytes and uploads it under the file/ai/ prefix;
                // invalid base64 makes the decoder throw IllegalArgumentException, which lands in
                // the catch and returns the error message.
                String[] strings = ossFileUtils.fileUpload(new ByteArrayInputStream(Base64.getDecoder().decode(aiAlarm.getImgBase64())), "file/ai/");
                aiAlarm.setLocalhostImgUrl(strings[0]);
                // The image data is dropped after upload so the saved alarm row keeps only the
                // uploaded URL, not the image bytes.
                aiAlarm.setImgBase64(null);
                // Saving first lets the carousel below copy the alarm's id; building the carousel
                // before this call would leave alarmId unset.
                aiAlarmService.save(aiAlarm);

                // The carousel row mirrors the alarm with device type 3, state 1 and readState 0,
                // using the camera code as serial and the camera name as device name.
                MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                messageAlarmCarousel.setDeviceType(3);
                messageAlarmCarousel.setState(1);
                messageAlarmCarousel.setAlarmId(aiAlarm.getId());
                messageAlarmCarousel.setLevel(aiAlarm.getAlarmLevel());
                messageAlarmCarousel.setTypeId(aiAlarm.getTypeId());
                messageAlarmCarousel.setTime(aiAlarm.getAlarmTime());
                messageAlarmCarousel.setDeviceSn(aiAlarm.getCameraCode());
                messageAlarmCarousel.setDeviceName(aiAlarm.getCameraName());
                messageAlarmCarousel.setProjectId(aiAlarm.getProjectId());
                messageAlarmCarousel.setReadState(0);

                messageAlarmCarouselService.save(messageAlarmCarousel);
            }
        } catch (Exception e) {
            System.out.println("+------------------------------------+");
            e.printStackTrace();
            return R.no().message("接收消息异常！");
        }finally {
            // Runs on every exit path, including the early no return and the catch branch, as long
            // as the first parse succeeded.
            if (aiTextData!=null){
                // 保存原始消息（去掉图片数据）
                jsonObject.put("srcpic_base64",null);
                jsonObject.put("pic_base64",null);
                // The request object itself was mutated above; the stored row gets a null id so
                // one is generated, the trimmed JSON, and the server receipt time.
                AiText insert = new AiText(null, jsonObject.toJSONString(),new Date());
                aiTextService.save(insert);
            }
        }

        return R.ok();
    }


    /**
     * 人员考勤推送
     * 输入参数:AccessPersonRecordDto
     * 返回:R
     */
    @PostMapping(value = "personRecord", name = "接受人员打卡数据")
    public R personRecord(@RequestBody AccessPersonRecordDto personRecord) {
        // A null body or a missing ID card number becomes INPUT_NULL_ERROR; a CustomException
        // thrown by the service is also mapped through R.Err, while any other exception propagates
        // out of the handler.
        try {
            if (personRecord == null || personRecord.getIdcard() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            personService.personRecord(personRecord);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok();
    }

    /**
     * 车辆进出推送数据
     * 输入参数:EngVehicleRecordDto
     * 返回:R
     */
    @PostMapping(value = "vehicleRecord", name = "接受车辆进出数据")
    public R personRecord(@RequestBody EngVehicleRecordDto vehicleRecord) {
        // Same contract as attendance, keyed on the plate number: null body or null plate gives
        // INPUT_NULL_ERROR, and service CustomExceptions are mapped to an error reply.
        try {
            if (vehicleRecord == null || vehicleRecord.getPlateNo() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            vehicleService.vehicleRecord(vehicleRecord);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.ok();
    }


// ##################塔吊##########################################################

    /**
     * 接受塔吊基础信息推送
     */
    @PostMapping(value = "/tower/base", name = "接受塔吊基础信息推送数据")
    public R towerBase(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_tower_base", o.toJSONString());

        // Overwrites the registered crane's base row from the push and never inserts, so a serial
        // with no row in in/out state 1 changes nothing.
        EngTowerBase e = JSONObject.parseObject(o.toJSONString(), EngTowerBase.class);
        if (e != null) {
            // Clearing id, project and device name keeps those columns as registered, since
            // MyBatis-Plus skips null fields under its default update strategy; a push can neither
            // move a crane to another project nor rename it.
            e.setId(null);
            e.setProjectId(null);
            e.setDeviceName(null);
            // Matches by serial and in/out state 1, so every row meeting both conditions is
            // updated, not just one.
            engTowerBaseService.update(e,
                    Wrappers.<EngTowerBase>lambdaUpdate().
                            eq(EngTowerBase::getDeviceSn, e.getDeviceSn()).
                            eq(EngTowerBase::getInOutState, 1));
        }
        // The reply reports only whether the raw text was stored; a missing device or failed
        // update does not change it.
        return b ? R.ok() : R.no();
    }

    /**
     * 接受塔吊实时信息推送
     */
    @PostMapping(value = "/tower/real", name = "接受塔吊实时运行信息推送数据")
    public R towerReal(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_tower_real", o.toJSONString());

        // Real-time rows are kept only for cranes that are registered and in service; the first
        // matching base row supplies the project id.
        EngTowerReal ehr = JSONObject.parseObject(o.toJSONString(), EngTowerReal.class);
        if (ehr != null) {
            List<EngTowerBase> list = engTowerBaseService.list(
                    Wrappers.<EngTowerBase>lambdaQuery()
                            .eq(EngTowerBase::getDeviceSn, ehr.getDeviceSn())
                            .eq(EngTowerBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngTowerBase engTowerBase = list.get(0);
                // The id is cleared so save inserts a new history row even if the payload carried
                // an id.
                ehr.setId(null);
                ehr.setProjectId(engTowerBase.getProjectId());
                engTowerRealService.save(ehr);
                // The newest table holds one row per serial: saveOrUpdate first updates by serial
                // and falls back to saving when no row matched, so the first push inserts and
                // later pushes overwrite.
                EngTowerNewest engTowerNewest = TransformUtils.convertJSON(ehr, EngTowerNewest.class);
                engTowerNewestService.saveOrUpdate(engTowerNewest, Wrappers.<EngTowerNewest>lambdaUpdate().eq(EngTowerNewest::getDeviceSn, ehr.getDeviceSn()));

            }

        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受塔吊报警信息推送
     */
    @PostMapping(value = "/tower/alarm", name = "接受塔吊报警信息推送数据")
    public R towerAlarm(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_tower_alarm", o.toJSONString());

        EngTowerAlarmDto dto = JSONObject.parseObject(o.toJSONString(), EngTowerAlarmDto.class);
        if (dto != null) {
            // acceptTime records the server receipt time, separate from the crane's own alarm time
            // used later for the carousel.
            dto.setAcceptTime(new Date());
            List<EngTowerBase> list = engTowerBaseService.list(
                    Wrappers.<EngTowerBase>lambdaQuery()
                            .eq(EngTowerBase::getDeviceSn, dto.getDeviceSn())
                            .eq(EngTowerBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngTowerBase engTowerBase = list.get(0);
                dto.setId(null);
                dto.setState(1);
                dto.setProjectId(engTowerBase.getProjectId());

                // The reason code picks the measured value, level and alarm type; codes beginning
                // with 1 give level 2 and their counterparts beginning with 2 give level 1. 12/22
                // weight type 4, 13/23 torque type 7, 14/24 tilt type 6, 15/25 wind type 5,
                // 101/201 range type 2, 102/202 height type 1, 103/203 rotation type 3. For
                // example 23 stores the torque percentage as text with level 1 and type 7.
                switch (dto.getCraneAlarmReason()) {
                    case 12: {
                        dto.setValue(dto.getCraneWeight().toString());
                        dto.setLevel(2);
                        dto.setTypeId(4L);
                        break;
                    }
                    case 13: {
                        dto.setValue(dto.getCraneTorquePercentage().toString());
                        dto.setLevel(2);
                        dto.setTypeId(7L);
                        break;
                    }
                    case 14: {
                        dto.setValue(dto.getCraneTiltAngle().toString());
                        dto.setLevel(2);
                        dto.setTypeId(6L);
                        break;
                    }
                    case 15: {
                        dto.setValue(dto.getCraneWindSpeed().toString());
                        dto.setLevel(2);
                        dto.setTypeId(5L);
                        break;
                    }
                    case 22: {
                        dto.setValue(dto.getCraneWeight().toString());
                        dto.setLevel(1);
                        dto.setTypeId(4L);
                        break;
                    }
                    case 23: {
                        dto.setValue(dto.getCraneTorquePercentage().toString());
                        dto.setLevel(1);
                        dto.setTypeId(7L);
                        break;
                    }
                    case 24: {
                        dto.setValue(dto.getCraneTiltAngle().toString());
                        dto.setLevel(1);
                        dto.setTypeId(6L);
                        break;
                    }
                    case 25: {
                        dto.setValue(dto.getCraneWindSpeed().toString());
                        dto.setLevel(1);
                        dto.setTypeId(5L);
                        break;
                    }
                    case 101: {
                        dto.setValue(dto.getCraneRange().toString());
                        dto.setLevel(2);
                        dto.setTypeId(2L);
                        break;
                    }
                    case 102: {
                        dto.setValue(dto.getCraneHeight().toString());
                        dto.setLevel(2);
                        dto.setTypeId(1L);
                        break;
                    }
                    case 103: {
                        dto.setValue(dto.getCraneRotation().toString());
                        dto.setLevel(2);
                        dto.setTypeId(3L);
                        break;
                    }
                    case 201: {
                        dto.setValue(dto.getCraneRange().toString());
                        dto.setLevel(1);
                        dto.setTypeId(2L);
                        break;
                    }
                    case 202: {
                        dto.setValue(dto.getCraneHeight().toString());
                        dto.setLevel(1);
                        dto.setTypeId(1L);
                        break;
                    }
                    case 203: {
                        dto.setValue(dto.getCraneRotation().toString());
                        dto.setLevel(1);
                        dto.setTypeId(3L);
                        break;
                    }
                    // Codes 111 to 114 share type 8 at level 2 and set no value; 211 to 214 below
                    // are the level 1 counterparts.
                    case 111:
                    case 112:
                    case 113:
                    case 114: {
                        dto.setLevel(2);
                        dto.setTypeId(8L);
                        break;
                    }
                    case 211:
                    case 212:
                    case 213:
                    case 214: {
                        dto.setLevel(1);
                        dto.setTypeId(8L);
                        break;
                    }
                    // Any other code leaves level and type as parsed from the payload, so unless
                    // the push supplied both, the check below skips saving.
                    default: {

                    }
                }
                // Only classified alarms reach the alarm table and carousel; the saved id is
                // copied into the carousel row, so the save must come first.
                if (dto.getLevel() != null && dto.getTypeId() != null) {
                    engTowerAlarmService.save(dto);

                    MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                    // Device type 5 tags crane alarms in the carousel; the time is the crane's own
                    // alarm time rather than acceptTime.
                    messageAlarmCarousel.setDeviceType(5);
                    messageAlarmCarousel.setState(1);
                    messageAlarmCarousel.setAlarmId(dto.getId());
                    messageAlarmCarousel.setLevel(dto.getLevel());
                    messageAlarmCarousel.setTypeId(dto.getTypeId());
                    messageAlarmCarousel.setTime(dto.getCraneTime());
                    messageAlarmCarousel.setDeviceSn(dto.getDeviceSn());
                    messageAlarmCarousel.setDeviceName(dto.getDeviceName());
                    messageAlarmCarousel.setProjectId(dto.getProjectId());
                    messageAlarmCarousel.setReadState(0);

                    messageAlarmCarouselService.save(messageAlarmCarousel);
                }
            }
        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受塔吊工作循环信息推送
     */
    @PostMapping(value = "/tower/work", name = "接受塔吊工作循环信息推送数据")
    public R towerWork(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_tower_work", o.toJSONString());
        // Work cycle records are saved only for an in-service crane, with the id cleared and the
        // crane's project id stamped; nothing else is updated.
        EngTowerWork engTowerWork = JSONObject.parseObject(o.toJSONString(), EngTowerWork.class);
        if (engTowerWork != null) {
            List<EngTowerBase> list = engTowerBaseService.list(
                    Wrappers.<EngTowerBase>lambdaQuery()
                            .eq(EngTowerBase::getDeviceSn, engTowerWork.getDeviceSn())
                            .eq(EngTowerBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngTowerBase engTowerBase = list.get(0);
                engTowerWork.setId(null);
                engTowerWork.setProjectId(engTowerBase.getProjectId());
                engTowerWorkService.save(engTowerWork);
            }
        }


        return b ? R.ok() : R.no();
    }

    /**
     * 接受塔吊司机信息推送
     */
    @PostMapping(value = "/tower/driver", name = "接受塔吊司机信息推送数据")
    public R towerDriver(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_tower_driver", o.toJSONString());
        // A driver push updates both the crane's base row and the driver table, but only when the
        // ID card matches a known person; an unknown card saves nothing beyond the raw text.
        EngTowerDriver engTowerDriver = JSONObject.parseObject(o.toJSONString(), EngTowerDriver.class);
        if (engTowerDriver != null) {
            List<EngTowerBase> list = engTowerBaseService.list(
                    Wrappers.<EngTowerBase>lambdaQuery()
                            .eq(EngTowerBase::getDeviceSn, engTowerDriver.getDeviceSn())
                            .eq(EngTowerBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngTowerBase engTowerBase = list.get(0);
                // The project id is set before the person lookup but is only persisted if the
                // person is found.
                engTowerDriver.setProjectId(engTowerBase.getProjectId());

                // Details from the labor registry, not the pushed names, fill the driver fields,
                // so base and driver rows agree with that registry.
                LaborPersonPageVo person = personService.getInfoByIdCard(engTowerDriver.getIdCardNo());
                if (person != null) {
                    engTowerBase.setPersonId(person.getId());
                    engTowerBase.setUnitId(person.getUnitId());
                    engTowerBase.setUnitName(person.getUnitName());
                    engTowerBase.setDriverName(person.getName());
                    engTowerBase.setPhone(person.getTel());
                    engTowerBase.setIdCard(person.getIdCard());
                    // Writes the fetched base row back by id with the new driver fields, so the
                    // crane's current driver is replaced on every matched push.
                    engTowerBaseService.updateById(engTowerBase);

                    engTowerDriver.setPersonId(person.getId());
                    engTowerDriver.setDepartmentName(person.getDepartmentName());
                    engTowerDriver.setUnitName(person.getUnitName());
                    engTowerDriver.setDriverName(person.getName());
                    engTowerDriver.setPhone(person.getTel());

                    // Inserted as a driver row carrying the crane's project and the person's
                    // details.
                    engTowerDriverService.save(engTowerDriver);
                }
            }
        }


        return b ? R.ok() : R.no();
    }


// ##################升降机##########################################################

    /**
     * 接受升降机基础信息推送
     */
    @PostMapping(value = "/hoist/base", name = "接受升降机基础信息推送数据")
    public R hoistBase(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_hoist_base", o.toJSONString());

        // Same pattern as the crane base push: only non-null pushed fields overwrite base rows
        // whose serial matches and whose in/out state is 1, with id, project and device name
        // nulled so they keep their registered values.
        EngHoistBase e = JSONObject.parseObject(o.toJSONString(), EngHoistBase.class);
        if (e != null) {
            e.setId(null);
            e.setProjectId(null);
            e.setDeviceName(null);

            engHoistBaseService.update(e,
                    Wrappers.<EngHoistBase>lambdaUpdate().
                            eq(EngHoistBase::getDeviceSn, e.getDeviceSn()).
                            eq(EngHoistBase::getInOutState, 1));
        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受升降机实时信息推送
     */
    @PostMapping(value = "/hoist/real", name = "接受升降机实时运行信息推送数据")
    public R hoistReal(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_hoist_real", o.toJSONString());

        // Mirrors the crane real-time flow: a history row inserted with the hoist's project id,
        // then the per-serial newest row updated or inserted.
        EngHoistReal ehr = JSONObject.parseObject(o.toJSONString(), EngHoistReal.class);
        if (ehr != null) {
            List<EngHoistBase> list = engHoistBaseService.list(
                    Wrappers.<EngHoistBase>lambdaQuery()
                            .eq(EngHoistBase::getDeviceSn, ehr.getDeviceSn())
                            .eq(EngHoistBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngHoistBase engHoistBase = list.get(0);
                ehr.setId(null);
                ehr.setProjectId(engHoistBase.getProjectId());
                engHoistRealService.save(ehr);
                EngHoistNewest engHoistNewest = TransformUtils.convertJSON(ehr, EngHoistNewest.class);
                engHoistNewestService.saveOrUpdate(engHoistNewest, Wrappers.<EngHoistNewest>lambdaUpdate().eq(EngHoistNewest::getDeviceSn, ehr.getDeviceSn()));

            }

        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受升降机报警信息推送
     */
    @PostMapping(value = "/hoist/alarm", name = "接受升降机报警信息推送数据")
    public R hoistAlarm(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_hoist_alarm", o.toJSONString());
        // One push can carry several alarm flags; each raised flag becomes its own alarm row, so
        // the list built below holds between zero and seven entries.
        EngHoistAlarmDto e = JSONObject.parseObject(o.toJSONString(), EngHoistAlarmDto.class);
        if (e != null) {
            // acceptTime, state and the project id are set on the DTO before cloning, so every
            // derived alarm inherits them.
            e.setAcceptTime(new Date());
            e.setState(1);

            List<EngHoistBase> list = engHoistBaseService.list(
                    Wrappers.<EngHoistBase>lambdaQuery()
                            .eq(EngHoistBase::getDeviceSn, e.getDeviceSn())
                            .eq(EngHoistBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngHoistBase engHoistBase = list.get(0);
                e.setProjectId(engHoistBase.getProjectId());

                List<EngHoistAlarm> alarms = new ArrayList<>();
                // 前门锁
                if (e.getFrontDoorLock() != null && e.getFrontDoorLock() == 1) {
                    // Each alarm is a fresh copy made by serialising the DTO to JSON and parsing
                    // it as an alarm, so fields with matching names carry over and alarms share no
                    // state; the id is then cleared so each insert gets its own.
                    EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                    alarm.setId(null);
                    // A door lock flag of 1 yields a level 2 alarm, type 5 for the front door and
                    // type 6 for the rear.
                    alarm.setLevel(2);
                    alarm.setTypeId(5L);
                    alarms.add(alarm);
                }
                // 后门锁
                if (e.getAfterDoorLock() != null && e.getAfterDoorLock() == 1) {
                    EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                    alarm.setId(null);
                    alarm.setLevel(2);
                    alarm.setTypeId(6L);
                    alarms.add(alarm);
                }
                // 载重
                if (e.getWeightAlarm() != null) {
                    // Status 1 maps to level 1 and status 2 to level 2; other statuses add
                    // nothing. Weight uses type 1, height 2, people 3, tilt 4 and speed 7. For
                    // example weightAlarm 2 with tiltAlarm 1 yields two rows: type 1 level 2 and
                    // type 4 level 1.
                    switch (e.getWeightAlarm()) {
                        case 1: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            // The triggering reading is stored as text alongside the alarm.
                            alarm.setValue(e.getWeight().toString());
                            alarm.setLevel(1);
                            alarm.setTypeId(1L);
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getWeight().toString());
                            alarm.setLevel(2);
                            alarm.setTypeId(1L);
                            alarms.add(alarm);
                        }
                    }
                }
                // 高度
                if (e.getHeightAlarm() != null) {
                    switch (e.getHeightAlarm()) {
                        case 1: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getHeight().toString());
                            alarm.setLevel(1);
                            alarm.setTypeId(2L);
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getHeight().toString());
                            alarm.setLevel(2);
                            alarm.setTypeId(2L);
                            alarms.add(alarm);
                        }
                    }
                }
                // 速度
                if (e.getSpeedAlarm() != null) {
                    switch (e.getSpeedAlarm()) {
                        case 1: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getSpeed().toString());
                            alarm.setLevel(1);
                            alarm.setTypeId(7L);
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getSpeed().toString());
                            alarm.setLevel(2);
                            alarm.setTypeId(7L);
                            alarms.add(alarm);
                        }
                    }
                }
                // 人数
                if (e.getPeopleAlarm() != null) {
                    switch (e.getPeopleAlarm()) {
                        case 1: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getPeopleNum().toString());
                            alarm.setLevel(1);
                            alarm.setTypeId(3L);
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue(e.getPeopleNum().toString());
                            alarm.setLevel(2);
                            alarm.setTypeId(3L);
                            alarms.add(alarm);
                        }
                    }
                }

                // 倾斜
                if (e.getTiltAlarm() != null) {
                    switch (e.getTiltAlarm()) {
                        case 1: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            // Tilt stores both axes in a single text value, labelled X and Y.
                            alarm.setValue("倾角X:"+ e.getRealTimeGradient1() + ",倾角Y:"+e.getRealTimeGradient2());
                            alarm.setLevel(1);
                            alarm.setTypeId(4L);
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngHoistAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(e), EngHoistAlarm.class);
                            alarm.setId(null);
                            alarm.setValue("倾角X:"+ e.getRealTimeGradient1() + ",倾角Y:"+e.getRealTimeGradient2());
                            alarm.setLevel(2);
                            alarm.setTypeId(4L);
                            alarms.add(alarm);
                        }
                    }
                }

                // Saved before the carousel rows are built so each entry can copy its alarm's
                // generated id.
                engHoistAlarmService.saveBatch(alarms);

                List<MessageAlarmCarousel> carousels = new ArrayList<>();
                for (EngHoistAlarm hoistAlarm : alarms) {
                    MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                    // Device type 6 tags hoist alarms; the time is the hoist's own timestamp
                    // carried over by the JSON copy.
                    messageAlarmCarousel.setDeviceType(6);
                    messageAlarmCarousel.setState(1);
                    messageAlarmCarousel.setAlarmId(hoistAlarm.getId());
                    messageAlarmCarousel.setLevel(hoistAlarm.getLevel());
                    messageAlarmCarousel.setTypeId(hoistAlarm.getTypeId());
                    messageAlarmCarousel.setTime(hoistAlarm.getHoistTime());
                    messageAlarmCarousel.setDeviceSn(hoistAlarm.getDeviceSn());
                    messageAlarmCarousel.setDeviceName(hoistAlarm.getDeviceName());
                    messageAlarmCarousel.setProjectId(hoistAlarm.getProjectId());
                    messageAlarmCarousel.setReadState(0);

                    carousels.add(messageAlarmCarousel);
                }
                messageAlarmCarouselService.saveBatch(carousels);
            }
        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受升降机工作循环信息推送
     */
    @PostMapping(value = "/hoist/work", name = "接受升降机工作循环信息推送数据")
    public R hoistWork(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_hoist_work", o.toJSONString());
        // The base row is matched by serial alone, with no in/out state filter, and the first
        // match supplies the project id.
        EngHoistWork engHoistWork = JSONObject.parseObject(o.toJSONString(), EngHoistWork.class);
        if (engHoistWork != null) {
            List<EngHoistBase> list = engHoistBaseService.list(
                    Wrappers.<EngHoistBase>lambdaQuery().eq(EngHoistBase::getDeviceSn, engHoistWork.getDeviceSn()));
            if (list != null && !list.isEmpty()) {
                EngHoistBase engHoistBase = list.get(0);
                engHoistWork.setId(null);
                engHoistWork.setProjectId(engHoistBase.getProjectId());
                engHoistWorkService.save(engHoistWork);
            }
        }


        return b ? R.ok() : R.no();
    }

    /**
     * 接受升降机司机信息推送
     */
    @PostMapping(value = "/hoist/driver", name = "接受升降机司机信息推送数据")
    public R hoistDriver(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_hoist_driver", o.toJSONString());
        // Same flow as the crane driver push: a known ID card updates the hoist's base row and
        // inserts a driver row, while an unknown card or unregistered serial saves only the raw
        // text.
        EngHoistDriver engHoistDriver = JSONObject.parseObject(o.toJSONString(), EngHoistDriver.class);
        if (engHoistDriver != null) {
            List<EngHoistBase> list = engHoistBaseService.list(
                    Wrappers.<EngHoistBase>lambdaQuery()
                            .eq(EngHoistBase::getDeviceSn, engHoistDriver.getDeviceSn())
                            .eq(EngHoistBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngHoistBase engHoistBase = list.get(0);
                engHoistDriver.setProjectId(engHoistBase.getProjectId());

                LaborPersonPageVo person = personService.getInfoByIdCard(engHoistDriver.getIdCardNo());
                if (person != null) {
                    engHoistBase.setPersonId(person.getId());
                    engHoistBase.setUnitId(person.getUnitId());
                    engHoistBase.setUnitName(person.getUnitName());
                    engHoistBase.setDriverName(person.getName());
                    engHoistBase.setPhone(person.getTel());
                    engHoistBase.setIdCard(person.getIdCard());
                    engHoistBaseService.updateById(engHoistBase);

                    engHoistDriver.setPersonId(person.getId());
                    engHoistDriver.setDepartmentName(person.getDepartmentName());
                    engHoistDriver.setUnitName(person.getUnitName());
                    engHoistDriver.setDriverName(person.getName());
                    engHoistDriver.setPhone(person.getTel());

                    engHoistDriverService.save(engHoistDriver);
                }
            }

        }

        return b ? R.ok() : R.no();
    }

// ##################环境##########################################################

    /**
     * 接受环境基础信息推送
     */
    @PostMapping(value = "/dust/base", name = "接受环境基础信息推送数据")
    public R envBase(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_env_base", o.toJSONString());
        // Environment base rows are matched by devid rather than a serial field, again limited to
        // in/out state 1; device name, project and id are nulled so they stay as registered.
        EnvDevice e = JSONObject.parseObject(o.toJSONString(), EnvDevice.class);
        if (e != null) {
            e.setId(null);
            e.setProjectId(null);
            e.setDevName(null);

            envDeviceService.update(e,
                    Wrappers.<EnvDevice>lambdaUpdate()
                            .eq(EnvDevice::getDevid, e.getDevid())
                            .eq(EnvDevice::getInOutState, 1));
        }

        return b ? R.ok() : R.no();
    }

    /**
     * 接受环境实时信息推送
     */
    @PostMapping(value = "/dust/real", name = "接受环境实时运行信息推送数据")
    public R envReal(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_env_real", o.toJSONString());
        AccessEnvData ead = JSONObject.parseObject(o.toJSONString(), AccessEnvData.class);

        // Every in-service device with this devid is marked state 1 and written back; the first
        // one supplies the project id and name used for the history row.
        List<EnvDevice> eds = envDeviceService.list(Wrappers.<EnvDevice>lambdaQuery()
                .eq(EnvDevice::getDevid, ead.getDeviceSn())
                .eq(EnvDevice::getInOutState, 1));

        if (eds != null && !eds.isEmpty()) {
            eds.forEach(
                    envDevice -> {
                        envDevice.setState(1);
                    }
            );
            envDeviceService.updateBatchById(eds);
            EnvDevice envDevice = eds.get(0);
            Long projectId = envDevice.getProjectId();
            // 保存到历史记录表中
            EnvHistoryRecord ehr = new EnvHistoryRecord();
            // Pushed fields are renamed into history columns: noise goes to zs, temperature to
            // tmp, humidity to rh, wind speed to ws, wind direction to wd and pressure to pa;
            // timer holds the device time and acceptTime the receipt time.
            ehr.setAcceptTime(new Date());
            ehr.setDevid(ead.getDeviceSn());
            ehr.setDevName(envDevice.getDevName());
            ehr.setTimer(ead.getTime());

            ehr.setPm25(ead.getPm25());
            ehr.setPm10(ead.getPm10());
            ehr.setZs(ead.getNoise());
            ehr.setTmp(ead.getTemperature());
            ehr.setRh(ead.getHumidity());
            ehr.setWs(ead.getWindSpeed());
            ehr.setWd(ead.getWindDirection());
            ehr.setTsp(ead.getTsp());
            ehr.setPa(ead.getPressure());
            ehr.setProjectId(projectId);
            envHistoryRecordService.save(ehr);

            // 保存或修改到现在列表中
            EnvNewestRecord enr = TransformUtils.convertJSON(ehr, EnvNewestRecord.class);
            // The newest row is keyed by devid: updated when one exists, otherwise saved, so each
            // device keeps a single current reading.
            envNewestRecordService.saveOrUpdate(enr, Wrappers.<EnvNewestRecord>lambdaUpdate()
                    .eq(EnvNewestRecord::getDevid, enr.getDevid()));

            // 判断是否报警
            String nowTime = DateUtils.HMS.format(new Date());
            // Thresholds apply when they belong to the device's project, are in force at the
            // current time of day, and either list today's weekday or name today's date.
            int week = DateUtils.getWeek();
            // MyBatis-Plus like wraps the weekday in wildcards, so a week value of 3 matches a
            // stored string such as 1,3,5; the time window compares formatted strings, requiring
            // start at or before now and end at or after it.
            List<EnvThreshold> ths = envThresholdService.list(Wrappers.<EnvThreshold>lambdaQuery()
                    .eq(EnvThreshold::getProjectId, projectId)
                    .and(w -> w.like(EnvThreshold::getWeek, week).or()
                            .eq(EnvThreshold::getDate, DateUtils.YMD.format(new Date())))
                    .le(EnvThreshold::getStartTime, nowTime)
                    .ge(EnvThreshold::getEndTime, nowTime));
            List<EnvAlarm> alarms = new ArrayList<>();

            // Each threshold type checks one reading: 1 pm25, 2 pm10, 3 tsp, 4 temperature, 5
            // noise, 6 wind speed, 7 wind direction, 8 humidity, 9 pressure; other types are
            // ignored. The alarm limit is tried before the warn limit, so one threshold yields at
            // most one alarm. For example PM2.5 at 80 with warn 75 and alarm 115 produces a level
            // 1 alarm carrying 80.
            for (EnvThreshold th : ths) {
                switch (th.getTypeId().toString()) {
                    case "1":
                        // Declared in the first case and reused by the later ones, since all cases
                        // share one switch scope; each case resets it to null before testing.
                        EnvAlarm envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getPm25() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getPm25());
                        } else if (th.getWarnValue() != null && ehr.getPm25() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getPm25());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "2":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getPm10() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getPm10());
                        } else if (th.getWarnValue() != null && ehr.getPm10() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getPm10());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "3":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getTsp() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getTsp());
                        } else if (th.getWarnValue() != null && ehr.getTsp() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getTsp());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "4":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getTmp() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getTmp());
                        } else if (th.getWarnValue() != null && ehr.getTmp() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getTmp());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "5":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getZs() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getZs());
                        } else if (th.getWarnValue() != null && ehr.getZs() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getZs());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "6":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getWs() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getWs());
                        } else if (th.getWarnValue() != null && ehr.getWs() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getWs());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "7":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getWd() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getWd());
                        } else if (th.getWarnValue() != null && ehr.getWd() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getWd());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "8":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getRh() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getRh());
                        } else if (th.getWarnValue() != null && ehr.getRh() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getRh());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    case "9":
                        envAlarm = null;
                        if (th.getAlarmValue() != null && ehr.getPa() >= th.getAlarmValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 2, ehr.getPa());
                        } else if (th.getWarnValue() != null && ehr.getPa() >= th.getWarnValue()) {
                            envAlarm = new EnvAlarm(th, ehr, 1, ehr.getPa());
                        }
                        if (envAlarm != null) {
                            alarms.add(envAlarm);
                        }
                        break;
                    default:

                }
            }

            // Saved before the carousel loop so each alarm's id is available to copy.
            envAlarmService.saveBatch(alarms);

            List<MessageAlarmCarousel> carousels = new ArrayList<>();
            for (EnvAlarm alarm : alarms) {
                MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                // Device type 4 tags environment alarms; both serial and device name are filled
                // from devid, and the time is the device's reading time.
                messageAlarmCarousel.setDeviceType(4);
                messageAlarmCarousel.setState(1);
                messageAlarmCarousel.setAlarmId(alarm.getId());
                messageAlarmCarousel.setLevel(alarm.getLevel());
                messageAlarmCarousel.setTypeId(alarm.getTypeId());
                messageAlarmCarousel.setTime(alarm.getTimer());
                messageAlarmCarousel.setDeviceSn(alarm.getDevid());
                messageAlarmCarousel.setDeviceName(alarm.getDevid());
                messageAlarmCarousel.setProjectId(alarm.getProjectId());
                messageAlarmCarousel.setReadState(0);

                carousels.add(messageAlarmCarousel);
            }

            messageAlarmCarouselService.saveBatch(carousels);
        }

        return b ? R.ok() : R.no();
    }


    // ##################卸料平台##########################################################

    /**
     * 接受卸料基础信息推送
     */
    @PostMapping(value = "/unloading/base", name = "接受卸料基础信息推送数据")
    public R unloadingBase(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_unloading_base", o.toJSONString());

        // Same base-update pattern as the other devices: non-null pushed fields overwrite
        // in-service rows with this serial, while id, project and device name keep their
        // registered values.
        EngUnloadingBase e = JSONObject.parseObject(o.toJSONString(), EngUnloadingBase.class);
        if (e != null) {
            e.setId(null);
            e.setProjectId(null);
            e.setDeviceName(null);
            engUnloadingBaseService.update(e,
                    Wrappers.<EngUnloadingBase>lambdaUpdate().
                            eq(EngUnloadingBase::getDeviceSn, e.getDeviceSn()).
                            eq(EngUnloadingBase::getInOutState, 1));
        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受卸料实时信息推送
     */
    @PostMapping(value = "/unloading/real", name = "接受卸料实时运行信息推送数据")
    public R unloadingReal(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_unloading_real", o.toJSONString());

        // Saves the reading, refreshes the newest row, then derives alarms from three status
        // flags; alarms, the base row's alarm summary and carousel entries are written only when
        // at least one alarm exists.
        EngUnloadingReal ehr = JSONObject.parseObject(o.toJSONString(), EngUnloadingReal.class);
        if (ehr != null) {
            List<EngUnloadingBase> list = engUnloadingBaseService.list(
                    Wrappers.<EngUnloadingBase>lambdaQuery()
                            .eq(EngUnloadingBase::getDeviceSn, ehr.getDeviceSn())
                            .eq(EngUnloadingBase::getInOutState, 1));
            if (list != null && !list.isEmpty()) {
                EngUnloadingBase engUnloadingBase = list.get(0);
                ehr.setId(null);
                ehr.setProjectId(engUnloadingBase.getProjectId());
                engUnloadingRealService.save(ehr);
                EngUnloadingNewest engUnloadingNewest = TransformUtils.convertJSON(ehr, EngUnloadingNewest.class);
                engUnloadingNewestService.saveOrUpdate(engUnloadingNewest, Wrappers.<EngUnloadingNewest>lambdaUpdate().eq(EngUnloadingNewest::getDeviceSn, ehr.getDeviceSn()));

                List<EngUnloadingAlarm> alarms = new ArrayList<>();
                // A template holds the fields shared by every alarm from this reading, including
                // realId from the just-saved reading, which is why it is built after that save.
                EngUnloadingAlarm engUnloadingAlarm = new EngUnloadingAlarm();
                engUnloadingAlarm.setDeviceSn(ehr.getDeviceSn());
                engUnloadingAlarm.setDeviceName(ehr.getDeviceName());
                engUnloadingAlarm.setTimer(ehr.getTime());
                engUnloadingAlarm.setRealId(ehr.getId());
                engUnloadingAlarm.setAcceptTime(new Date());
                engUnloadingAlarm.setProjectId(ehr.getProjectId());
                engUnloadingAlarm.setState(1);
                // 载重
                if (ehr.getWeightStatus() != null) {
                    // Status 1 gives level 1 and status 2 gives level 2; weight is type 1 with the
                    // real load, X tilt type 2 and Y tilt type 3. Each alarm is a JSON copy of the
                    // template with its own level, type and value.
                    switch (ehr.getWeightStatus()) {
                        case 1: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(1);
                            alarm.setTypeId(1L);
                            alarm.setValue(ehr.getRealLoad().toString());
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(2);
                            alarm.setTypeId(1L);
                            alarm.setValue(ehr.getRealLoad().toString());
                            alarms.add(alarm);
                        }
                    }
                }
                // 横向倾斜
                if (ehr.getInclinationXStatus() != null) {
                    switch (ehr.getInclinationXStatus()) {
                        case 1: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(1);
                            alarm.setTypeId(2L);
                            alarm.setValue(ehr.getInclinationX().toString());
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(2);
                            alarm.setTypeId(2L);
                            alarm.setValue(ehr.getInclinationX().toString());
                            alarms.add(alarm);
                        }
                    }
                }
                // 纵向倾斜
                if (ehr.getInclinationYStatus() != null) {
                    switch (ehr.getInclinationYStatus()) {
                        case 1: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(1);
                            alarm.setTypeId(3L);
                            alarm.setValue(ehr.getInclinationY().toString());
                            alarms.add(alarm);
                            break;
                        }
                        case 2: {
                            EngUnloadingAlarm alarm = JSONObject.parseObject(JSONObject.toJSONString(engUnloadingAlarm), EngUnloadingAlarm.class);
                            alarm.setId(null);
                            alarm.setLevel(2);
                            alarm.setTypeId(3L);
                            alarm.setValue(ehr.getInclinationY().toString());
                            alarms.add(alarm);
                        }
                    }
                }
                if (!alarms.isEmpty()) {
                    engUnloadingAlarmService.saveBatch(alarms);

                    // The last alarm in the list, built in the order weight, X tilt, Y tilt,
                    // decides the base row's alarm time and level. For example weight status 2
                    // plus Y status 1 leaves the base at level 1.
                    EngUnloadingAlarm alarm = alarms.get(alarms.size() - 1);
                    // A fresh entity carrying only the id and the two alarm fields is used, so
                    // updateById changes just those columns under the default not-null update
                    // strategy.
                    EngUnloadingBase base = new EngUnloadingBase();
                    base.setId(engUnloadingBase.getId());
                    base.setAlarmTime(alarm.getTimer());
                    base.setAlarmLevel(alarm.getLevel());
                    engUnloadingBaseService.updateById(base);

                    List<MessageAlarmCarousel> carousels = new ArrayList<>();
                    for (EngUnloadingAlarm unloadingAlarm : alarms) {
                        MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                        // Device type 7 tags unloading platform alarms in the carousel.
                        messageAlarmCarousel.setDeviceType(7);
                        messageAlarmCarousel.setState(1);
                        messageAlarmCarousel.setAlarmId(unloadingAlarm.getId());
                        messageAlarmCarousel.setLevel(unloadingAlarm.getLevel());
                        messageAlarmCarousel.setTypeId(unloadingAlarm.getTypeId());
                        messageAlarmCarousel.setTime(unloadingAlarm.getTimer());
                        messageAlarmCarousel.setDeviceSn(unloadingAlarm.getDeviceSn());
                        messageAlarmCarousel.setDeviceName(unloadingAlarm.getDeviceName());
                        messageAlarmCarousel.setProjectId(unloadingAlarm.getProjectId());
                        messageAlarmCarousel.setReadState(0);

                        carousels.add(messageAlarmCarousel);
                    }
                    messageAlarmCarouselService.saveBatch(carousels);
                }
            }
        }
        return b ? R.ok() : R.no();
    }
    /*=================================安全带======================================*/
    @PostMapping(value = "/safetyBelt/real", name = "接受安全带推送实时数据")
    public R safetyBeltReal(@RequestBody JSONObject o) {

        // Safety belt pushes are only archived as raw text; no parsing or alarm logic runs.
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_safety_belt_real", o.toJSONString());
        return b ? R.ok() : R.no();
    }

    /*===================================星璇安全帽====================================*/

    /**
     * 接受星璇主动采集实时数据
     */
    @PostMapping(value = "/helmet/real", name = "接受星璇安全帽推送实时数据")
    public R helmetReal(@RequestBody JSONObject o) {
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_xingxuan_helmet_real", o.toJSONString());
        HelmetXingXuanRealDto dto;
        dto = JSONObject.parseObject(o.toJSONString(), HelmetXingXuanRealDto.class);
        // A fix with a missing or zero coordinate ends the request with ok after the raw text is
        // stored; no device, record or alarm is touched.
        if (dto.getLng() == null || dto.getLng() == 0 || dto.getLat() == null || dto.getLat() == 0) {
            return R.ok();
        }
        // The helmet's MAC is matched against device codes among in-service devices; an unknown
        // helmet saves nothing beyond the raw text.
        List<TraceHelmetDevice> list = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>lambdaQuery()
                .eq(TraceHelmetDevice::getDeviceCode, dto.getHatMac())
                .eq(TraceHelmetDevice::getInOutState, 1));
        List<TraceHelmetAlarmHistory> alarmHistories = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            TraceHelmetDevice device = list.get(0);
            // 当前时间
            Date date = new Date();
            // 根据项目id获取所有阈值
            List<TraceHelmetThreshold> thresholds = traceHelmetThresholdService.list(
                    Wrappers.<TraceHelmetThreshold>lambdaQuery().eq(TraceHelmetThreshold::getProjectId, device.getProjectId()));

            // 准备一个新的实时记录
            TraceHelmetNewestRecord newestRecord = new TraceHelmetNewestRecord();
            // The newest record is built first and is the source for every alarm field, the device
            // update and the later history copy.
            newestRecord.setDeviceCode(dto.getHatMac());
            newestRecord.setLat(dto.getLat());
            newestRecord.setLng(dto.getLng());
            newestRecord.setElectricity(dto.getBatteryLevel());
            newestRecord.setTemp(dto.getTemp());
            // The pushed timestamp is in seconds and is scaled to milliseconds for Date.
            newestRecord.setTestTime(new Date(dto.getTimestamp() * 1000));
            newestRecord.setReceiptTime(date);
            newestRecord.setProjectId(device.getProjectId());

            // 更新设备信息
            device.setElectricity(newestRecord.getElectricity());
            // The device row is changed in memory here and by each alarm check, then written once
            // by updateById after all checks.
            device.setState(1);

            // All thresholds of the project apply, without the time or weekday filter used for
            // environment devices. Type 2 checks battery with less-or-equal and type 4 checks
            // temperature with greater-or-equal; other types are skipped, and the alarm limit is
            // tested before the warn limit.
            for (TraceHelmetThreshold th : thresholds) {
                switch (th.getTypeId().toString()) {
                    case "2": // 电池
                        TraceHelmetAlarmHistory alarmHistory = new TraceHelmetAlarmHistory();
                        if (th.getAlarmValue() != null && newestRecord.getElectricity() <= th.getAlarmValue()) {
                            // Each raised alarm stamps the device with the current time and its
                            // level; later checks overwrite earlier ones, so the device ends with
                            // the level of the last check that fired, and a device with no alarm
                            // keeps its previous alarm fields.
                            device.setAlarmTime(date);
                            device.setAlarmLevel(2);
                            alarmHistory.setAlarmTime(newestRecord.getTestTime());
                            alarmHistory.setTypeId(th.getTypeId());
                            alarmHistory.setLevel(2);
                            alarmHistory.setState(1);

                            alarmHistory.setDeviceCode(newestRecord.getDeviceCode());
                            alarmHistory.setProjectId(newestRecord.getProjectId());
                            alarmHistory.setPersonId(device.getPersonId());

                            alarmHistory.setAlarmValue(newestRecord.getElectricity());
                        } else if (th.getWarnValue() != null && newestRecord.getElectricity() <= th.getWarnValue()) {
                            device.setAlarmTime(date);
                            device.setAlarmLevel(1);
                            alarmHistory.setAlarmTime(newestRecord.getTestTime());
                            alarmHistory.setTypeId(th.getTypeId());
                            alarmHistory.setLevel(1);
                            alarmHistory.setState(1);

                            alarmHistory.setDeviceCode(newestRecord.getDeviceCode());
                            alarmHistory.setProjectId(newestRecord.getProjectId());
                            alarmHistory.setPersonId(device.getPersonId());

                            alarmHistory.setAlarmValue(newestRecord.getElectricity());
                        }
                        // Collected only if one of the branches set a level.
                        if (alarmHistory.getLevel() != null) {
                            alarmHistories.add(alarmHistory);
                        }
                        break;
                    case "4": // 体温
                        alarmHistory = new TraceHelmetAlarmHistory();
                        if (th.getAlarmValue() != null && newestRecord.getTemp() >= th.getAlarmValue()) {
                            device.setAlarmTime(date);
                            device.setAlarmLevel(2);
                            alarmHistory.setAlarmTime(newestRecord.getTestTime());
                            alarmHistory.setTypeId(th.getTypeId());
                            alarmHistory.setLevel(2);
                            alarmHistory.setState(1);

                            alarmHistory.setDeviceCode(newestRecord.getDeviceCode());
                            alarmHistory.setProjectId(newestRecord.getProjectId());
                            alarmHistory.setPersonId(device.getPersonId());

                            // Temperature is rounded to the nearest integer for the alarm value,
                            // so 37.6 becomes 38.
                            alarmHistory.setAlarmValue((int) Math.round(newestRecord.getTemp()));
                        } else if (th.getWarnValue() != null && newestRecord.getTemp() >= th.getWarnValue()) {
                            device.setAlarmTime(date);
                            device.setAlarmLevel(1);
                            alarmHistory.setAlarmTime(newestRecord.getTestTime());
                            alarmHistory.setTypeId(th.getTypeId());
                            alarmHistory.setLevel(1);
                            alarmHistory.setState(1);

                            alarmHistory.setDeviceCode(newestRecord.getDeviceCode());
                            alarmHistory.setProjectId(newestRecord.getProjectId());
                            alarmHistory.setPersonId(device.getPersonId());

                            alarmHistory.setAlarmValue((int) Math.round(newestRecord.getTemp()));
                        }
                        if (alarmHistory.getLevel() != null) {
                            alarmHistories.add(alarmHistory);
                        }
                        break;

                    default:

                }
            }
            // 判断是否打架，摔倒
            if (dto.getAlarmType() != null && dto.getAlarmType() == 9) {
                // 打架
                device.setAlarmTime(new Date());
                device.setAlarmLevel(2);
                TraceHelmetAlarmHistory alarmHistory = new TraceHelmetAlarmHistory();
                alarmHistory.setLevel(2);
                alarmHistory.setDeviceCode(device.getDeviceCode());
                alarmHistory.setAlarmTime(newestRecord.getTestTime());
                alarmHistory.setProjectId(newestRecord.getProjectId());
                alarmHistory.setPersonId(device.getPersonId());
                alarmHistory.setState(1);
                // An alarm type of 9 in the push maps to type 3 at level 2, with no measured
                // value.
                alarmHistory.setTypeId(3L);
                alarmHistories.add(alarmHistory);
            }
            if (dto.getAlarm() != null && dto.getAlarm() == 1) {
                // 摔倒
                device.setAlarmTime(new Date());
                device.setAlarmLevel(2);
                TraceHelmetAlarmHistory alarmHistory = new TraceHelmetAlarmHistory();
                alarmHistory.setLevel(2);
                alarmHistory.setDeviceCode(device.getDeviceCode());
                alarmHistory.setAlarmTime(newestRecord.getTestTime());
                alarmHistory.setProjectId(newestRecord.getProjectId());
                alarmHistory.setPersonId(device.getPersonId());
                alarmHistory.setState(1);
                // An alarm flag of 1 maps to type 1 at level 2.
                alarmHistory.setTypeId(1L);
                alarmHistories.add(alarmHistory);
            }
            // 判断是否需要围栏
            List<TraceHelmetVirtualFenceDeviceRef> deviceRefs = traceHelmetVirtualFenceDeviceRefService.list(
                    Wrappers.<TraceHelmetVirtualFenceDeviceRef>query()
                            .eq("device_id", device.getId())
                            .eq("project_id", device.getProjectId())
            );
            System.out.println(deviceRefs);
            // Fences linked to this device and project are split by type: type 2 raises an alarm
            // when the helmet is inside, type 1 when it is outside; other types are ignored.
            List<TraceHelmetVirtualFence> type1Fences = new ArrayList<>();
            List<TraceHelmetVirtualFence> type2Fences = new ArrayList<>();
            if (deviceRefs != null && !deviceRefs.isEmpty()) {
                // All linked fences are loaded in one listByIds call.
                List<Long> fenceIds = deviceRefs.stream().map(TraceHelmetVirtualFenceDeviceRef::getFenceId).collect(Collectors.toList());
                List<TraceHelmetVirtualFence> traceHelmetVirtualFences = traceHelmetVirtualFenceService.listByIds(fenceIds);
                for (TraceHelmetVirtualFence fence : traceHelmetVirtualFences) {
                    if (fence.getType() == 1) {
                        type1Fences.add(fence);
                    } else if (fence.getType() == 2) {
                        type2Fences.add(fence);
                    }
                }
            }
            if (!type2Fences.isEmpty()) {
                for (TraceHelmetVirtualFence type2Fence : type2Fences) {
                    // Polygon points come from the fence's point string, and the helmet's latitude
                    // and longitude are tested against them; the loop breaks on the first match,
                    // so at most one inside-fence alarm of type 5 is raised per push.
                    if (PointUtils.isPointInPolygon(dto.getLat(), dto.getLng(), PointUtils.str2Array(type2Fence.getPoiStr()))) {
                        device.setAlarmTime(new Date());
                        device.setAlarmLevel(2);
                        TraceHelmetAlarmHistory alarmHistory = new TraceHelmetAlarmHistory();
                        alarmHistory.setLevel(2);
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setAlarmTime(newestRecord.getTestTime());
                        alarmHistory.setProjectId(newestRecord.getProjectId());
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(5L);
                        alarmHistories.add(alarmHistory);

                        break;
                    }
                }
            }
            if (!type1Fences.isEmpty()) {
                for (TraceHelmetVirtualFence type1Fence : type1Fences) {
                    // Being outside any one type 1 fence is enough: the first fence not containing
                    // the point raises a type 6 alarm and stops, so lying inside another type 1
                    // fence does not suppress it.
                    if (!PointUtils.isPointInPolygon(dto.getLat(), dto.getLng(), PointUtils.str2Array(type1Fence.getPoiStr()))) {
                        device.setAlarmTime(new Date());
                        device.setAlarmLevel(2);
                        TraceHelmetAlarmHistory alarmHistory = new TraceHelmetAlarmHistory();
                        alarmHistory.setLevel(2);
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setAlarmTime(newestRecord.getTestTime());
                        alarmHistory.setProjectId(newestRecord.getProjectId());
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(6L);
                        alarmHistories.add(alarmHistory);
                        break;
                    }
                }
            }
            // 更新当前设备
            traceHelmetDeviceService.updateById(device);
            // 保存所有的所有报警记录
            traceHelmetAlarmHistoryService.saveBatch(alarmHistories);
            // The alarms were batch-saved just above, so each has an id for its carousel entry;
            // device type 2 tags helmet alarms, and the device code serves as both serial and
            // name.
            List<MessageAlarmCarousel> carousels = new ArrayList<>();
            for (TraceHelmetAlarmHistory alarm : alarmHistories) {
                MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();

                messageAlarmCarousel.setDeviceType(2);
                messageAlarmCarousel.setState(1);
                messageAlarmCarousel.setAlarmId(alarm.getId());
                messageAlarmCarousel.setLevel(alarm.getLevel());
                messageAlarmCarousel.setTypeId(alarm.getTypeId());
                messageAlarmCarousel.setTime(alarm.getAlarmTime());
                messageAlarmCarousel.setDeviceSn(alarm.getDeviceCode());
                messageAlarmCarousel.setDeviceName(alarm.getDeviceCode());
                messageAlarmCarousel.setProjectId(alarm.getProjectId());
                messageAlarmCarousel.setReadState(0);
                // The wearer's name is fetched for each carousel entry and added only when the
                // device has a person id and that person exists.
                if (device!=null && device.getPersonId()!=null){
                    LaborPerson byId = laborPersonService.getById(device.getPersonId());
                    if (byId!=null){
                        messageAlarmCarousel.setPersonName(byId.getName());
                    }
                }
                carousels.add(messageAlarmCarousel);

            }
            messageAlarmCarouselService.saveBatch(carousels);
            // 保存最新的纪录
            traceHelmetNewestRecordService.saveOrUpdate(newestRecord, Wrappers.<TraceHelmetNewestRecord>lambdaUpdate()
                    .eq(TraceHelmetNewestRecord::getDeviceCode, newestRecord.getDeviceCode()));
            // 保存到历史纪录
            TraceHelmetHistoryRecord traceHelmetHistoryRecord = TransformUtils.convertJSON(newestRecord, TraceHelmetHistoryRecord.class);
            // The id is cleared because an insert by saveOrUpdate can leave one on the newest
            // record; keeping it would make the history insert reuse that id.
            traceHelmetHistoryRecord.setId(null);
            traceHelmetHistoryRecordService.save(traceHelmetHistoryRecord);
        }
        return b ? R.ok() : R.no();
    }

    /**
     * 接受星璇安全帽推送设备基础数据
     */
    @PostMapping(value = "/helmet/info", name = "接受星璇安全帽推送设备基础数据")
    public R helmetInfo(@RequestBody JSONArray o) {
        // Device info arrives as a JSON array and is only archived as raw text.
        System.out.println(o.toJSONString());
        Boolean b = textService.save("text_xingxuan_helmet_info", o.toJSONString());
        return b ? R.ok() : R.no();
    }
    /*===============================执法记录仪===========================================*/
    /**
     * 接受执法记录仪文件回调
     */
    @PostMapping(value = "/bodyCamera/file", name = "接受执法记录仪推送文件")
    public R helmetInfo(@RequestBody JSONObject o) {
        // The raw save result is ignored here; the response depends only on whether parsing and
        // the batch save finish without an exception.
        try {
            System.out.println(o.toJSONString());
            textService.save("text_body_camera_file", o.toJSONString());
            List<MingDuFileDto> fileList = null;
            JSONArray filesArray = o.getJSONArray("files");
            // getJSONArray returns null when files is absent, so this call then throws and the
            // handler answers no.
            fileList = filesArray.toJavaList(MingDuFileDto.class);
            List<SafetyBodyCameraFileHistory> safetyBodyCameraFiles = new ArrayList<>();
            for (MingDuFileDto mingDuFileDto : fileList) {
                // Each file DTO is converted by the history service; the batch is saved only when
                // at least one file was listed, so an empty array answers ok without touching the
                // table.
                safetyBodyCameraFiles.add(safetyBodyCameraFileHistoryService.mingDuFileTransform(mingDuFileDto));
            }
            if (safetyBodyCameraFiles.size() > 0) {
                safetyBodyCameraFileHistoryService.saveBatch(safetyBodyCameraFiles);
            }
            return R.ok();
        }catch (Exception e){
            // Any failure, including one during the batch save, is printed and answered with no;
            // text saved earlier in the try is not undone by this handler.
            e.printStackTrace();
            return R.no();
        }
    }

}
