/*
 * Records text messages sent to tracking watches and forwards commands to those watches over MQTT,
 * each keyed by device code. save, send, bindingSOSPhone and openTheWhitelist first resolve the
 * device by its code and check the caller's permission on that device's project. Commands go to a
 * topic built from a fixed prefix, the device code and a command suffix (MESSAGE, SOS, WLKEY or
 * PHL). Publish failures are caught and only printed. bindingSOSPhone and openTheWhitelist also
 * write the new device state to the database after publishing. The history of sent messages is
 * read back page by page, newest first.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelistDeviceRef;
import com.obderix.scs.domain.TraceWatchesSendContent;
import com.obderix.scs.domain.dto.RequestEquParamInfo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.service.TraceWatchesPhoneWhitelistDeviceRefService;
import com.obderix.scs.service.TraceWatchesSendContentService;
import com.obderix.scs.utils.MqttClientUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定位手表发送数据(TraceWatchesSendContent)表控制层
 *
 */
@RestController
@RequestMapping(value = "traceWatchesSendContent", name = "定位手表发送数据层")
public class TraceWatchesSendContentController {

    /**
     * 服务对象
     */
    private final TraceWatchesSendContentService traceWatchesSendContentService;
    private final TraceWatchesDeviceService traceWatchesDeviceService;
    private final SysUserService userService;
    /**
     * The MQTT helper and the whitelist ref service are field-injected, so Spring sets them after
     * construction, and they stay unset if the controller is built by hand, for example in a unit
     * test.
     */
    @Autowired
    private MqttClientUtils mqttClientUtils;
    @Autowired
    private TraceWatchesPhoneWhitelistDeviceRefService traceWatchesPhoneWhitelistDeviceRefService;

    /**
     * Only these three services come through the constructor, so they are final and available as
     * soon as the object exists.
     */
    public TraceWatchesSendContentController(TraceWatchesSendContentService traceWatchesSendContentService, TraceWatchesDeviceService traceWatchesDeviceService, SysUserService userService) {
        this.traceWatchesSendContentService = traceWatchesSendContentService;
        this.traceWatchesDeviceService = traceWatchesDeviceService;
        this.userService = userService;
    }

    /**
     * 分页查询对象
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String deviceCode, Long id) {
        // projectId and deviceCode are both required because the query filters on both. The
        // permission check runs before paging is set up, so a rejected caller never triggers a
        // query.
        try {
            if (projectId == null || deviceCode == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset. For example, pageNum
        // 0 with pageSize 20 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // PageHelper binds paging to the next query on this thread, so the list call below must
        // stay the first query after startPage. Its return value is ignored because the results
        // are collected into page.
        Page<TraceWatchesSendContent> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<TraceWatchesSendContent> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TraceWatchesSendContent::getProjectId, projectId);
        wrapper.eq(TraceWatchesSendContent::getDeviceCode, deviceCode);
        // id works as a cursor. Passing the smallest id from the previous page, such as 120,
        // returns only rows with id below 120, still ordered by sendTime descending.
        if (id != null)
            wrapper.lt(TraceWatchesSendContent::getId, id);
        wrapper.orderByDesc(TraceWatchesSendContent::getSendTime);
        traceWatchesSendContentService.list(wrapper);
        PageUtils<TraceWatchesSendContent> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no rather than an ok response with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 添加对象
     */
    @PostMapping(value = "save", name = "添加对象")
    public R save(@RequestBody TraceWatchesSendContent o) {
        try {
            if (o == null || o.getDeviceCode() == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            // The device is found by its code. If several rows share the code, the first one's
            // project decides both the permission check and the project the message is saved
            // under.
            List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.lambdaQuery(TraceWatchesDevice.class).eq(TraceWatchesDevice::getDeviceCode, o.getDeviceCode()));
            if (list == null || list.isEmpty())
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            TraceWatchesDevice traceWatchesDevice = list.get(0);
            userService.hasProjectPermission(traceWatchesDevice.getProjectId());
            // Project, sender id, sender's real name and send time are filled in on the server,
            // overwriting whatever the request body held for them.
            Long userId = userService.getUserIdFromCurrentUser();
            SysUser user = userService.getById(userId);
            o.setProjectId(traceWatchesDevice.getProjectId());
            o.setUserId(userId);
            o.setUsername(user.getRealName());
            o.setSendTime(new Date());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The record is saved before the watch is messaged. A publish failure is only printed, so
        // the response is still ok with the stored record.
        if (traceWatchesSendContentService.save(o)) {
            try {
                mqttClientUtils.sendMessage("atom/g616/cmd/" + o.getDeviceCode() + "/MESSAGE", o.getContent(), 0);
                System.out.println("已对" + o.getDeviceCode() + "设备发送信息:" + o.getContent());
            } catch (Exception e) {
                System.out.println("发送信息失败！");
            }
            return R.ok().data(o);
        }
        return R.no();
    }

    /**
     * 通过设备号发送信息
     */
    @GetMapping(value = "send", name = "通过设备号发送信息")
    public R send(String code, String message) {
        // Both code and message must be non-empty; otherwise INPUT_NULL_ERROR is returned without
        // looking up the device.
        if (code != null && !code.isEmpty() && message != null && !message.isEmpty()) {
            try {
                checkDevicePermission(code);
            } catch (CustomException e) {
                return R.Err(e);
            }
            // Unlike save, nothing is stored here, and R.ok is returned even when publishing
            // throws.
            try {
                mqttClientUtils.sendMessage("atom/g616/cmd/" + code + "/MESSAGE", message, 0);
                System.out.println("已对" + code + "设备发送信息:" + message);
            } catch (Exception e) {
                System.out.println("发送信息失败！");
            }
            return R.ok();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * 通过设备号绑定SOS报警联系人
     */
    @PostMapping(value = "bindingSOSPhone", name = "通过设备号绑定SOS报警联系人")
    public R bindingSOSPhone(@RequestBody RequestEquParamInfo requestParamInfo) {
        if (requestParamInfo != null && requestParamInfo.getCode() != null && !requestParamInfo.getCode().isEmpty() && requestParamInfo.getPhone() != null && !requestParamInfo.getPhone().isEmpty()) {
            try {
                checkDevicePermission(requestParamInfo.getCode());
            } catch (CustomException e) {
                return R.Err(e);
            }
            try {
                // The SOS number is published first and stored in sosPhone afterwards. If
                // publishing throws, the update is skipped and R.no is returned. If no device row
                // matches the code, update yields false, which also gives R.no.
                mqttClientUtils.sendMessage("atom/g616/cmd/" + requestParamInfo.getCode() + "/SOS", requestParamInfo.getPhone(), 0);
                System.out.println("已对" + requestParamInfo.getCode() + "设备绑定SOS手机号为:" + requestParamInfo.getPhone());
                boolean update = traceWatchesDeviceService.update(Wrappers.lambdaUpdate(TraceWatchesDevice.class)
                        .set(TraceWatchesDevice::getSosPhone, requestParamInfo.getPhone())
                        .eq(TraceWatchesDevice::getDeviceCode, requestParamInfo.getCode()));
                return update ? R.ok() : R.no();
            } catch (Exception e) {
                System.out.println("发送信息失败！");
            }
            return R.no();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * 通过设备号开启手表白名单
     */
    @PostMapping(value = "openTheWhitelist", name = "通过设备号开启手表白名单")
    public R openTheWhitelist(@RequestBody RequestEquParamInfo requestParamInfo) {
        // Only a non-null wlkey is required here; namePhones is read only when wlkey is 0.
        if (requestParamInfo != null && requestParamInfo.getCode() != null && !requestParamInfo.getCode().isEmpty() && requestParamInfo.getWlkey() != null) {
            try {
                checkDevicePermission(requestParamInfo.getCode());
            } catch (CustomException e) {
                return R.Err(e);
            }
            try {
                mqttClientUtils.sendMessage("atom/g616/cmd/" + requestParamInfo.getCode() + "/WLKEY", String.valueOf(requestParamInfo.getWlkey()), 0);
                System.out.println("已对" + requestParamInfo.getCode() + "开启手表白名单");
                // wlkey 0 with a non-empty list sets whitelist to 0, pushes the phone book to the
                // watch and rebuilds the device's whitelist refs.
                if (requestParamInfo.getWlkey() == 0 && !requestParamInfo.getNamePhones().isEmpty()) {
                    traceWatchesDeviceService.update(Wrappers.lambdaUpdate(TraceWatchesDevice.class)
                            .set(TraceWatchesDevice::getWhitelist, 0)
                            .eq(TraceWatchesDevice::getDeviceCode, requestParamInfo.getCode()));
                    setPhoneWhitelist(requestParamInfo.getNamePhones(), requestParamInfo.getCode());
                    //更新白名单
                    //删除旧白名单对象
                    traceWatchesPhoneWhitelistDeviceRefService.remove(Wrappers.lambdaQuery(TraceWatchesPhoneWhitelistDeviceRef.class)
                            .eq(TraceWatchesPhoneWhitelistDeviceRef::getDeviceCode, requestParamInfo.getCode()));
                    //添加新白名单对象
                    List<TraceWatchesPhoneWhitelistDeviceRef> refs = new ArrayList<>();
                    for (TraceWatchesPhoneWhitelist namePhone : requestParamInfo.getNamePhones()) {
                        TraceWatchesPhoneWhitelistDeviceRef ref = new TraceWatchesPhoneWhitelistDeviceRef();
                        ref.setDeviceCode(requestParamInfo.getCode());
                        ref.setWhitelistId(namePhone.getId());
                        refs.add(ref);
                    }
                    traceWatchesPhoneWhitelistDeviceRefService.saveBatch(refs);
                } else {
                    // Any non-zero wlkey is stored as 1; for example, 2 becomes 1. wlkey 0 with an
                    // empty list stores 0 without touching the phone book or the refs.
                    traceWatchesDeviceService.update(Wrappers.lambdaUpdate(TraceWatchesDevice.class)
                            .set(TraceWatchesDevice::getWhitelist, requestParamInfo.getWlkey() == 0 ? 0 : 1)
                            .eq(TraceWatchesDevice::getDeviceCode, requestParamInfo.getCode()));
                }
                return R.ok();
            } catch (Exception e) {
                System.out.println("发送信息失败！");
            }
            return R.no();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }

    /**
     * Throws NOT_FIND_ERROR when no device has the code. Otherwise it checks permission against
     * the project of the first match.
     */
    private void checkDevicePermission(String code) throws CustomException {
        List<TraceWatchesDevice> list = traceWatchesDeviceService.list(Wrappers.lambdaQuery(TraceWatchesDevice.class).eq(TraceWatchesDevice::getDeviceCode, code));
        if (list == null || list.isEmpty())
            throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
        userService.hasProjectPermission(list.get(0).getProjectId());
    }

    /**
     * Publish errors are swallowed here, so openTheWhitelist goes on with its database changes
     * even when the phone book was not sent.
     */
    private void setPhoneWhitelist(List<TraceWatchesPhoneWhitelist> list, String code) {
        try {
            StringBuilder phoneName = new StringBuilder();
            for (TraceWatchesPhoneWhitelist namePhone : list) {
                if (!phoneName.toString().isEmpty())
                    phoneName.append(",");
                // Pairs are flattened into one comma-separated list, with a separator added only
                // between entries. For example, entries (111, Ann) and (222, Bob) give
                // "111,Ann,222,Bob".
                phoneName.append(namePhone.getPhone()).append(",").append(namePhone.getName());
            }
            mqttClientUtils.sendMessage("atom/g616/cmd/" + code + "/PHL", phoneName.toString(), 0);
            System.out.println("已对" + code + "设备号设置手表电话本:" + phoneName);
        } catch (Exception e) {
            System.out.println("发送信息失败！");
        }
    }

    /**
     * 通过设备号设置手表电话本
     */
    @PostMapping(value = "setPhoneList", name = "通过设备号设置手表电话本")
    public R setPhoneList(@RequestBody RequestEquParamInfo requestParamInfo) {
        // Sends the same phone/name payload as setPhoneWhitelist, but requires a non-empty list
        // and writes nothing to the database.
        if (requestParamInfo != null && requestParamInfo.getCode() != null && !requestParamInfo.getCode().isEmpty() && requestParamInfo.getNamePhones() != null && !requestParamInfo.getNamePhones().isEmpty()) {
            try {
                StringBuilder phoneName = new StringBuilder();
                for (TraceWatchesPhoneWhitelist namePhone : requestParamInfo.getNamePhones()) {
                    if (!phoneName.toString().isEmpty())
                        phoneName.append(",");
                    phoneName.append(namePhone.getPhone()).append(",").append(namePhone.getName());
                }
                mqttClientUtils.sendMessage("atom/g616/cmd/" + requestParamInfo.getCode() + "/PHL", phoneName.toString(), 0);
                System.out.println("已对" + requestParamInfo.getCode() + "设备号设置手表电话本:" + phoneName);
                return R.ok();
            } catch (Exception e) {
                System.out.println("发送信息失败！");
            }
            return R.no();
        }
        return R.no(CustomExceptionType.INPUT_NULL_ERROR);
    }
}
