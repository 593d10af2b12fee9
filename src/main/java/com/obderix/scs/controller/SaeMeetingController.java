/*
 * Exposes the safety morning meeting endpoints: create, edit, batch delete, paged search and file
 * upload. Create, edit and delete check required fields and call hasProjectPermission inside a try
 * block, turning any CustomException into an R.Err response before any data is written. Creation
 * assigns the meeting id up front so that attachment rows saved through SaeMeetingFileService can
 * point at it, and it derives the end time from the type code. The paged search starts a
 * PageHelper page right before the service query, then labels each row as upcoming, running or
 * ended. Uploaded files go either to object storage or to a local directory, depending on
 * OssFileUtils.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.domain.SaeMeetingFile;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.SaeMeetingVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SaeMeetingFileService;
import com.obderix.scs.service.SaeMeetingService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * saeMeeting 安全晨会
 */
@RestController
@RequestMapping(value = "saeMeeting", name = "安全教育-安全晨会")
public class SaeMeetingController {

    @Autowired
    private SaeMeetingService meetingService;
    /**
     * Supplies the local file root and the public proxy path that uploadImg uses when object
     * storage is off.
     */
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private SysUserService userService;
    @Autowired
    private SaeMeetingFileService meetingFileService;
    /**
     * Its flag decides whether uploadImg writes to object storage or to local disk.
     */
    @Autowired
    private OssFileUtils ossFileUtils;
    /**
     * 新增会议
     */
    @PostMapping(value = "/save", name = "新增会议")
    public R save(@RequestBody SaeMeetingVo type) {

        try {
            if (type == null || type.getProjectId() == null ||
                    type.getLength() == null || type.getStartTime() == null) {

                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // 是否有此项目权限
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        SysUser currentUser = SecurityUtils.getCurrentUser();
        // The id is made here rather than by the insert, so the attachment rows below can carry it
        // before the meeting itself is saved.
        Long meetingId = IdWorker.getId();
        type.setId(meetingId);
        type.setUserId(currentUser.getId());
        type.setUserRealName(currentUser.getRealName());

        // Types 1 to 4 add type times 15 minutes, e.g. type 3 starting at 09:00 ends at 09:45
        // (3*15*60*1000 = 2,700,000 ms). Type 5 adds two hours and type 6 adds three, and any
        // other value leaves endTime as the client sent it.
        if (1 <= type.getType() && type.getType() <= 4) {
            // 15分钟的倍数
            type.setEndTime(new Date(type.getStartTime().getTime() +
                    type.getType() * 15 * 60 * 1000));
        } else if (type.getType() == 5) {
            // 2小时
            type.setEndTime(new Date(type.getStartTime().getTime() + 2 * 60 * 60 * 1000));
        } else if (type.getType() == 6) {
            // 3小时
            type.setEndTime(new Date(type.getStartTime().getTime() + 3 * 60 * 60 * 1000));
        }

        List<SaeMeetingFile> worklistFileList1 = new ArrayList<>();
        if (type.getFileUrlList1() != null) {
            for (String fileUrl : type.getFileUrlList1()) {
                SaeMeetingFile file = new SaeMeetingFile(null, meetingId, fileUrl, 1);
                worklistFileList1.add(file);
            }
        }

        // 批量保存文件列表,有文件时
        if (worklistFileList1.size() > 0) {
            // Attachments are stored first. If that batch fails, the meeting is not saved and a
            // failure message is returned.
            boolean saved = meetingFileService.saveBatch(worklistFileList1);
            if (!saved) {
                return R.no().message("文件上传失败！");
            }
        }

        return R.isTrue(meetingService.save(type));
    }

    /**
     * 编辑会议
     */
    @PostMapping(value = "/updateById", name = "编辑会议")
    public R updateById(@RequestBody SaeMeeting type) {

        try {
            if (type == null || type.getProjectId() == null || type.getId() == null) {

                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // 是否有此项目权限
            userService.hasProjectPermission(type.getProjectId());
            // The stored row is loaded to compare project ids, so permission on the request's
            // project cannot be used to move a meeting in from another project. When no row has
            // this id, the comparison is skipped.
            SaeMeeting existing = meetingService.getById(type.getId());
            // 项目id不能越权修改
            if (existing != null && !type.getProjectId().equals(existing.getProjectId())) {
                throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Creator fields are cleared from the request so the edit does not carry creator values
        // supplied by the client.
        type.setUserId(null);
        type.setUserRealName(null);
        return R.isTrue(meetingService.updateById(type));
    }

    /**
     * 安全晨会批量删除
     */
    @PostMapping(value = "/removeByIds", name = "批量删除会议")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {

        try {
            RequestParamUtils.hasEmptyField(dto);
            // 校验会议id
            List<SaeMeeting> typeList = meetingService.listByIds(dto.getIds());
            // 是否有此项目权限
            userService.hasProjectPermission(dto.getProjectId());
            // listByIds returns only rows that exist, so unknown ids pass this loop. Every meeting
            // found must belong to the dto's project, or nothing is deleted.
            for (SaeMeeting type : typeList) {
                // 项目id不能越权删除
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.isTrue(meetingService.removeByIds(dto.getIds()));
    }


    /**
     * 安全晨会分页查询
     */
    @GetMapping(value = "/page", name = "安全晨会分页查询")
    public R page(Integer pageNum, Integer pageSize, Integer state, String personName, Long startTime, Long endTime) {
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // pageNum与pageSize 只要有一个为null 或者小于等于 0 则使用默认的 pageNum = 1，pageSize = 5
            pageNum = 1;
            pageSize = 5;
        }

        try {
            // Only null, 1, 2 or 3 are accepted. Null means no filter on meeting state.
            if (state == null || state == 1 || state == 2 || state == 3) {

            } else {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        Date startDate = null;
        Date endDate = null;
        // The bounds arrive as epoch milliseconds, and a bound that is not sent stays null.
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }

        // PageHelper pages the next query run on this thread, so pagelist must be the first query
        // after this call.
        Page<SaeMeetingVo> page = PageHelper.startPage(pageNum, pageSize);

        // The state picks a condition fragment checked against the database clock: 1 not yet
        // started, 2 running, 3 ended.
        String column = null;
        if (state == null) {
            column = null;
        } else if (state == 1) {
            column = "AND start_time > NOW()";
        } else if (state == 2) {
            column = "AND start_time < NOW() AND end_time > NOW()";
        } else {
            column = "AND end_time < NOW()";
        }
        List<SaeMeetingVo> list = meetingService.pagelist(column, personName, startDate, endDate);
        PageUtils<SaeMeetingVo> pageUtils = new PageUtils<>(page);

        Date now = new Date();
        // State is recomputed from the server clock for each row, and rows lacking either time
        // keep the state they came with. At the boundaries, a start equal to now counts as running
        // and an end equal to now counts as ended.
        for (SaeMeetingVo pageVo : list) {
            if (pageVo.getStartTime() == null || pageVo.getEndTime() == null) {
                continue;
            }

            if (now.getTime() < pageVo.getStartTime().getTime()) {
                pageVo.setState(1);
            } else if (now.getTime() >= pageVo.getStartTime().getTime()
                    && now.getTime() < pageVo.getEndTime().getTime()) {
                pageVo.setState(2);
            } else {
                pageVo.setState(3);
            }
        }


        // An empty page gives R.no rather than an empty list.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 上传安全晨会文件
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {

        try {
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Both storage branches place the file under this sub-directory.
        String uploadDir = "file/saeMeeting/";
        // With object storage on, the first URL returned by the upload is the reply.
        if (ossFileUtils.getFlag()) {
            String[] ossUrls = ossFileUtils.fileUpload(file, uploadDir);
            return R.ok().data(ossUrls[0]);
        }

        // Otherwise the file is written below the configured file path. The reply joins the proxy
        // path, this sub-directory and the second element of FileUtils' result, with a fresh
        // IdWorker id passed to the upload.
        String nginxUrl = projectConfig.getProxyPath();
        String filePath = projectConfig.getFilePath() + uploadDir;
        Long id = IdWorker.getId();
        String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
        return R.ok().data(nginxUrl + uploadDir + uploadResult[1]);
    }
}
