/*
 * Receives JSON batches of watch readings over MQTT and turns each reading from a registered
 * device into a latest-state row, a history row and any alarm rows (fall, SOS, a worn watch that
 * stops moving, per-project thresholds). messageArrived bulk-loads the matching devices and their
 * previous latest rows, builds each record in memory against that previous row and the project's
 * threshold and switch rows, and updates each device row as it goes. Records and alarms are
 * batch-saved after the loop, then one carousel message per alarm. connectionLost rebuilds the
 * client from the shared static fields and re-registers this object as its callback.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.TraceWatchesAlarmSwitch;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesHistoryRecord;
import com.obderix.scs.domain.TraceWatchesNewestRecord;
import com.obderix.scs.domain.TraceWatchesThreshold;
import com.obderix.scs.domain.vo.WatchesYuanziVo;
import com.obderix.scs.enums.SmsEnum;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.TextService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesAlarmSwitchService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesHistoryRecordService;
import com.obderix.scs.service.TraceWatchesNewestRecordService;
import com.obderix.scs.service.TraceWatchesThresholdService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose services arrive through the constructor; the static fields below hold the
 * connection state that connectionLost reads and replaces, and being static they are shared by
 * every instance of the class.
 */
@Component
public class MqttPushCallBack implements MqttCallback {

    /**
     * Current MQTT client; connectionLost tests its connected state, closes it and assigns a fresh
     * client on each reconnect attempt.
     */
    public static MqttClient client;
    /**
     * Connect options reused unchanged for every reconnect attempt.
     */
    public static MqttConnectOptions mqttConnectOptions;
    /**
     * Broker URL passed to each client that connectionLost creates.
     */
    public static String url;
    /**
     * Base client id; each reconnect attempt appends a random UUID, so every new client gets a
     * different id.
     */
    public static String clientId;
    /**
     * Topic subscribed again at QoS 0 after each reconnect; messages on it are delivered to
     * messageArrived.
     */
    public static String defaultTopic;

    /**
     * History rows; messageArrived only inserts here, one row per processed reading.
     */
    private final TraceWatchesHistoryRecordService traceWatchesHistoryRecordService;
    /**
     * Latest-state rows, one per device code: read in bulk before the loop and saved or updated in
     * one batch after it.
     */
    private final TraceWatchesNewestRecordService traceWatchesNewestRecordService;
    /**
     * Alarm rows gathered while a message is processed and saved in one batch, before the carousel
     * rows that refer to them.
     */
    private final TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;
    /**
     * Device rows: loaded in bulk by device code and updated one at a time as each reading is
     * handled.
     */
    private final TraceWatchesDeviceService traceWatchesDeviceService;
    /**
     * Receives the raw payload text before any parsing.
     */
    private final TextService textService;
    /**
     * Per-project thresholds, queried once per reading by the device's project id.
     */
    private final TraceWatchesThresholdService traceWatchesThresholdService;
    /**
     * Saves the carousel messages for alarms and sends the SOS text message.
     */
    private final MessageAlarmCarouselService messageAlarmCarouselService;
    /**
     * Looks up the person name shown on each carousel message.
     */
    private final LaborPersonService laborPersonService;
    /**
     * Per-project switch rows; a type id listed there suppresses that alarm type for the project.
     */
    private final TraceWatchesAlarmSwitchService traceWatchesAlarmSwitchService;

    /**
     * Constructor injection: Spring supplies every service, so all nine fields are set once here
     * and never reassigned.
     */
    public MqttPushCallBack(TraceWatchesHistoryRecordService traceWatchesHistoryRecordService, TraceWatchesNewestRecordService traceWatchesNewestRecordService, TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService, TraceWatchesDeviceService traceWatchesDeviceService, TextService textService, TraceWatchesThresholdService traceWatchesThresholdService, MessageAlarmCarouselService messageAlarmCarouselService, LaborPersonService laborPersonService, TraceWatchesAlarmSwitchService traceWatchesAlarmSwitchService) {
        this.traceWatchesHistoryRecordService = traceWatchesHistoryRecordService;
        this.traceWatchesNewestRecordService = traceWatchesNewestRecordService;
        this.traceWatchesAlarmHistoryService = traceWatchesAlarmHistoryService;
        this.traceWatchesDeviceService = traceWatchesDeviceService;
        this.textService = textService;
        this.traceWatchesThresholdService = traceWatchesThresholdService;
        this.messageAlarmCarouselService = messageAlarmCarouselService;
        this.laborPersonService = laborPersonService;
        this.traceWatchesAlarmSwitchService = traceWatchesAlarmSwitchService;
    }

    /**
     * 客户端断开后触发
     *
     * @param throwable
     */
    @Override
    public void connectionLost(Throwable throwable) {
        //  重连
        if (client == null || !client.isConnected()) {
            // Runs only when the client is missing or disconnected, otherwise the call does
            // nothing; the loop below keeps retrying until a connected client exists.
            System.out.println("连接断开，正在重连....");
            while (client == null || !client.isConnected()) {
                try {
                    //  断开了   重新连接
                    System.out.println("----------------client-------------------");
                    // Prints the old client and the connect options as JSON to standard output
                    // before every attempt.
                    System.out.println(JSONObject.toJSONString(client));
                    System.out.println("---------------mqttConnectOptions----------------");
                    System.out.println(JSONObject.toJSONString(mqttConnectOptions));
                    System.out.println("重新连接中。。");
                    // The old client is closed before a replacement is made; a failure to close is
                    // printed and ignored so the attempt still goes ahead.
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Exception closeEx) {
                            System.out.println(closeEx.getMessage());
                        }
                    }
                    // Each attempt builds a new client with in-memory persistence and an id of
                    // clientId plus a random UUID, so no two attempts share a client id.
                    client = new MqttClient(url, clientId + UUID.randomUUID(), new MemoryPersistence());
                    System.out.println("连接成功！");
                    // The callback is set before connecting so that messages and any later loss on
                    // the new client come back to this same object and its injected services.
                    client.setCallback(this);
                    client.connect(mqttConnectOptions);
                    // The fresh client id carries no earlier broker session, so the topic has to
                    // be subscribed again; QoS 0 delivers each message at most once.
                    client.subscribe(defaultTopic, 0);
                    System.out.println("订阅成功！");
                } catch (Exception e) {
                    // Any failure while creating, connecting or subscribing is printed and the
                    // loop waits one second, so attempts repeat about once a second until one
                    // succeeds.
                    System.out.println(e.getMessage() + "失败异常！");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        // An interrupt during the wait is rethrown unchecked, which ends the retry
                        // loop with the client still disconnected.
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }

    /**
     * 客户端收到消息后触发
     *
     * @param topic
     * @param message
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // One catch guards the whole body, so a failure outside the per-reading guard (parsing,
        // bulk queries, batch saves) is printed and the message dropped without an exception
        // reaching the MQTT client.
        try {
            // Decodes the payload bytes with the platform default charset.
            String payload = new String(message.getPayload());
            // The raw text is saved before parsing, so payloads that later fail to parse are still
            // handed to textService.
            textService.save("text_yuanzi_watches_real", payload);
            // Expects a JSON array of readings; malformed text throws into the outer catch.
            List<WatchesYuanziVo> list = JSONArray.parseArray(payload, WatchesYuanziVo.class);
            // Null or empty input ends here with only the raw text saved; this also keeps the imei
            // list non-empty for the IN queries below.
            if (list == null || list.isEmpty()) {
                return;
            }
            // One timestamp for the whole message: every reading in the batch gets the same
            // receipt time, miss time and alarm time.
            Date date = new Date();
            // Accumulators filled reading by reading and written in batches after the loop.
            List<TraceWatchesNewestRecord> newestRecords = new ArrayList<>();
            List<TraceWatchesHistoryRecord> historyRecords = new ArrayList<>();
            List<TraceWatchesAlarmHistory> alarmHistories = new ArrayList<>();
            TraceWatchesDevice device = null;
            // Codes of all readings, so devices and previous latest rows are fetched with two IN
            // queries instead of one query per reading.
            List<String> imeis = list.stream().map(WatchesYuanziVo::getImei).collect(Collectors.toList());
            List<TraceWatchesDevice> devices = traceWatchesDeviceService.list(Wrappers.lambdaQuery(TraceWatchesDevice.class).in(TraceWatchesDevice::getDeviceCode, imeis));
            // Previous latest-state rows for those codes; a device with no row yet will have one
            // inserted.
            List<TraceWatchesNewestRecord> newests = traceWatchesNewestRecordService.list(Wrappers.lambdaQuery(TraceWatchesNewestRecord.class).in(TraceWatchesNewestRecord::getDeviceCode, imeis));
            // Codes of registered devices; readings whose imei isn't among them are skipped with
            // nothing written.
            List<String> collect = devices.stream().map(TraceWatchesDevice::getDeviceCode).collect(Collectors.toList());
            for (WatchesYuanziVo watchesYuanziVo : list) {
                // Per-reading guard: an exception is printed with the imei and the loop moves on;
                // the record joins the batches only at the end of this try, so a failed reading
                // adds no latest or history row.
                try {
                if (!collect.contains(watchesYuanziVo.getImei())) {
                    continue;
                }
                // Reset on each iteration so the previous reading's device is never reused.
                device = null;
                // Linear search; if two devices share a code, the first one in the query result is
                // used.
                for (TraceWatchesDevice traceWatchesDevice : devices) {
                    if (traceWatchesDevice.getDeviceCode().equals(watchesYuanziVo.getImei())) {
                        device = traceWatchesDevice;
                        break;
                    }
                }
                // Previous latest row for the same code, or null for a first report; it supplies
                // the stored row id, the fallback position, the stationary counter and the
                // unchanged-value tests below.
                TraceWatchesNewestRecord newest = null;
                for (TraceWatchesNewestRecord newestRecord : newests) {
                    if (newestRecord.getDeviceCode().equals(watchesYuanziVo.getImei())) {
                        newest = newestRecord;
                        break;
                    }
                }
                if (device == null) {
                    continue;
                }
                // Thresholds and switches are queried per reading by project id, so a message with
                // many devices runs two queries for each of them.
                List<TraceWatchesThreshold> twt = traceWatchesThresholdService.list(Wrappers.lambdaQuery(TraceWatchesThreshold.class).eq(TraceWatchesThreshold::getProjectId, device.getProjectId()));
                List<TraceWatchesAlarmSwitch> alarmSwitches = traceWatchesAlarmSwitchService.list(Wrappers.lambdaQuery(TraceWatchesAlarmSwitch.class).eq(TraceWatchesAlarmSwitch::getProjectId, device.getProjectId()));
                // Stays null when the project has no switch rows, and every alarm check treats
                // null as all types enabled.
                List<Long> alarmTypeSwitches = null;
                if (alarmSwitches != null && !alarmSwitches.isEmpty()) {
                    alarmTypeSwitches = alarmSwitches.stream().map(TraceWatchesAlarmSwitch::getTypeId).collect(Collectors.toList());
                }
                // Built from scratch each time: readings absent from this report stay null instead
                // of being copied from the previous row; only position falls back to it.
                TraceWatchesNewestRecord traceWatchesNewestRecord = new TraceWatchesNewestRecord();
                // Reusing the previous row's id makes saveOrUpdateBatch update that row instead of
                // inserting a second latest row for the device.
                if (newest != null) {
                    traceWatchesNewestRecord.setId(newest.getId());
                }
                //定位方面
                if (watchesYuanziVo.getPositionMode() != null && watchesYuanziVo.getPositionMode() == 1 && watchesYuanziVo.getLocation() != null && !"0,0".equals(watchesYuanziVo.getLocation())) {
                    // A fix counts only when positionMode is 1 and location is present and not the
                    // text "0,0"; isMiss 0 marks a fix and missTime records when it was seen.
                    traceWatchesNewestRecord.setIsMiss(0);
                    traceWatchesNewestRecord.setMissTime(date);
                    // Location is split on the comma: the first part is longitude, the second
                    // latitude; text without a comma throws and the per-reading catch drops the
                    // reading.
                    String[] loaction = watchesYuanziVo.getLocation().split(",");
                    // Devices with isInland equal to 1 keep coordinates as received; any other
                    // value, null included, passes them through
                    // CoordinateTransformUtil.gcj02towgs84 first.
                    if (device.getIsInland() != null && device.getIsInland() == 1) {
                        traceWatchesNewestRecord.setLng(Double.parseDouble(loaction[0]));
                        traceWatchesNewestRecord.setLat(Double.parseDouble(loaction[1]));
                    } else {
                        double lng = Double.parseDouble(loaction[0]);
                        double lat = Double.parseDouble(loaction[1]);
                        double[] doubles = CoordinateTransformUtil.gcj02towgs84(lng, lat);
                        traceWatchesNewestRecord.setLng(doubles[0]);
                        traceWatchesNewestRecord.setLat(doubles[1]);
                    }
                } else {
                    // Without a usable fix the record is marked missing and keeps the previous
                    // coordinates, or 0,0 for a first report.
                    traceWatchesNewestRecord.setIsMiss(1);
                    if (newest == null) {
                        traceWatchesNewestRecord.setLng(0d);
                        traceWatchesNewestRecord.setLat(0d);
                    } else {
                        traceWatchesNewestRecord.setLng(newest.getLng());
                        traceWatchesNewestRecord.setLat(newest.getLat());
                    }
                }
                // Code, project and receipt time are set on every record whatever readings the
                // report carried.
                traceWatchesNewestRecord.setDeviceCode(watchesYuanziVo.getImei());
                traceWatchesNewestRecord.setProjectId(device.getProjectId());
                traceWatchesNewestRecord.setReceiptTime(date);
                //心率
                if (watchesYuanziVo.getHeartRate() != null) {
                    // Heart rate goes into both hb and heartBeat; the threshold check below reads
                    // heartBeat.
                    traceWatchesNewestRecord.setHb(Integer.valueOf(watchesYuanziVo.getHeartRate()));
                    traceWatchesNewestRecord.setHeartBeat(Integer.valueOf(watchesYuanziVo.getHeartRate()));
                }
                //体温
                if (watchesYuanziVo.getTemperature() != null) {
                    traceWatchesNewestRecord.setBodyTemp(Double.valueOf(watchesYuanziVo.getTemperature()));
                }
                //是否正戴
                if (watchesYuanziVo.getIsWearing() != null) {
                    // Boolean flags become 1 or 0; a null isWearing leaves the field null, which
                    // the stationary check below treats as not worn.
                    traceWatchesNewestRecord.setIsWearing(watchesYuanziVo.getIsWearing() ? 1 : 0);
                }
                //血氧
                if (watchesYuanziVo.getBloodOxygen() != null) {
                    // Each reading is converted only when present; absent ones stay null, and each
                    // threshold check below skips a null value.
                    traceWatchesNewestRecord.setBo(Integer.valueOf(watchesYuanziVo.getBloodOxygen()));
                }
                // 电量
                if (watchesYuanziVo.getBattery() != null) {
                    traceWatchesNewestRecord.setElectricity(Integer.valueOf(watchesYuanziVo.getBattery()));
                }
                //高压
                if (watchesYuanziVo.getBpSystolic() != null) {
                    traceWatchesNewestRecord.setSbp(Integer.valueOf(watchesYuanziVo.getBpSystolic()));
                }
                //步数
                if (watchesYuanziVo.getStepCount() != null) {
                    traceWatchesNewestRecord.setStep(Integer.valueOf(watchesYuanziVo.getStepCount()));
                }
                //低压
                if (watchesYuanziVo.getBpDiastolic() != null) {
                    traceWatchesNewestRecord.setDbp(Integer.valueOf(watchesYuanziVo.getBpDiastolic()));
                }
                //卡路里
                if (watchesYuanziVo.getCalories() != null) {
                    traceWatchesNewestRecord.setCal(Double.valueOf(watchesYuanziVo.getCalories()));
                }
                //在线状态
                if (watchesYuanziVo.getIsOnline() != null) {
                    // A missing online flag counts as offline, so deviceState is never null.
                    traceWatchesNewestRecord.setDeviceState(watchesYuanziVo.getIsOnline() ? 1 : 0);
                } else {
                    traceWatchesNewestRecord.setDeviceState(0);
                }
                //测试时间
                if (watchesYuanziVo.getLocationDate() != null && watchesYuanziVo.getLocationTime() != null) {
                    // Measurement time: "20" is prepended to the date and the time appended, then
                    // parsed with DateUtils.YMDHMS; a failed parse or a missing part falls back to
                    // the current time.
                    String dateTime = "20" + watchesYuanziVo.getLocationDate() + watchesYuanziVo.getLocationTime();
                    try {
                        traceWatchesNewestRecord.setTestTime(DateUtils.YMDHMS.parse(dateTime));
                    } catch (Exception e) {
                        traceWatchesNewestRecord.setTestTime(new Date());
                        System.out.println("时间转换异常！");
                        System.out.println(e.getMessage());
                    }
                } else {
                    traceWatchesNewestRecord.setTestTime(new Date());
                }
                //保存设备信息
                device.setElectricity(traceWatchesNewestRecord.getElectricity());
                // Battery and online state are copied onto the device row, which updateById writes
                // at the end of this reading together with any alarm level and time set below.
                device.setState(traceWatchesNewestRecord.getDeviceState());
                //佩戴时位置连续30次未变化报警
                if (traceWatchesNewestRecord.getIsWearing() != null && traceWatchesNewestRecord.getIsWearing() == 1) {
                    // Stationary counter: while the watch is worn and the position equals the
                    // previous row's, the count grows by one, otherwise it restarts at 0; since a
                    // missing fix reuses the previous coordinates, reports without a fix also
                    // count as unchanged.
                    if (newest != null && traceWatchesNewestRecord.getLng().equals(newest.getLng()) && traceWatchesNewestRecord.getLat().equals(newest.getLat()) && newest.getLocationCount() != null) {
                        traceWatchesNewestRecord.setLocationCount(newest.getLocationCount() + 1);
                    } else {
                        traceWatchesNewestRecord.setLocationCount(0);
                    }
                    // Example: a first worn report stores 0, the next 30 identical positions store
                    // 1 to 30, and at 30 a type 10 level 2 alarm is raised unless switched off;
                    // the count then returns to 0, so this repeats every 30 further unchanged
                    // reports.
                    if (traceWatchesNewestRecord.getLocationCount() == 30) {
                        if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(10L)) {
                            traceWatchesNewestRecord.setAlarm(2);
                            traceWatchesNewestRecord.setTypeId(10L);
                            // The device row takes the alarm level and time as well, so it carries
                            // the most recent alarm set during this reading.
                            device.setAlarmLevel(2);
                            device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                            alarmHistory.setPersonId(device.getPersonId());
                            alarmHistory.setProjectId(device.getProjectId());
                            alarmHistory.setDeviceCode(device.getDeviceCode());
                            alarmHistory.setState(1);
                            alarmHistory.setTypeId(10L);
                            alarmHistory.setLevel(2);
                            alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                            alarmHistories.add(alarmHistory);
                        }
                        // The reset runs even when type 10 is switched off, so the counter keeps
                        // cycling without raising alarms.
                        traceWatchesNewestRecord.setLocationCount(0);
                    }
                } else {
                    // A watch not worn, or with unknown wearing state, always clears the counter.
                    traceWatchesNewestRecord.setLocationCount(0);
                }
                //跌倒
                if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(6L)) {
                    // A fall alarm (type 6, level 2) is raised on every report whose falldown flag
                    // is true, with no comparison against the previous row.
                    if (watchesYuanziVo.getFalldown() != null && watchesYuanziVo.getFalldown()) {
                        traceWatchesNewestRecord.setAlarm(2);
                        traceWatchesNewestRecord.setTypeId(6L);
                        device.setAlarmLevel(2);
                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                        TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setProjectId(device.getProjectId());
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(6L);
                        alarmHistory.setLevel(2);
                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                        alarmHistories.add(alarmHistory);
                    }
                }
                //求救
                if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(1L)) {
                    // SOS (type 1, level 2) is recorded like a fall and also calls asyncSmsSos
                    // with the traditional Chinese template, the formatted receipt time and the
                    // device code; being checked after the fall, it leaves typeId 1 on the record
                    // when both flags are set, while both alarm rows are kept.
                    if (watchesYuanziVo.getSos() != null && watchesYuanziVo.getSos()) {
                        traceWatchesNewestRecord.setAlarm(2);
                        traceWatchesNewestRecord.setTypeId(1L);
                        device.setAlarmLevel(2);
                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                        TraceWatchesAlarmHistory alarmHistory = new TraceWatchesAlarmHistory();
                        alarmHistory.setPersonId(device.getPersonId());
                        alarmHistory.setProjectId(device.getProjectId());
                        alarmHistory.setDeviceCode(device.getDeviceCode());
                        alarmHistory.setState(1);
                        alarmHistory.setTypeId(1L);
                        alarmHistory.setLevel(2);
                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                        alarmHistories.add(alarmHistory);
                        messageAlarmCarouselService.asyncSmsSos(SmsEnum.TRADITIONAL_CHINESE, DateUtils.getDateString(traceWatchesNewestRecord.getReceiptTime()), device.getDeviceCode(), 1);
                    }
                }
                // The no-alarm default (0, type 0) applies only if the stationary, fall and SOS
                // checks set nothing; the threshold checks below can still overwrite it.
                if (traceWatchesNewestRecord.getAlarm() == null) {
                    traceWatchesNewestRecord.setAlarm(0);
                    traceWatchesNewestRecord.setTypeId(0L);
                }
                //其他报警
                for (TraceWatchesThreshold th : twt) {
                    // Each threshold row is matched by its type id as text and other ids are
                    // ignored; every match adds its own alarm row, while the record and device
                    // keep whichever match came last, so a level 1 match can replace an earlier
                    // level 2 on them.
                    switch (th.getTypeId().toString()) {
                        //心率
                        case "9":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(9L)) {
                                // A threshold is evaluated only when the value changed from the
                                // previous row or there was none, so a steady out-of-range heart
                                // rate raises one alarm rather than one per report.
                                if (newest == null || newest.getHeartBeat() == null || !newest.getHeartBeat().equals(traceWatchesNewestRecord.getHeartBeat())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getHeartBeat() == null) {
                                        // With no heart rate in this report, break leaves the
                                        // switch for this threshold row only; the loop continues
                                        // with the next row.
                                        break;
                                    }
                                    // The alarm band is tested before the warn band, and a null
                                    // bound is skipped: with alarmValue 120, warnValue 100 and no
                                    // lower bounds, 130 gives level 2, 110 gives level 1 and 90
                                    // gives nothing.
                                    if ((th.getAlarmValue() != null && traceWatchesNewestRecord.getHeartBeat() >= th.getAlarmValue()) || (th.getAlarmDownValue() != null && traceWatchesNewestRecord.getHeartBeat() <= th.getAlarmDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(9L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(9L);
                                        alarmHistory.setLevel(2);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getHeartBeat());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                    } else if ((th.getWarnValue() != null && traceWatchesNewestRecord.getHeartBeat() >= th.getWarnValue()) || (th.getWarnDownValue() != null && traceWatchesNewestRecord.getHeartBeat() <= th.getWarnDownValue())) {
                                        // A warn-band match sets level 1 on the record, the device
                                        // and the alarm row alike.
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(9L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(9L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getHeartBeat());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                        //低压
                        case "11":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(11L)) {
                                // Diastolic pressure (type 11) uses the same change test and
                                // two-band rule as heart rate, applied to dbp.
                                if (newest == null || newest.getDbp() == null || !newest.getDbp().equals(traceWatchesNewestRecord.getDbp())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getDbp() == null) {
                                        break;
                                    }
                                    if ((th.getAlarmValue() != null && traceWatchesNewestRecord.getDbp() >= th.getAlarmValue()) || (th.getAlarmDownValue() != null && traceWatchesNewestRecord.getDbp() <= th.getAlarmDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(11L);

                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(11L);
                                        alarmHistory.setLevel(2);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getDbp());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    } else if ((th.getWarnValue() != null && traceWatchesNewestRecord.getDbp() >= th.getWarnValue()) || (th.getWarnDownValue() != null && traceWatchesNewestRecord.getDbp() <= th.getWarnDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(11L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(11L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getDbp());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                        //血氧
                        case "3":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(3L)) {
                                // Blood oxygen (type 3) reads only the lower bounds: with
                                // alarmDownValue 90 and warnDownValue 94, 88 gives level 2, 92
                                // gives level 1 and 96 gives nothing.
                                if (newest == null || newest.getBo() == null || !newest.getBo().equals(traceWatchesNewestRecord.getBo())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getBo() == null) {
                                        break;
                                    }

                                    if (th.getAlarmDownValue() != null && traceWatchesNewestRecord.getBo() <= th.getAlarmDownValue()) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(3L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(3L);
                                        alarmHistory.setLevel(2);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getBo());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    } else if (th.getWarnDownValue() != null && traceWatchesNewestRecord.getBo() <= th.getWarnDownValue()) {
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(3L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(3L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getBo());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                        //体温
                        case "5":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(5L)) {
                                // Body temperature (type 5) uses the same change test and bands as
                                // heart rate, with the comparisons done on Double values.
                                if (newest == null || newest.getBodyTemp() == null || !newest.getBodyTemp().equals(traceWatchesNewestRecord.getBodyTemp())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getBodyTemp() == null) {
                                        break;
                                    }
                                    if ((th.getAlarmValue() != null && traceWatchesNewestRecord.getBodyTemp() >= th.getAlarmValue()) || (th.getAlarmDownValue() != null && traceWatchesNewestRecord.getBodyTemp() <= th.getAlarmDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(5L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(5L);
                                        alarmHistory.setLevel(2);
                                        // The alarm row holds an int, so the temperature is
                                        // rounded: 37.6 is stored as 38 and 37.4 as 37.
                                        alarmHistory.setAlarmValue((int) Math.round(traceWatchesNewestRecord.getBodyTemp()));
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    } else if ((th.getWarnValue() != null && traceWatchesNewestRecord.getBodyTemp() >= th.getWarnValue()) || (th.getWarnDownValue() != null && traceWatchesNewestRecord.getBodyTemp() <= th.getWarnDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(5L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(5L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue((int) Math.round(traceWatchesNewestRecord.getBodyTemp()));
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                        //高压
                        case "4":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(4L)) {
                                // Systolic pressure (type 4) mirrors the heart-rate logic using
                                // sbp.
                                if (newest == null || newest.getSbp() == null || !newest.getSbp().equals(traceWatchesNewestRecord.getSbp())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getSbp() == null) {
                                        break;
                                    }
                                    if ((th.getAlarmValue() != null && traceWatchesNewestRecord.getSbp() >= th.getAlarmValue()) || (th.getAlarmDownValue() != null && traceWatchesNewestRecord.getSbp() <= th.getAlarmDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(4L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(4L);
                                        alarmHistory.setLevel(2);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getSbp());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    } else if ((th.getWarnValue() != null && traceWatchesNewestRecord.getSbp() >= th.getWarnValue()) || (th.getWarnDownValue() != null && traceWatchesNewestRecord.getSbp() <= th.getWarnDownValue())) {
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(4L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(4L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getSbp());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                        //电量
                        case "7":
                            if (alarmTypeSwitches == null || !alarmTypeSwitches.contains(7L)) {
                                // Battery (type 7) alarms at or below the bounds and reads only
                                // alarmValue and warnValue: with 10 and 20, a level of 8 gives
                                // level 2, 15 gives level 1 and 50 gives nothing.
                                if (newest == null || newest.getElectricity() == null || !newest.getElectricity().equals(traceWatchesNewestRecord.getElectricity())) {
                                    TraceWatchesAlarmHistory alarmHistory = null;
                                    if (traceWatchesNewestRecord.getElectricity() == null) {
                                        break;
                                    }
                                    if ((th.getAlarmValue() != null && traceWatchesNewestRecord.getElectricity() <= th.getAlarmValue())) {
                                        traceWatchesNewestRecord.setAlarm(2);
                                        traceWatchesNewestRecord.setTypeId(7L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(2);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(7L);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getElectricity());
                                        alarmHistory.setLevel(2);
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    } else if ((th.getWarnValue() != null && traceWatchesNewestRecord.getElectricity() <= th.getWarnValue())) {
                                        traceWatchesNewestRecord.setAlarm(1);
                                        traceWatchesNewestRecord.setTypeId(7L);
                                        alarmHistory = new TraceWatchesAlarmHistory();
                                        alarmHistory.setPersonId(device.getPersonId());
                                        device.setAlarmLevel(1);
                                        device.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());
                                        alarmHistory.setProjectId(device.getProjectId());
                                        alarmHistory.setDeviceCode(device.getDeviceCode());
                                        alarmHistory.setState(1);
                                        alarmHistory.setTypeId(7L);
                                        alarmHistory.setLevel(1);
                                        alarmHistory.setAlarmValue(traceWatchesNewestRecord.getElectricity());
                                        alarmHistory.setAlarmTime(traceWatchesNewestRecord.getReceiptTime());

                                    }
                                    if (alarmHistory != null) {
                                        alarmHistories.add(alarmHistory);
                                    }
                                }
                            }
                            break;
                    }
                }
                // Only readings that got this far join the batches; the latest row goes in with
                // the reused id, or none for a first report.
                newestRecords.add(traceWatchesNewestRecord);
                // The history row copies every field of the latest record through
                // TransformUtils.convertJSON.
                TraceWatchesHistoryRecord traceWatchesHistoryRecord = TransformUtils.convertJSON(traceWatchesNewestRecord, TraceWatchesHistoryRecord.class);
                // The copied id belongs to the latest-state row; clearing it makes saveBatch
                // insert a new history row instead of reusing that id.
                traceWatchesHistoryRecord.setId(null);
                historyRecords.add(traceWatchesHistoryRecord);
                // The device row is written right away, one update per reading, rather than in the
                // batches after the loop.
                traceWatchesDeviceService.updateById(device);
                } catch (Exception ex) {
                    System.out.println("接收手表数据异常！" + watchesYuanziVo.getImei());
                    ex.printStackTrace();
                }
            }
            // The batches are written only when at least one reading produced a record.
            if (!newestRecords.isEmpty()) {
                // Rows carrying an id from the previous record are updated; the rest are inserted.
                traceWatchesNewestRecordService.saveOrUpdateBatch(newestRecords);
                traceWatchesHistoryRecordService.saveBatch(historyRecords);
                // Alarms are saved before the carousel rows are built, so any id the save assigns
                // is available through alarm.getId() below.
                traceWatchesAlarmHistoryService.saveBatch(alarmHistories);
                List<MessageAlarmCarousel> carousels = new ArrayList<>();
                // One carousel message per alarm row, with deviceType 1, state 1 and readState 0
                // for unread; the device code also serves as the device name.
                for (TraceWatchesAlarmHistory alarm : alarmHistories) {
                    MessageAlarmCarousel messageAlarmCarousel = new MessageAlarmCarousel();
                    messageAlarmCarousel.setDeviceType(1);
                    messageAlarmCarousel.setState(1);
                    messageAlarmCarousel.setAlarmId(alarm.getId());
                    messageAlarmCarousel.setLevel(alarm.getLevel());
                    messageAlarmCarousel.setTypeId(alarm.getTypeId());
                    messageAlarmCarousel.setTime(alarm.getAlarmTime());
                    messageAlarmCarousel.setDeviceSn(alarm.getDeviceCode());
                    messageAlarmCarousel.setDeviceName(alarm.getDeviceCode());
                    messageAlarmCarousel.setProjectId(alarm.getProjectId());
                    messageAlarmCarousel.setReadState(0);
                    if (alarm.getPersonId() != null) {
                        // The person name is looked up with one query per alarm; a null person id
                        // or a missing person leaves the name null.
                        LaborPerson byId = laborPersonService.getById(alarm.getPersonId());
                        if (byId != null) {
                            messageAlarmCarousel.setPersonName(byId.getName());
                        }
                    }
                    carousels.add(messageAlarmCarousel);
                }
                // All carousel messages are saved in one batch once every one of them is built.
                messageAlarmCarouselService.saveBatch(carousels);
            }
        } catch (Exception e) {
            // Failures outside the per-reading guard land here; the stack trace is printed and the
            // rest of the message is not processed.
            System.out.println("接收手表数据异常！");
            e.printStackTrace();
        }
    }

    /**
     * publish发布成功后会触发该方法
     *
     * @param token
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }
}
