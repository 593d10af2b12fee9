/*
 * Receives body-camera reports from three JMS topics (location, online state and alarm) and writes
 * them into the device, newest-record, history, alarm and message tables. Each handler does
 * nothing unless projectConfig.getDeviceFlag() is true. Otherwise it stores the raw text through
 * textService, parses the JSON into a view object and looks up the device whose deviceCode equals
 * the message's devSn, using the first match. The newest-record table is read and rewritten by all
 * three handlers by device code, and the location and alarm handlers also append a copy of it to
 * the history table. Exceptions are printed and swallowed inside each handler.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraHistoryRecord;
import com.obderix.scs.domain.SafetyBodyCameraNewestRecord;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFence;
import com.obderix.scs.domain.SafetyBodyCameraVirtualFenceDeviceRef;
import com.obderix.scs.domain.vo.SafetyBodyCameraOnlineVo;
import com.obderix.scs.domain.vo.SafetyBodyCameraRealVo;
import com.obderix.scs.domain.vo.SafetyBodyCameraSosVo;
import com.obderix.scs.enums.SmsEnum;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraHistoryRecordService;
import com.obderix.scs.service.SafetyBodyCameraNewestRecordService;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceDeviceRefService;
import com.obderix.scs.service.SafetyBodyCameraVirtualFenceService;
import com.obderix.scs.service.TextService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

/**
 * 消息接收，保持与设备上报一致实现业务逻辑
 **/
@Component
public class ActiveMQReveiver {

    /**
     * Injected into the field after construction, unlike the constructor-injected services; the
     * handlers read it on every message.
     */
    @Autowired
    private ProjectConfig projectConfig;
    private final TextService textService;
    private final SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
    private final SafetyBodyCameraNewestRecordService safetyBodyCameraNewestRecordService;
    private final SafetyBodyCameraHistoryRecordService safetyBodyCameraHistoryRecordService;
    private final SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService;
    private final LaborPersonService laborPersonService;
    private final MessageAlarmCarouselService messageAlarmCarouselService;
    private final SafetyBodyCameraVirtualFenceDeviceRefService safetyBodyCameraVirtualFenceDeviceRefService;
    @Autowired
    private SafetyBodyCameraVirtualFenceService safetyBodyCameraVirtualFenceService;

    public ActiveMQReveiver(TextService textService, SafetyBodyCameraDeviceService safetyBodyCameraDeviceService, SafetyBodyCameraNewestRecordService safetyBodyCameraNewestRecordService, SafetyBodyCameraHistoryRecordService safetyBodyCameraHistoryRecordService, SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService, LaborPersonService laborPersonService, MessageAlarmCarouselService messageAlarmCarouselService, SafetyBodyCameraVirtualFenceDeviceRefService safetyBodyCameraVirtualFenceDeviceRefService) {
        this.textService = textService;
        this.safetyBodyCameraDeviceService = safetyBodyCameraDeviceService;
        this.safetyBodyCameraNewestRecordService = safetyBodyCameraNewestRecordService;
        this.safetyBodyCameraHistoryRecordService = safetyBodyCameraHistoryRecordService;
        this.safetyBodyCameraAlarmHistoryService = safetyBodyCameraAlarmHistoryService;
        this.laborPersonService = laborPersonService;
        this.messageAlarmCarouselService = messageAlarmCarouselService;
        this.safetyBodyCameraVirtualFenceDeviceRefService = safetyBodyCameraVirtualFenceDeviceRefService;
    }

    /**
     * 监听位置消息
     */
    @JmsListener(destination = "md4g_mq_topic_location", containerFactory = "jmsTopicListenerContainerFactory")
    public void receiveLocation(String msg) {
        // When the flag is off the message is dropped before anything is stored, not even the raw
        // text.
        if (!projectConfig.getDeviceFlag()) {
            return;
        }
        // Any exception below ends processing with only its message printed; this method does
        // nothing to undo writes already made, such as the raw text or the newest record.
        try {
            // 收到消息开始处理
            this.textService.save("text_mingdu_body_camera_real", msg);

            // A parse failure is printed and leaves obj null, so the handler returns after saving
            // the raw text; a message that parses to null takes the same path.
            SafetyBodyCameraRealVo obj = null;
            try {
                obj = JSONObject.parseObject(msg, SafetyBodyCameraRealVo.class);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            if (obj == null){
                return;
            }
            // Several devices can share a serial, and only the first row returned is used from
            // here on.
            List<SafetyBodyCameraDevice> list = this.safetyBodyCameraDeviceService.list(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class).eq(SafetyBodyCameraDevice::getDeviceCode, obj.getDevSn()));
            if (list == null || list.isEmpty()) {
                return;
            }
            SafetyBodyCameraDevice device = list.get(0);
            // One newest record is kept per device code; a new object has no id, so saveOrUpdate
            // later inserts it rather than updating.
            List<SafetyBodyCameraNewestRecord> newestRecords = this.safetyBodyCameraNewestRecordService.list(Wrappers.lambdaQuery(SafetyBodyCameraNewestRecord.class).eq(SafetyBodyCameraNewestRecord::getDeviceCode, obj.getDevSn()));
            SafetyBodyCameraNewestRecord newestRecord;
            if (newestRecords == null || newestRecords.isEmpty()) {
                newestRecord = new SafetyBodyCameraNewestRecord();
            } else {
                newestRecord = newestRecords.get(0);
            }
            // Receipt time is server time, and later becomes the alarm history time, while the
            // device's alarmTime comes from the message's sysTimeStr.
            newestRecord.setReceiptTime(new Date());
            newestRecord.setDeviceCode(device.getDeviceCode());
            newestRecord.setProjectId(device.getProjectId());
            // 适应设备SN重复问题 查看是否标记为境内项目
            if (device.getIsInland() != null && device.getIsInland() == 1) {
                // 转换为火星坐标系
                if (obj.getLngWgs() != null && obj.getLatWgs() != null) {
                    // 坐标系转换
                    double lng = Double.parseDouble(obj.getLngWgs());
                    double lat = Double.parseDouble(obj.getLatWgs());
                    double[] doubles = CoordinateTransformUtil.wgs84togcj02(lng, lat);
                    newestRecord.setLng(doubles[0]);
                    newestRecord.setLat(doubles[1]);
                }
            } else {
                // Outside the inland case each coordinate is stored raw and on its own, so a
                // message with only a longitude updates only the longitude.
                if (obj.getLngWgs() != null) {
                    newestRecord.setLng(Double.parseDouble(obj.getLngWgs()));
                }
                if (obj.getLatWgs() != null) {
                    newestRecord.setLat(Double.parseDouble(obj.getLatWgs()));
                }
            }

            // Saved before the history copy so that the history row reflects the stored position.
            this.safetyBodyCameraNewestRecordService.saveOrUpdate(newestRecord);

            // The id is cleared so that saving inserts a new history row instead of reusing the
            // newest record's id.
            SafetyBodyCameraHistoryRecord historyRecord = TransformUtils.convertJSON(newestRecord, SafetyBodyCameraHistoryRecord.class);
            historyRecord.setId(null);
            this.safetyBodyCameraHistoryRecordService.save(historyRecord);

            List<SafetyBodyCameraAlarmHistory> alarmHistories = new ArrayList<>();

            // Finds the fences linked to this device within its own project; column names are
            // given as strings, not lambdas.
            List<SafetyBodyCameraVirtualFenceDeviceRef> deviceRefs = this.safetyBodyCameraVirtualFenceDeviceRefService.list(Wrappers.<SafetyBodyCameraVirtualFenceDeviceRef>query().eq("device_id", device.getId()).eq("project_id", device.getProjectId()));

            List<SafetyBodyCameraVirtualFence> type1Fences = new ArrayList<>();
            List<SafetyBodyCameraVirtualFence> type2Fences = new ArrayList<>();

            if (deviceRefs != null && !deviceRefs.isEmpty()) {

                List<Long> fenceIds = deviceRefs.stream().map(SafetyBodyCameraVirtualFenceDeviceRef::getFenceId).collect(Collectors.toList());
                List<SafetyBodyCameraVirtualFence> traceHelmetVirtualFences = this.safetyBodyCameraVirtualFenceService.listByIds(fenceIds);
                for (SafetyBodyCameraVirtualFence traceHelmetVirtualFence : traceHelmetVirtualFences) {
                    // Type 2 fences raise an alarm when the point is inside them (typeId 2), type
                    // 1 fences when it is outside (typeId 3), and other types are ignored.
                    if (traceHelmetVirtualFence.getType() == 1) {
                        type1Fences.add(traceHelmetVirtualFence);
                    } else if (traceHelmetVirtualFence.getType() == 2) {
                        type2Fences.add(traceHelmetVirtualFence);
                    }
                }
            }

            // 检测是否触发电子围栏
            Date date = obj.getSysTimeStr();
            // The break stops at the first type 2 fence that contains the point, so there is at
            // most one type 2 alarm per message. For example, a point inside two linked type 2
            // fences yields one alarm.
            if (!type2Fences.isEmpty()) {
                for (SafetyBodyCameraVirtualFence type2Fence : type2Fences) {
                    boolean pointInPolygon = PointUtils.isPointInPolygon(newestRecord.getLat(), newestRecord.getLng(), PointUtils.str2Array(type2Fence.getPoiStr()));
                    if (pointInPolygon) {
                        device.setAlarmTime(date);
                        device.setAlarmLevel(2);
                        SafetyBodyCameraAlarmHistory alarmHistory = new SafetyBodyCameraAlarmHistory();
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setLevel(2);
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setAlarmTime(newestRecord.getReceiptTime());
                        alarmHistory.setProjectId(newestRecord.getProjectId());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(2L);
                        alarmHistories.add(alarmHistory);
                        break;
                    }
                }
            }

            // Likewise at most one type 1 alarm, so one message yields zero, one or two alarms. A
            // point inside a type 2 fence and outside a type 1 fence gives two level-2 alarms,
            // with typeId 2 and 3.
            if (!type1Fences.isEmpty()) {
                for (SafetyBodyCameraVirtualFence type1Fence : type1Fences) {
                    boolean pointInPolygon = PointUtils.isPointInPolygon(newestRecord.getLat(), newestRecord.getLng(), PointUtils.str2Array(type1Fence.getPoiStr()));
                    if (!pointInPolygon) {
                        device.setAlarmTime(date);
                        device.setAlarmLevel(2);
                        SafetyBodyCameraAlarmHistory alarmHistory = new SafetyBodyCameraAlarmHistory();
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setLevel(2);
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setAlarmTime(newestRecord.getReceiptTime());
                        alarmHistory.setProjectId(newestRecord.getProjectId());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(3L);
                        alarmHistories.add(alarmHistory);
                        break;
                    }
                }
            }

            // The device row is written back on every location message; its alarm fields change
            // only when a fence alarm fired.
            this.safetyBodyCameraDeviceService.updateById(device);
            if (!alarmHistories.isEmpty()) {
                // Saved before the loop so that each alarm has its generated id for the message
                // row's alarmId.
                this.safetyBodyCameraAlarmHistoryService.saveBatch(alarmHistories);
            }
            // Each alarm gets one message row, with the device code used as both serial and device
            // name.
            for (SafetyBodyCameraAlarmHistory alarm : alarmHistories) {
                MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();
                messageAlarmCarousel.setDeviceType(10);
                messageAlarmCarousel.setState(1);
                messageAlarmCarousel.setAlarmId(alarm.getId());
                messageAlarmCarousel.setLevel(alarm.getLevel());
                messageAlarmCarousel.setTypeId(alarm.getTypeId());
                messageAlarmCarousel.setTime(alarm.getAlarmTime());
                messageAlarmCarousel.setDeviceSn(alarm.getDeviceCode());
                messageAlarmCarousel.setDeviceName(alarm.getDeviceCode());
                messageAlarmCarousel.setProjectId(alarm.getProjectId());
                messageAlarmCarousel.setReadState(0);
                // The person's name is looked up once per alarm; without a personId or a matching
                // person the name stays unset.
                if (device.getPersonId() != null) {
                    LaborPerson byId = this.laborPersonService.getById(device.getPersonId());
                    if (byId != null) {
                        messageAlarmCarousel.setPersonName(byId.getName());
                    }
                }
                this.messageAlarmCarouselService.save(messageAlarmCarousel);
            }
        } catch (Exception ex) {
            // Only the message is printed; the stack trace and the payload are not.
            System.out.println(ex.getMessage());
        }
    }

    /**
     * 监听在线状态
     */
    @JmsListener(destination = "mq_topic_dev_online_output", containerFactory = "jmsTopicListenerContainerFactory")
    public void receiveOnline(String msg) {
        // Same gate as the location handler: nothing is stored when the flag is off.
        if (!projectConfig.getDeviceFlag()) {
            return;
        }
        try {
            // 收到消息开始处理
            this.textService.save("text_mingdu_body_camera_online", msg);

            SafetyBodyCameraOnlineVo obj = null;
            try {
                obj = JSONObject.parseObject(msg, SafetyBodyCameraOnlineVo.class);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            if (obj == null){
                return;
            }
            List<SafetyBodyCameraDevice> list = this.safetyBodyCameraDeviceService.list(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class).eq(SafetyBodyCameraDevice::getDeviceCode, obj.getDevSn()));
            // Returns without changes when no device matches or the message carries no online
            // value.
            if (list == null || list.isEmpty() || obj.getOnline() == null) {
                return;
            }
            SafetyBodyCameraDevice device = list.get(0);
            // The Boolean online value becomes state 1 (true) or 0 (false).
            device.setState(obj.getOnline() ? 1 : 0);
            this.safetyBodyCameraDeviceService.updateById(device);
            // The state is first set on every newest record with this device code; the first of
            // them is then reread and saved with more fields.
            this.safetyBodyCameraNewestRecordService.update(Wrappers.lambdaUpdate(SafetyBodyCameraNewestRecord.class).set(SafetyBodyCameraNewestRecord::getDeviceState, device.getState()).eq(SafetyBodyCameraNewestRecord::getDeviceCode, device.getDeviceCode()));

            List<SafetyBodyCameraNewestRecord> newestRecords = this.safetyBodyCameraNewestRecordService.list(Wrappers.lambdaQuery(SafetyBodyCameraNewestRecord.class).eq(SafetyBodyCameraNewestRecord::getDeviceCode, obj.getDevSn()));
            SafetyBodyCameraNewestRecord newestRecord;
            if (newestRecords == null || newestRecords.isEmpty()) {
                newestRecord = new SafetyBodyCameraNewestRecord();
            } else {
                newestRecord = newestRecords.get(0);
            }
            // When no newest record exists, a new one is created with coordinates 0 so that they
            // are not null. An existing record keeps its last position.
            newestRecord.setDeviceCode(obj.getDevSn());
            newestRecord.setProjectId(device.getProjectId());
            if (newestRecord.getLng() == null) {
                newestRecord.setLng(0D);
            }
            if (newestRecord.getLat() == null) {
                newestRecord.setLat(0D);
            }

            newestRecord.setDeviceState(device.getState());
            // Only testTime is stamped here; receiptTime keeps the time of the last location.
            newestRecord.setTestTime(new Date());
            this.safetyBodyCameraNewestRecordService.saveOrUpdate(newestRecord);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * 监听告警消息
     */
    @JmsListener(destination = "md4g_mq_topic_alarm", containerFactory = "jmsTopicListenerContainerFactory")
    public void alarm(String msg) {
        // Same gate as the other handlers.
        if (!projectConfig.getDeviceFlag()) {
            return;
        }
        try {
            // 收到消息开始处理
            this.textService.save("text_mingdu_body_camera_sos", msg);

            SafetyBodyCameraSosVo obj = null;
            try {
                obj = JSONObject.parseObject(msg, SafetyBodyCameraSosVo.class);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            if (obj == null){
                return;
            }
            List<SafetyBodyCameraDevice> list = this.safetyBodyCameraDeviceService.list(Wrappers.lambdaQuery(SafetyBodyCameraDevice.class).eq(SafetyBodyCameraDevice::getDeviceCode, obj.getDevSn()));
            if (list == null || list.isEmpty()) {
                return;
            }
            // new Date(long) reads alarmBeginTime as milliseconds since the epoch, and this time
            // drives the alarm, the device and the SMS text.
            Date date = new Date(obj.getAlarmBeginTime());

            SafetyBodyCameraDevice device = list.get(0);

            // 保存告警信息并更新设备报警等级
            SafetyBodyCameraAlarmHistory alarm = new SafetyBodyCameraAlarmHistory();
            alarm.setPersonId(device.getPersonId());
            alarm.setAlarmTime(date);
            alarm.setTypeId(1L);
            alarm.setLevel(2);
            alarm.setDeviceCode(obj.getDevSn());
            alarm.setProjectId(device.getProjectId());
            alarm.setState(1);
            // Saved first so that alarm.getId() is available for the message row below.
            this.safetyBodyCameraAlarmHistoryService.save(alarm);
            device.setAlarmLevel(2);
            device.setAlarmTime(date);
            this.safetyBodyCameraDeviceService.updateById(device);
            List<SafetyBodyCameraNewestRecord> newestRecords = this.safetyBodyCameraNewestRecordService.list(Wrappers.lambdaQuery(SafetyBodyCameraNewestRecord.class).eq(SafetyBodyCameraNewestRecord::getDeviceCode, device.getDeviceCode()));
            // Without a newest record the handler stops here: the alarm and the device are already
            // saved, but no history row, message row or SMS is produced.
            if (newestRecords == null || newestRecords.isEmpty()) {
                return;
            }
            SafetyBodyCameraNewestRecord newestRecord = newestRecords.get(0);
            // The newest record gets the alarm level and type; receiptTime is server time and
            // testTime is the alarm's start time.
            newestRecord.setAlarm(2);
            newestRecord.setTypeId(1L);
            newestRecord.setReceiptTime(new Date());
            newestRecord.setTestTime(date);
            this.safetyBodyCameraNewestRecordService.updateById(newestRecord);

            // History copy of the updated record, with the id cleared so that it is inserted as a
            // new row.
            SafetyBodyCameraHistoryRecord historyRecord = TransformUtils.convertJSON(newestRecord, SafetyBodyCameraHistoryRecord.class);
            historyRecord.setId(null);
            this.safetyBodyCameraHistoryRecordService.save(historyRecord);

            MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();
            messageAlarmCarousel.setDeviceType(10);
            messageAlarmCarousel.setState(1);
            // Same message-row fields as the fence alarms in receiveLocation, here with typeId 1.
            messageAlarmCarousel.setAlarmId(alarm.getId());
            messageAlarmCarousel.setLevel(alarm.getLevel());
            messageAlarmCarousel.setTypeId(alarm.getTypeId());
            messageAlarmCarousel.setTime(alarm.getAlarmTime());
            messageAlarmCarousel.setDeviceSn(alarm.getDeviceCode());
            messageAlarmCarousel.setDeviceName(alarm.getDeviceCode());
            messageAlarmCarousel.setProjectId(alarm.getProjectId());
            messageAlarmCarousel.setReadState(0);
            if (device.getPersonId() != null) {
                LaborPerson byId = this.laborPersonService.getById(device.getPersonId());
                if (byId != null) {
                    messageAlarmCarousel.setPersonName(byId.getName());
                }
            }
            // The message row is saved before the SMS is requested, so it exists even if sending
            // fails later.
            this.messageAlarmCarouselService.save(messageAlarmCarousel);

            // 发送处理短信
            this.messageAlarmCarouselService.asyncSmsSos(SmsEnum.TRADITIONAL_CHINESE,
                    DateUtils.YMD_HMS.format(alarm.getAlarmTime()), alarm.getDeviceCode(), 2);

        } catch (Exception ex) {
            // Prints the message only; writes already made stay in place.
            System.out.println(ex.getMessage());
        }
    }
}
