/*
 * Sends an SOS alarm text message to the users linked to a device's project, for a device given by
 * code and type. deviceType 1 reads the watch device and watch user-link tables, and 2 reads the
 * body camera ones. Both branches yield a list of user ids and the device's bound person id. The
 * users are loaded to collect phone numbers, the bound person's name and phone are resolved, and
 * the batch SMS utility sends one message for the traditional Chinese language option. The method
 * returns early, sending nothing, whenever a lookup comes up empty.
 */
package com.obderix.scs.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraUserRef;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesUserRef;
import com.obderix.scs.enums.SmsEnum;
import com.obderix.scs.mapper.MessageAlarmCarouselMapper;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesUserRefService;
import com.obderix.scs.utils.SmsGlobleUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 消息-报警-轮询短信发送表 服务实现类
 * </p>
 *
 */
@Service
public class MessageAlarmCarouselServiceImpl extends ServiceImpl<MessageAlarmCarouselMapper, MessageAlarmCarousel> implements MessageAlarmCarouselService {

    @Autowired
    private MessageAlarmCarouselMapper messageAlarmCarouselMapper;
    @Autowired
    private TraceWatchesUserRefService traceWatchesUserRefService;
    @Autowired
    private SafetyBodyCameraUserRefService safetyBodyCameraUserRefService;
    @Autowired
    private TraceWatchesDeviceService traceWatchesDeviceService;
    @Autowired
    private SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
    @Autowired
    private SysUserService sysUserService;
    /**
     * Builds and sends the batch SOS message once the recipients and device user are known.
     */
    @Autowired
    private SmsGlobleUtils smsGlobleUtils;
    @Autowired
    private LaborPersonService laborPersonService;

    /**
     * Works in numbered steps; each early return below ends the call without any message being
     * sent.
     */
    @Override
    public void asyncSmsSos(SmsEnum language, String alarmTime, String deviceCode, Integer deviceType) throws ExecutionException, InterruptedException {
        // 对应项目的用户ID数组
        List<Long> userIdList  = null;
        // 对应项目的用户号码数组
        JSONArray phoneList = new JSONArray();
        // 绑定的人员id
        Long personId = null;
        // Both device branches run the same steps on different tables and fill the same two
        // locals, userIdList and personId.
        if (deviceType .equals(1)) {
            // 1.获取手表设备信息
            TraceWatchesDevice device = traceWatchesDeviceService.getOne(Wrappers.<TraceWatchesDevice>query().eq("device_code", deviceCode).eq("in_out_state", 1));
            // Only a device row matching the code with in_out_state 1 counts, so an unknown device
            // or one not in state 1 stops here.
            if (device == null) {
                return;
            }
            // 2.根据项目id获取对应的用户
            List<TraceWatchesUserRef> userRefList = traceWatchesUserRefService.list(Wrappers.<TraceWatchesUserRef>query().eq("project_id", device.getProjectId()));
            // A project with no linked users has nobody to notify, so the user query is skipped.
            if (userRefList.size() == 0) {
                return;
            }
            // The ids are the project's linked users; their phone numbers come from the system
            // user table in step 3.
            userIdList = userRefList.stream().map(TraceWatchesUserRef::getUserId).collect(Collectors.toList());
            // May be null when no person is bound, which step 4 turns into a fixed label.
            personId = device.getPersonId();
        } else if (deviceType .equals(2)) {
            // 1.获取记录仪设备信息
            SafetyBodyCameraDevice device = safetyBodyCameraDeviceService.getOne(Wrappers.<SafetyBodyCameraDevice>query().eq("device_code", deviceCode).eq("in_out_state", 1));
            // Same rule as for watches: no body camera with this code in state 1 means no message.
            if (device == null) {
                return;
            }
            // 2.根据项目id获取对应的用户
            List<SafetyBodyCameraUserRef> userRefList = safetyBodyCameraUserRefService.list(Wrappers.<SafetyBodyCameraUserRef>query().eq("project_id", device.getProjectId()));
            // Stops when the camera's project has no linked users.
            if (userRefList.size() == 0) {
                return;
            }
            // Collects the linked user ids, as in the watch branch.
            userIdList = userRefList.stream().map(SafetyBodyCameraUserRef::getUserId).collect(Collectors.toList());
            // Bound person of the camera, possibly null.
            personId = device.getPersonId();
        }
        // 3.通过用户id获取绑定的用户号码
        List<SysUser> sysUsers = sysUserService.listByIds(userIdList);
        // Ids with no matching user row are simply absent from sysUsers.
        for(SysUser sysUser : sysUsers) {
            // A user is added only with a non-null phone and state 1.
            if(sysUser.getPhone()!=null &&sysUser.getState() == 1) {
                phoneList.add(sysUser.getPhone());
            }
        }
        // Without any recipient phone the send is skipped.
        if (phoneList.size() == 0) {
            return;
        }
        // 4. 绑定用户
        String deviceUser = "";
        // Stays null unless a bound person record is found, and is passed to the sender as-is.
        String userPhone = null;
        // Three cases: a found person gives its name and phone, an id with no record gives one
        // fixed label, and no id gives another.
        if (personId != null) {
            LaborPerson byId = laborPersonService.getById(personId);
            // The device still points to a person id whose record no longer exists.
            if (byId == null) {
                deviceUser = "绑定用户已失效";
            } else {
                deviceUser = byId.getName();
                userPhone = byId.getTel();
            }
        } else {
            // No person is bound to the device, so the message uses a fixed label.
            deviceUser = "未绑定用户";
        }
        // 5. 切换语言发送短信
        if (language .equals(SmsEnum.TRADITIONAL_CHINESE)) {
            // 繁体
            this.smsGlobleUtils.sendSmsBatchSosTC(phoneList,deviceUser, alarmTime, deviceType, userPhone);
        } else if (language .equals(SmsEnum.SIMPLIFIED_CHINESE)) {
            // 简体
        }
    }

}
