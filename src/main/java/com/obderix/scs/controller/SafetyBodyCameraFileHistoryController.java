/*
 * Serves REST endpoints over body-camera file history records: lookup by id, a filtered paged
 * list, soft deletion of one or many records, batch setting of the precious flag, updates, new
 * records and file uploads. Each endpoint that reads or writes an existing or new record first
 * calls userService.hasProjectPermission for that record's project. That call signals refusal by
 * throwing CustomException, which the catch turns into an R.Err response before any write happens.
 * Deletion never removes rows; it sets deleted to 1, and the paged list hides such rows by
 * filtering on deleted = 0. Uploads go either to object storage or to local disk, depending on
 * ossFileUtils.getFlag().
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SafetyBodyCameraFileHistory;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyBodyCameraFileHistoryService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "safetyBodyCameraFileHistory",name = "安全-执法记录仪文件存储层")
public class SafetyBodyCameraFileHistoryController {

    private final SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService;
    private final SysUserService userService;
    private final ProjectConfig projectConfig;
    private final OssFileUtils ossFileUtils;

    public SafetyBodyCameraFileHistoryController(SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService,
                                                 SysUserService userService,
                                                 ProjectConfig projectConfig,
                                                 OssFileUtils ossFileUtils) {
        this.safetyBodyCameraFileHistoryService = safetyBodyCameraFileHistoryService;
        this.userService = userService;
        this.projectConfig = projectConfig;
        this.ossFileUtils = ossFileUtils;
    }

    @GetMapping(value = "getById",name = "通过id获取对象")
    public R getById(Long id) {
        // A null id returns R.no without touching the service. A missing record also ends in R.no
        // below, while a found record the caller may not access returns the permission error
        // instead.
        if(null == id) {
            return R.no();
        }
        SafetyBodyCameraFileHistory safetyBodyCameraFileHistory = safetyBodyCameraFileHistoryService.getById(id);
        if (null != safetyBodyCameraFileHistory) {
            try {
                userService.hasProjectPermission(safetyBodyCameraFileHistory.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
        }
        return null != safetyBodyCameraFileHistory ? R.ok().data(safetyBodyCameraFileHistory) : R.no();
    }

    @GetMapping("page")
    public R page(Integer pageNum,
                  Integer pageSize,
                  Long projectId,
                  String deviceCode,
                  Long startTime,
                  Long endTime,
                  Integer type,
                  Integer isPrecious){

        try {
            // The project id is mandatory because every query below is scoped to one project and
            // the permission check needs it.
            if (projectId == null) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // If either paging value is missing or not positive, both are reset, so pageNum=3 with
        // pageSize=0 becomes page 1 of size 5.
        if(null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0){
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate = null;
        // Start and end arrive as epoch milliseconds. The range filter below is applied only when
        // both are present, so a lone bound is ignored.
        if (startTime != null) { startDate = new Date(startTime); }
        if (endTime != null)   { endDate = new Date(endTime); }

        // PageHelper paginates the next query run on this thread, so startPage must come right
        // before the list call with no other query in between.
        Page<SafetyBodyCameraFileHistory> page = PageMethod.startPage(pageNum,pageSize);
        LambdaQueryWrapper<SafetyBodyCameraFileHistory> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(SafetyBodyCameraFileHistory::getProjectId, projectId);
        if (deviceCode!= null && !deviceCode.isEmpty()) {
            wrapper.eq(SafetyBodyCameraFileHistory::getDeviceCode, deviceCode);
        }
        if (type != null) {
            wrapper.eq(SafetyBodyCameraFileHistory::getType, type);
        }
        if (isPrecious != null) {
            wrapper.eq(SafetyBodyCameraFileHistory::getIsPrecious, isPrecious);
        }
        if (startDate != null && endDate != null) {
            // BETWEEN includes both ends, so a record recorded at exactly endTime is returned.
            wrapper.between(SafetyBodyCameraFileHistory::getTranscribeTime, startDate, endDate);
        }
        wrapper.eq(SafetyBodyCameraFileHistory::getDeleted, 0);
        wrapper.orderByDesc(SafetyBodyCameraFileHistory::getId);

        // The returned list is ignored because PageHelper fills the page object started above with
        // the rows and the total, which PageUtils then wraps.
        safetyBodyCameraFileHistoryService.list(wrapper);
        PageUtils<SafetyBodyCameraFileHistory> pageUtils = new PageUtils<>(page);
        // An empty page answers R.no rather than an empty success.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    @PostMapping(value = "removeByIds",name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        try {
            if(ids == null || ids.isEmpty())  { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            List<SafetyBodyCameraFileHistory> list = safetyBodyCameraFileHistoryService.listByIds(ids);
            // listByIds returns only existing rows, so this rejects only the case where none of
            // the ids exist.
            if(list == null || list.isEmpty()) { throw new CustomException(CustomExceptionType.NOT_FIND_ERROR); }
            Set<Long> collect = list.stream().map(SafetyBodyCameraFileHistory::getProjectId).collect(Collectors.toSet());
            // Records spanning more than one project are rejected outright, so the single
            // permission check on the first record's project covers the whole batch.
            if(collect.size()>1) { throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR); }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Each update entity carries only the id and the deleted flag, so the batch update marks
        // rows as deleted without setting their other fields.
        List<SafetyBodyCameraFileHistory> list = new ArrayList<>();
        for (Long id : ids) {
            SafetyBodyCameraFileHistory safetyBodyCameraFileHistory = new SafetyBodyCameraFileHistory();
            safetyBodyCameraFileHistory.setDeleted(1);
            safetyBodyCameraFileHistory.setId(id);
            list.add(safetyBodyCameraFileHistory);
        }
        return safetyBodyCameraFileHistoryService.updateBatchById(list) ? R.ok() : R.no();
    }

    @PostMapping(value = "preciousByIds",name = "通过id批量标重要的文件")
    public R preciousByIds(@RequestBody RequestParamInfo requestParamInfo) {
        try {
            // Both the id list and the single id are required; the single id is the value written
            // to isPrecious.
            if(requestParamInfo == null || requestParamInfo.getIds() == null || requestParamInfo.getIds().isEmpty() || requestParamInfo.getId() == null)  { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            List<SafetyBodyCameraFileHistory> list = safetyBodyCameraFileHistoryService.listByIds(requestParamInfo.getIds());
            if(list == null || list.isEmpty()) { throw new CustomException(CustomExceptionType.NOT_FIND_ERROR); }
            Set<Long> collect = list.stream().map(SafetyBodyCameraFileHistory::getProjectId).collect(Collectors.toSet());
            if(collect.size()>1) { throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR); }
            userService.hasProjectPermission(list.get(0).getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // One UPDATE sets isPrecious to requestParamInfo.getId() for every listed id, after the
        // same single-project check as removeByIds.
        return safetyBodyCameraFileHistoryService.update(Wrappers.lambdaUpdate(SafetyBodyCameraFileHistory.class).set(SafetyBodyCameraFileHistory::getIsPrecious,requestParamInfo.getId()).in(SafetyBodyCameraFileHistory::getId,requestParamInfo.getIds()))? R.ok() : R.no();
    }

    @GetMapping(value = "removeById",name = "通过id删除对象")
    public R removeById(Long id) {
        try {
            if(id == null)  { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            SafetyBodyCameraFileHistory temp = safetyBodyCameraFileHistoryService.getById(id);
            if(temp == null) { throw new CustomException(CustomExceptionType.NOT_FIND_ERROR); }
            userService.hasProjectPermission(temp.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Soft delete: a fresh entity holding only the id and the deleted flag is written instead
        // of the loaded record.
        SafetyBodyCameraFileHistory safetyBodyCameraFileHistory = new SafetyBodyCameraFileHistory();
        safetyBodyCameraFileHistory.setId(id);
        safetyBodyCameraFileHistory.setDeleted(1);
        return safetyBodyCameraFileHistoryService.updateById(safetyBodyCameraFileHistory) ? R.ok() : R.no();
    }

    @PostMapping(value = "updateById",name = "通过id修改对象")
    public R updateById(@RequestBody SafetyBodyCameraFileHistory safetyBodyCameraFileHistory) {
        try {
            // id, projectId and name are required; the other fields in the body are written as
            // sent.
            if(safetyBodyCameraFileHistory == null || safetyBodyCameraFileHistory.getId() == null || safetyBodyCameraFileHistory.getProjectId() == null || safetyBodyCameraFileHistory.getName() == null)  { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            SafetyBodyCameraFileHistory temp = safetyBodyCameraFileHistoryService.getById(safetyBodyCameraFileHistory.getId());
            if(temp == null) { throw new CustomException(CustomExceptionType.NOT_FIND_ERROR); }
            // Both the stored project and the requested project are checked, so a record can be
            // moved between projects only when the caller has access to both.
            userService.hasProjectPermission(temp.getProjectId());
            userService.hasProjectPermission(safetyBodyCameraFileHistory.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The whole request body is passed to updateById, not the loaded temp record.
        return safetyBodyCameraFileHistoryService.updateById(safetyBodyCameraFileHistory) ? R.ok() : R.no();
    }

    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {
        try {
            if (file == null) { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
        } catch (CustomException e) {
            return R.Err(e);
        }

        String filePrefix = "file/safetyBodyCamera/";
        // With the flag on, the file goes to object storage and the first element of the returned
        // array is the response value.
        if (ossFileUtils.getFlag()) {
            String[] urls = ossFileUtils.fileUpload(file, filePrefix);
            return R.ok().data(urls[0]);
        } else {
            // Otherwise the file is written under projectConfig.getFilePath() plus the prefix,
            // named with a fresh IdWorker id. The public URL joins the proxy path, the same prefix
            // and the second element of the upload result.
            String nginxUrl = projectConfig.getProxyPath();
            String filePath = projectConfig.getFilePath() + filePrefix;
            Long id = IdWorker.getId();
            String[] uploaded = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl + filePrefix + uploaded[1]);
        }
    }

    @PostMapping(value = "save", name = "新增文件记录")
    public R save(@RequestBody SafetyBodyCameraFileHistory safetyBodyCameraFileHistory) {
        try {
            // projectId and name are required; the id, fileId, flags and both timestamps below
            // overwrite whatever the client sent.
            if(safetyBodyCameraFileHistory == null || safetyBodyCameraFileHistory.getProjectId() == null || safetyBodyCameraFileHistory.getName() == null)  { throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR); }
            userService.hasProjectPermission(safetyBodyCameraFileHistory.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // One generated id serves as both the primary key and, as text, the fileId, so the two
        // always match for records created here.
        Long id = IdWorker.getId();
        safetyBodyCameraFileHistory.setId(id);
        safetyBodyCameraFileHistory.setFileId(id.toString());
        safetyBodyCameraFileHistory.setDeleted(0);
        safetyBodyCameraFileHistory.setIsPrecious(0);
        // Records made through this endpoint are flagged as screenshots, not precious and not
        // deleted, with recording and save time both set to the server's current time.
        safetyBodyCameraFileHistory.setIsScreenShot(1);
        safetyBodyCameraFileHistory.setTranscribeTime(new Date());
        safetyBodyCameraFileHistory.setSaveTime(new Date());
        return safetyBodyCameraFileHistoryService.save(safetyBodyCameraFileHistory) ? R.ok() : R.no();
    }
}
