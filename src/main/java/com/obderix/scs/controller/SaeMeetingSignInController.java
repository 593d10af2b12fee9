/*
 * Records attendance sign-ins for safety morning meetings and lists them page by page for each
 * meeting. Both endpoints first load the meeting by id and check the caller's permission on its
 * project, since a sign-in carries only the meeting id. The sign-in time is stamped on the server,
 * and the listing fills a PageHelper page that is returned through PageUtils.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.domain.SaeMeetingSignIn;
import com.obderix.scs.domain.vo.SaeMeetingVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SaeMeetingService;
import com.obderix.scs.service.SaeMeetingSignInService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * meetingSignIn 晨会签到表
 */
@RestController
@RequestMapping(value = "saeMeetingSignIn", name = "安全教育-安全晨会打卡")
public class SaeMeetingSignInController {
    @Autowired
    private SaeMeetingSignInService meetingSignInService;
    @Autowired
    private SaeMeetingService meetingService;
    @Autowired
    private SysUserService userService;

    /**
     * 晨会打卡
     */
    @PostMapping(value = "/save", name = "晨会打卡")
    public R save(@RequestBody SaeMeetingSignIn type) {
        try {
            if (type == null || type.getMeetingId() == null) {

                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // 是否有此会议id
            SaeMeeting meeting = meetingService.getById(type.getMeetingId());
            // A missing meeting, or one without a project, is reported as mistaken input rather
            // than missing input.
            if (meeting == null || meeting.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            // 是否有此项目权限
            userService.hasProjectPermission(meeting.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The time is set on the server, replacing any value in the request body.
        type.setTime(new Date());
        return R.isTrue(meetingSignInService.save(type));
    }

    /**
     * 会议记录信息
     */
    @GetMapping(value = "/listByMeetingId", name = "会议记录信息")
    public R listByMeetingId(Integer pageNum, Integer pageSize, Long meetingId) {
        try {
            // The meeting lookup and permission check run before startPage, so this lookup is not
            // the query that PageHelper pages.
            RequestParamUtils.hasEmptyField(meetingId);
            // 是否有此会议id
            SaeMeeting byId = meetingService.getById(meetingId);
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }

            // 是否有此项目权限
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // pageNum与pageSize 只要有一个为null 或者小于等于 0 则使用默认的 pageNum = 1，pageSize = 5
            pageNum = 1;
            pageSize = 5;
        }
        // The list call below is the next query on this thread, so it is the one this page applies
        // to.
        Page<SaeMeetingVo> page = PageHelper.startPage(pageNum, pageSize);

        // 查询结果由 PageHelper 填入 page
        meetingSignInService.list(Wrappers.<SaeMeetingSignIn>query()
                .eq("meeting_id", meetingId));
        // Only the page object is read, so the return value of the list call above is not needed.
        PageUtils<SaeMeetingVo> pageUtils = new PageUtils<>(page);

        // A meeting with no sign-ins on this page gives R.no instead of an empty page.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }
}
