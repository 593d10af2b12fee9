package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AiUserRefService;
import com.obderix.scs.service.EngHoistUserRefService;
import com.obderix.scs.service.EngTowerUserRefService;
import com.obderix.scs.service.EngUnloadingUserRefService;
import com.obderix.scs.service.EngVehicleUserRefService;
import com.obderix.scs.service.EnvUserRefService;
import com.obderix.scs.service.HazFixedUserRefService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SafetyBodyCameraUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceHelmetUserRefService;
import com.obderix.scs.service.TraceWatchesUserRefService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 告警消息轮播
 */
@RestController
@RequestMapping(value = "messageAlarmCarouse", name = "告警消息轮播")
public class MessageAlarmCarouselController {

    @Autowired
    private MessageAlarmCarouselService messageAlarmCarouselService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private TraceWatchesUserRefService traceWatchesUserRefService;
    @Autowired
    private TraceHelmetUserRefService traceHelmetUserRefService;
    @Autowired
    private AiUserRefService aiUserRefService;
    @Autowired
    private EnvUserRefService envUserRefService;
    @Autowired
    private EngTowerUserRefService engTowerUserRefService;
    @Autowired
    private EngHoistUserRefService engHoistUserRefService;
    @Autowired
    private EngUnloadingUserRefService engUnloadingUserRefService;
    @Autowired
    private HazFixedUserRefService hazFixedUserRefService;
    @Autowired
    private EngVehicleUserRefService engVehicleUserRefService;
    @Autowired
    private SafetyBodyCameraUserRefService safetyBodyCameraUserRefService;

    @GetMapping(value = "getPass", name = "处理占比")
    public R getPass(Long projectId) {
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        int totalCount = messageAlarmCarouselService.count(Wrappers.<MessageAlarmCarousel>query().eq("project_id", projectId));
        int passCount = messageAlarmCarouselService.count(Wrappers.<MessageAlarmCarousel>query().eq("project_id", projectId).eq("state", 0));
        Map<String, Object> map = new HashMap<>();
        map.put("totalCount",totalCount);
        map.put("passCount",passCount);
        if (totalCount != 0) map.put("passPercent",(double) passCount / totalCount);
        else map.put("passPercent",1);
        return R.ok().data(map);
    }

    @GetMapping(value = "getNewest", name = "获取最新告警轮播记录")
    public R getNewest(Long projectId) {
        // 权限范围之内
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 返回记录
        return R.isNotNull(
                messageAlarmCarouselService.getOne(
                        Wrappers.<MessageAlarmCarousel>query().eq("project_id", projectId)
                                .orderByDesc("time")
                                .last("limit 1")
                ));
    }

    @GetMapping(value = "page", name = "分页获取报警信息列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long startTime, Long endTime, Integer state, Integer level, Long exceptionId,Integer isMessage) {
        // 权限范围内
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        if (startTime != null)
            startDate = new Date(startTime);
        if (endTime != null)
            endDate = new Date(endTime);
        Page<MessageAlarmCarousel> page = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<MessageAlarmCarousel> wrapper = Wrappers.lambdaQuery(MessageAlarmCarousel.class);
        wrapper.eq(MessageAlarmCarousel::getProjectId, projectId);
        if (startDate != null && endDate != null)
            wrapper.between(MessageAlarmCarousel::getTime, startDate, endDate);
        if (state != null)
            wrapper.eq(MessageAlarmCarousel::getState, state);
        if (level != null)
            wrapper.eq(MessageAlarmCarousel::getLevel, level);
        if (exceptionId != null)
            wrapper.lt(MessageAlarmCarousel::getId, exceptionId);
        if (isMessage != null && isMessage == 1)
            wrapper.ne(MessageAlarmCarousel::getReadState,1);
        wrapper.last(" ORDER BY time DESC, id DESC");
        // 查询结果由 PageHelper 填入 page
        messageAlarmCarouselService.list(wrapper);
        PageUtils<MessageAlarmCarousel> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }
    /**
     * 批量已读告警消息
     * @param dto 参数
     * @return R
     */
    @PostMapping(value = "readByIds", name = "批量已读消息")
    public R removeByIds(@RequestBody RemoveIdsDto dto){
        try {
            RequestParamUtils.hasEmptyField(dto);      // 非空要求
            List<MessageAlarmCarousel> typeList = messageAlarmCarouselService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            //检查权限
            for (MessageAlarmCarousel type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isTrue(messageAlarmCarouselService.update(Wrappers.<MessageAlarmCarousel>update().set("read_state",1).in("id", dto.getIds())));
    }
    /**
     * 获取未读告警消息
     * @param projectId 参数
     * @return R
     */
    @GetMapping(value = "getUnReadCount", name = "获取未读告警消息")
    public R getUnReadCount(Long projectId){
        // 权限范围之内
        try {
            if (projectId == null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); // 非空要求
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        return R.isNotNull(messageAlarmCarouselService.count(
                        Wrappers.<MessageAlarmCarousel>query()
                                .eq("read_state",0)
                                .eq("project_id",projectId)));
    }

}
