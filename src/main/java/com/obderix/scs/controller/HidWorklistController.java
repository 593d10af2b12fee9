/*
 * Serves the REST endpoints for hazard work orders: paged listing, per-user counts, detail views,
 * creating and editing orders, uploading attachments, rectifying and reviewing. Rows with a null
 * fid are parent orders. A child row with fid set to the parent's id records one rectification
 * round. The flow is save, then handle, then examine. save creates a parent in state 1. handle
 * moves the parent to state 2 and clones it into a child. examine writes the verdict on the parent
 * and copies it onto the child that the parent's rectificationId points to. Attachments are rows
 * in a separate file table keyed by worklist_id, with type 1 written by save/updateById and type 2
 * by handle, and file_type 1 or 2 per URL list.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.HidWorklistFile;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.vo.HidEndCountVo;
import com.obderix.scs.domain.vo.HidMyWorklistCountVo;
import com.obderix.scs.domain.vo.HidWorklistVo;
import com.obderix.scs.domain.vo.RectificationWorkListVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.HidWorklistFileService;
import com.obderix.scs.service.HidWorklistService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.WorkbenchTaskService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 隐患问题工单
 */
@RestController
@RequestMapping(value = "hidWorklist", name = "隐患问题工单")
public class HidWorklistController {

    @Autowired
    private HidWorklistService hidWorklistService;

    /**
     * Attachment rows: worklist_id links to an order row. type separates files added with the
     * order (1) from rectification files (2), and file_type is 1 for fileUrlList1/3 entries and 2
     * for fileUrlList2/4 entries.
     */
    @Autowired
    private HidWorklistFileService hidWorklistFileService;

    /**
     * Used for project permission checks, the current user's id and resolving person ids to real
     * names.
     */
    @Autowired
    private SysUserService userService;

    /**
     * Gives the local file root and the proxy URL prefix that uploadFile uses when object storage
     * is off.
     */
    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private WorkbenchTaskService workbenchTaskService;

    /**
     * Its getFlag result picks object storage over local disk in uploadFile.
     */
    @Autowired
    private OssFileUtils ossFileUtils;

    /**
     * 分页获取工单列表
     */
    @GetMapping(value = "page", name = "分页获取工单列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Integer type, Integer state, Integer isEnd, Integer overtime,
                  Long startTime, Long endTime, Long createdPerson, Long rectificationPerson, Long approvePerson, Long allPerson, Long worklistId) {
        // Validation and the permission check sit in one try, so any CustomException raised here
        // becomes an error response before any query runs.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
            // Counts how many of the four person filters were supplied; at most one may be given.
            int count = 0;
            if (createdPerson != null) {
                count++;
            }
            if (rectificationPerson != null) {
                count++;
            }
            if (approvePerson != null) {
                count++;
            }
            if (allPerson != null) {
                count++;
            }
            // Example: createdPerson=5 and approvePerson=7 give count 2, so the request is
            // rejected as a mistaken input.
            if (count > 1) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // If either paging value is missing or not positive, both are reset. pageNum=3 with
        // pageSize=0 becomes page 1 with size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // startTime and endTime arrive as epoch milliseconds and become Date bounds only when
        // present; a null bound is passed through as null.
        Date startDate = null, endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper applies this paging to the next query run on the current thread, so pagelist
        // must be the very next database call. Its rows are collected into page, which is why
        // pagelist's return value is ignored.
        Page<HidWorklistVo> page = PageMethod.startPage(pageNum, pageSize);
        hidWorklistService.pagelist(projectId, type, state, isEnd, overtime, startDate, endDate, createdPerson, rectificationPerson, approvePerson, allPerson, worklistId);
        PageUtils<HidWorklistVo> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() rather than a success with an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 与我相关的工单数量统计
     */
    @GetMapping(value = "getMyWoklistCount", name = "与我相关的工单数量统计")
    public R getMyWoklistCount(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // All counts below are for the calling user, not for any user id taken from the request.
        Long userId = userService.getUserIdFromCurrentUser();
        Date todayZero = DateUtils.getTodayZero();

        HidMyWorklistCountVo countVo = new HidMyWorklistCountVo();
        // isNull("fid") keeps the counts to parent orders so rectification children are not
        // counted twice. The nested and(...) wraps the three role checks in parentheses, so the
        // project and fid conditions apply to every OR branch.
        countVo.setTotalCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid")
                .and(wrapper -> wrapper.eq("created_person", userId).or().eq("rectification_person", userId).or().eq("approve_person", userId))));
        // New orders are those created from today's midnight up to this moment in which the user
        // holds any role.
        countVo.setNewCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").between("created_date", todayZero, new Date())
                .and(wrapper -> wrapper.eq("created_person", userId).or().eq("rectification_person", userId).or().eq("approve_person", userId))));
        // Overtime orders are those whose overtime flag equals 1.
        countVo.setOvertimeCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("overtime", 1)
                .and(wrapper -> wrapper.eq("created_person", userId).or().eq("rectification_person", userId).or().eq("approve_person", userId))));
        // Open orders waiting on the user as rectifier, judged only by is_end = 0, whatever their
        // state.
        countVo.setNewRectificationCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("rectification_person", userId).eq("is_end", 0)));
        // Same as the rectifier count, but for orders where the user is the approver.
        countVo.setNewApproveCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("approve_person", userId).eq("is_end", 0)));

        return R.ok().data(countVo);
    }

    /**
     * 已完成未完成统计
     */
    @GetMapping(value = "getEndCount", name = "已完成未完成统计")
    public R getEndCount(Long projectId, Long createdPerson, Long rectificationPerson, Long approvePerson, Long allPerson) {
        // Same validation as page: projectId is required and at most one of the four person
        // filters may be set.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
            int count = 0;
            if (createdPerson != null) {
                count++;
            }
            if (rectificationPerson != null) {
                count++;
            }
            if (approvePerson != null) {
                count++;
            }
            if (allPerson != null) {
                count++;
            }
            if (count > 1) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        HidEndCountVo countVo = new HidEndCountVo();
        // The values of the person parameters are not used as ids; only which one is non-null
        // picks the role. Example: rectificationPerson=999 counts orders where the current user is
        // rectifier.
        Long userId = userService.getUserIdFromCurrentUser();
        // Each branch runs two counts, one with is_end = 1 and one with is_end = 0, restricted to
        // parent orders of the project.
        if (createdPerson != null) {
            countVo.setEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("created_person", userId).eq("is_end", 1)));
            countVo.setNotEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("created_person", userId).eq("is_end", 0)));
        } else if (rectificationPerson != null) {
            countVo.setEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("rectification_person", userId).eq("is_end", 1)));
            countVo.setNotEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("rectification_person", userId).eq("is_end", 0)));
        } else if (approvePerson != null) {
            countVo.setEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("approve_person", userId).eq("is_end", 1)));
            countVo.setNotEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("approve_person", userId).eq("is_end", 0)));
        } else if (allPerson != null) {
            countVo.setEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("is_end", 1)
                    .and(wrapper -> wrapper.eq("created_person", userId).or().eq("rectification_person", userId).or().eq("approve_person", userId))));
            countVo.setNotEndCount(hidWorklistService.count(Wrappers.<HidWorklist>query().eq("project_id", projectId).isNull("fid").eq("is_end", 0)
                    .and(wrapper -> wrapper.eq("created_person", userId).or().eq("rectification_person", userId).or().eq("approve_person", userId))));
        }
        // When no person filter is sent, no branch runs and the counts in countVo stay unset.
        return R.ok().data(countVo);
    }

    /**
     * 根据id获取工单详情
     */
    @GetMapping(value = "getById", name = "根据id获取工单详情")
    public R getById(Long id) {
        // Loaded inside the try so a missing row or a row without a project is reported as a
        // mistaken input before the permission check.
        HidWorklist byId;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            byId = hidWorklistService.getById(id);
            if (byId == null || byId.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Copies the entity into the view object so file URL lists, person names and rectification
        // ids can be added to it.
        HidWorklistVo hidWorklistVo = TransformUtils.convert(byId, HidWorklistVo.class);
        assert hidWorklistVo != null;
        List<HidWorklistFile> worklistFiles1, worklistFiles2, worklistFiles3, worklistFiles4;
        // The record may be either kind of row. For a child (fid set), the type-1 files belong to
        // the parent and the type-2 files to the child's own id. For a parent, type-1 files are
        // under its own id and type-2 files are under rectificationId, the child made by the
        // latest handle call.
        if (hidWorklistVo.getFid() != null) {
            worklistFiles1 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getFid()).eq("type", 1).eq("file_type", 1));
            worklistFiles2 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getFid()).eq("type", 1).eq("file_type", 2));
            worklistFiles3 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getId()).eq("type", 2).eq("file_type", 1));
            worklistFiles4 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getId()).eq("type", 2).eq("file_type", 2));
        } else {
            worklistFiles1 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getId()).eq("type", 1).eq("file_type", 1));
            worklistFiles2 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getId()).eq("type", 1).eq("file_type", 2));
            worklistFiles3 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getRectificationId()).eq("type", 2).eq("file_type", 1));
            worklistFiles4 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", hidWorklistVo.getRectificationId()).eq("type", 2).eq("file_type", 2));
        }

        // Skips null rows and rows without a URL, so each list holds only usable URLs and may be
        // empty.
        List<String> fileUrl1 = worklistFiles1.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList1(fileUrl1);

        List<String> fileUrl2 = worklistFiles2.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList2(fileUrl2);

        List<String> fileUrl3 = worklistFiles3.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList3(fileUrl3);

        List<String> fileUrl4 = worklistFiles4.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList4(fileUrl4);

        // Each person id is resolved to a real name separately; an id with no matching user leaves
        // that name unset.
        if (hidWorklistVo.getCreatedPerson() != null) {
            SysUser createdUser = userService.getById(hidWorklistVo.getCreatedPerson());
            if (createdUser != null) {
                hidWorklistVo.setCreatedPersonName(createdUser.getRealName());
            }
        }
        if (hidWorklistVo.getRectificationPerson() != null) {
            SysUser rectificationUser = userService.getById(hidWorklistVo.getRectificationPerson());
            if (rectificationUser != null) {
                hidWorklistVo.setRectificationPersonName(rectificationUser.getRealName());
            }
        }
        if (hidWorklistVo.getApprovePerson() != null) {
            SysUser approveUser = userService.getById(hidWorklistVo.getApprovePerson());
            if (approveUser != null) {
                hidWorklistVo.setApprovePersonName(approveUser.getRealName());
            }
        }

        // Only a parent gets the ids of its rectification rounds from the service; a child's view
        // leaves them unset.
        if (hidWorklistVo.getFid() == null) {
            hidWorklistVo.setRectificationIds(hidWorklistService.getRectificationIds(hidWorklistVo.getId()));
        }

        return R.ok().data(hidWorklistVo);
    }

    /**
     * 发起工单
     */
    @PostMapping(value = "save", name = "发起工单")
    public R save(@RequestBody HidWorklistVo o) {
        // Validation covers the body, the project and the file limits before the permission check.
        try {
            if (o == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // On creation, lists 1 and 2 may hold up to 10 URLs each. Lists 3 and 4 must be empty
            // because rectification files are accepted only through handle.
            if ((o.getFileUrlList1() != null && (o.getFileUrlList1().size() > 10)) || (o.getFileUrlList2() != null && (o.getFileUrlList2().size() > 10))
                    || (o.getFileUrlList3() != null && (o.getFileUrlList3().size() >= 1)) || (o.getFileUrlList4() != null && (o.getFileUrlList4().size() >= 1))) {
                throw new CustomException(CustomExceptionType.FILE_TOO_MUCH_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date now = new Date();
        // The id is generated before saving so the file rows can reference it before the order row
        // exists.
        Long worklistId = IdWorker.getId();
        o.setId(worklistId);
        // The creator is always the calling user, and the status fields below overwrite whatever
        // the body sent.
        o.setCreatedPerson(userService.getUserIdFromCurrentUser());
        o.setCreatedDate(new Date());
        // Starting status: state 1, not overtime, ishandle 1, isexamine 0, not ended.
        o.setState(1);
        o.setOvertime(0);
        o.setIshandle(1);
        o.setIsexamine(0);
        o.setIsEnd(0);

        // Both URL lists go into one batch: fileUrlList1 entries get file_type 1 and fileUrlList2
        // entries get file_type 2, all with type 1.
        List<HidWorklistFile> hidWorklistFileList1 = new ArrayList<>();
        if (o.getFileUrlList1() != null) {
            for (String url : o.getFileUrlList1()) {
                HidWorklistFile file = new HidWorklistFile(null, worklistId, url, 1, now, 1);
                hidWorklistFileList1.add(file);
            }
        }
        if (o.getFileUrlList2() != null) {
            for (String url : o.getFileUrlList2()) {
                HidWorklistFile file = new HidWorklistFile(null, worklistId, url, 1, now, 2);
                hidWorklistFileList1.add(file);
            }
        }
        // File rows are written before the order. If the batch insert reports failure, the order
        // is not saved.
        if (hidWorklistFileList1.size() > 0) {
            boolean filesSaved = hidWorklistFileService.saveBatch(hidWorklistFileList1);
            if (!filesSaved) {
                return R.no().message("文件上传失败！");
            }
        }
        return hidWorklistService.save(o) ? R.ok() : R.no();
    }

    /**
     * 上传文件
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadFile(MultipartFile file) {
        // Only a missing multipart part is rejected here; size and content checks are left to the
        // upload helpers.
        try {
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Both storage paths place the file under this folder.
        String folder = "file/hidWorklist/";
        if (ossFileUtils.getFlag()) {
            // The object-storage helper returns an array whose first element is sent back as the
            // file's address.
            String[] strings = ossFileUtils.fileUpload(file, folder);
            return R.ok().data(strings[0]);
        } else {
            // The local path writes the file under the configured file root plus folder, named
            // with a generated id. The returned URL joins the proxy prefix, the folder and the
            // second element of the helper's result.
            String nginxUrl = projectConfig.getProxyPath();
            String filePath = projectConfig.getFilePath() + folder;
            Long id = IdWorker.getId();
            String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl + folder + uploadResult[1]);
        }
    }

    /**
     * 修改工单
     */
    @PostMapping(value = "/updateById", name = "修改工单")
    public R updateById(@RequestBody HidWorklistVo o) {
        // The same file limits as save apply: lists 1 and 2 up to 10 each, and lists 3 and 4 must
        // be empty.
        try {
            if (o == null || o.getId() == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            if ((o.getFileUrlList1() != null && (o.getFileUrlList1().size() > 10)) || (o.getFileUrlList2() != null && (o.getFileUrlList2().size() > 10))
                    || (o.getFileUrlList3() != null && (o.getFileUrlList3().size() >= 1)) || (o.getFileUrlList4() != null && (o.getFileUrlList4().size() >= 1))) {
                throw new CustomException(CustomExceptionType.FILE_TOO_MUCH_ERROR);
            }
            // The stored row must exist and its project must equal the one in the body. Otherwise
            // the permission check on the body's project could cover an order from another
            // project.
            HidWorklist stored = hidWorklistService.getById(o.getId());
            if (stored == null || !o.getProjectId().equals(stored.getProjectId())) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date now = new Date();
        // Every type-1 file of the order is deleted and then rebuilt from the two lists, so the
        // lists replace the old attachments entirely. A null or empty list leaves no files of that
        // kind. Type-2 rectification files are not touched.
        hidWorklistFileService.remove(Wrappers.<HidWorklistFile>query().eq("worklist_id", o.getId()).eq("type", 1));
        List<HidWorklistFile> hidWorklistFileList1 = new ArrayList<>();
        if (o.getFileUrlList1() != null) {
            for (String url : o.getFileUrlList1()) {
                HidWorklistFile file = new HidWorklistFile(null, o.getId(), url, 1, now, 1);
                hidWorklistFileList1.add(file);
            }
        }
        if (o.getFileUrlList2() != null) {
            for (String url : o.getFileUrlList2()) {
                HidWorklistFile file = new HidWorklistFile(null, o.getId(), url, 1, now, 2);
                hidWorklistFileList1.add(file);
            }
        }
        if (hidWorklistFileList1.size() > 0) {
            boolean filesSaved = hidWorklistFileService.saveBatch(hidWorklistFileList1);
            if (!filesSaved) {
                return R.no().message("文件上传失败！");
            }
        }
        // The order row is updated only after the files are replaced; a failed file batch returns
        // before this update.
        return hidWorklistService.updateById(o) ? R.ok() : R.no();
    }

    /**
     * 处理工单（整改）
     */
    @PostMapping(value = "handle", name = "处理工单(整改)")
    public R handle(@RequestBody HidWorklistVo o) {
        // handle accepts parent orders only, so a body carrying fid is rejected.
        try {
            if (o == null || o.getId() == null || o.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            if (o.getFid() != null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            // This is the reverse of save: lists 1 and 2 must be empty, and lists 3 and 4 may hold
            // up to 10 URLs each.
            if ((o.getFileUrlList1() != null && (o.getFileUrlList1().size() >= 1)) || (o.getFileUrlList2() != null && (o.getFileUrlList2().size() >= 1))
                    || (o.getFileUrlList3() != null && (o.getFileUrlList3().size() > 10)) || (o.getFileUrlList4() != null && (o.getFileUrlList4().size() > 10))) {
                throw new CustomException(CustomExceptionType.FILE_TOO_MUCH_ERROR);
            }
            HidWorklist stored = hidWorklistService.getById(o.getId());
            if (stored == null || !o.getProjectId().equals(stored.getProjectId())) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date now = new Date();
        // This id is used both for the new child row and for the parent's rectificationId, which
        // links the parent to its latest round.
        Long rectificationId = IdWorker.getId();

        o.setRectificationId(rectificationId);
        // Parent moves to state 2 with ishandle 0 and isexamine 1, which marks it as awaiting
        // review.
        o.setState(2);
        o.setIshandle(0);
        o.setIsexamine(1);
        o.setRectificationTime(now);

        // The parent is updated first so that the re-read below picks up the rectification fields
        // just written.
        boolean updated = hidWorklistService.updateById(o);

        // The child is a copy of the freshly updated parent with a new id and fid set to the
        // parent. Its review fields and rectificationId are cleared so the round starts unreviewed
        // and has no child of its own.
        HidWorklist rectificationWorklist = hidWorklistService.getById(o.getId());
        rectificationWorklist.setId(rectificationId);
        rectificationWorklist.setFid(o.getId());
        rectificationWorklist.setRectificationId(null);
        rectificationWorklist.setCreatedDate(new Date());
        rectificationWorklist.setExamineContent(null);
        rectificationWorklist.setExamineDate(null);
        rectificationWorklist.setIspass(null);
        rectificationWorklist.setIsexamine(null);

        // Rectification files are stored with type 2 under the child's id, not the parent's.
        // getById and getAllById look them up through rectificationId.
        List<HidWorklistFile> hidWorklistFileList2 = new ArrayList<>();
        if (o.getFileUrlList3() != null) {
            for (String url : o.getFileUrlList3()) {
                HidWorklistFile file = new HidWorklistFile(null, rectificationId, url, 2, now, 1);
                hidWorklistFileList2.add(file);
            }
        }
        if (o.getFileUrlList4() != null) {
            for (String url : o.getFileUrlList4()) {
                HidWorklistFile file = new HidWorklistFile(null, rectificationId, url, 2, now, 2);
                hidWorklistFileList2.add(file);
            }
        }
        if (hidWorklistFileList2.size() > 0) {
            boolean filesSaved = hidWorklistFileService.saveBatch(hidWorklistFileList2);
            if (!filesSaved) {
                return R.no().message("文件上传失败！");
            }
        }
        // Success needs both the parent update and the child insert. A failed file batch has
        // already returned by then, leaving the parent updated but no child saved.
        return (updated && hidWorklistService.save(rectificationWorklist)) ? R.ok() : R.no();
    }

    /**
     * 审核工单
     */
    @PostMapping(value = "examine", name = "审核工单")
    public R examine(@RequestBody HidWorklist o) {
        // ispass is required because it decides the resulting state.
        try {
            if (o == null || o.getId() == null || o.getProjectId() == null || o.getIspass() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Only parent orders are reviewed, so a body with fid is rejected.
            if (o.getFid() != null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            HidWorklist stored = hidWorklistService.getById(o.getId());
            // The stored order must have a rectificationId. That field is set by handle, so an
            // order cannot be reviewed before it has been rectified.
            if (stored == null || !o.getProjectId().equals(stored.getProjectId()) || stored.getRectificationId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date now = new Date();
        o.setExamineDate(now);
        // ispass 1 closes the order: state 3, no further handling or review, isEnd 1. Any other
        // value sends it back: state 4 with ishandle 1, so the rectifier must handle it again.
        if (o.getIspass().equals(1)) {
            o.setState(3);
            o.setIshandle(0);
            o.setIsexamine(0);
            o.setIsEnd(1);
        } else {
            o.setState(4);
            o.setIshandle(1);
            o.setIsexamine(0);
        }
        boolean updated = hidWorklistService.updateById(o);

        // The parent is re-read after its update to get the stored rectificationId, which the body
        // need not carry. The verdict, comment and review date are then copied onto that child, so
        // each round keeps its own result.
        HidWorklist fWorkList = hidWorklistService.getById(hidWorklistService.getById(o.getId()).getRectificationId());
        fWorkList.setExamineDate(now);
        fWorkList.setIspass(o.getIspass());
        fWorkList.setExamineContent(o.getExamineContent());
        fWorkList.setRectificationId(null);
        boolean fWorkListUpdated = hidWorklistService.updateById(fWorkList);

        // Both the parent and the child updates must report success for an OK response.
        return (updated && fWorkListUpdated) ? R.ok() : R.no();
    }

    /**
     * 根据id获取该工单下所有详情
     */
    @GetMapping(value = "getAllById", name = "根据id获取该工单下所有详情")
    public R getAllById(Long id) {
        HidWorklist byId;
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            byId = hidWorklistService.getById(id);
            // Beyond existing and having a project, the row must be a parent, since the full
            // history is built from its rectification children.
            if (byId == null || byId.getProjectId() == null || byId.getFid() != null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        HidWorklistVo hidWorklistVo = TransformUtils.convert(byId, HidWorklistVo.class);
        assert hidWorklistVo != null;
        List<HidWorklistFile> worklistFiles1, worklistFiles2, worklistFiles3, worklistFiles4;
        // Type-1 files come from the parent's id; type-2 files come from the latest round named by
        // rectificationId.
        worklistFiles1 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", id).eq("type", 1).eq("file_type", 1));
        worklistFiles2 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", id).eq("type", 1).eq("file_type", 2));
        worklistFiles3 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", byId.getRectificationId()).eq("type", 2).eq("file_type", 1));
        worklistFiles4 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", byId.getRectificationId()).eq("type", 2).eq("file_type", 2));

        List<String> fileUrl1 = worklistFiles1.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList1(fileUrl1);
        List<String> fileUrl2 = worklistFiles2.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList2(fileUrl2);
        List<String> fileUrl3 = worklistFiles3.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList3(fileUrl3);
        List<String> fileUrl4 = worklistFiles4.stream()
                .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                .map(HidWorklistFile::getFileUrl)
                .collect(Collectors.toList());
        hidWorklistVo.setFileUrlList4(fileUrl4);

        if (hidWorklistVo.getCreatedPerson() != null) {
            SysUser createdUser = userService.getById(hidWorklistVo.getCreatedPerson());
            if (createdUser != null) {
                hidWorklistVo.setCreatedPersonName(createdUser.getRealName());
            }
        }
        if (hidWorklistVo.getRectificationPerson() != null) {
            SysUser rectificationUser = userService.getById(hidWorklistVo.getRectificationPerson());
            if (rectificationUser != null) {
                hidWorklistVo.setRectificationPersonName(rectificationUser.getRealName());
            }
        }
        if (hidWorklistVo.getApprovePerson() != null) {
            SysUser approveUser = userService.getById(hidWorklistVo.getApprovePerson());
            if (approveUser != null) {
                hidWorklistVo.setApprovePersonName(approveUser.getRealName());
            }
        }

        // The check above guarantees fid is null, so the rectification ids are always loaded here.
        if (hidWorklistVo.getFid() == null) {
            hidWorklistVo.setRectificationIds(hidWorklistService.getRectificationIds(hidWorklistVo.getId()));
        }

        // Builds one entry per rectification round with its content, verdict, review comment and
        // date, and its own type-2 files. A round with no files of a kind leaves that list unset
        // rather than empty.
        List<RectificationWorkListVo> reWorkListVos = new ArrayList<>();
        for (Long rectificationId : hidWorklistVo.getRectificationIds()) {
            RectificationWorkListVo reWorkListVo = new RectificationWorkListVo();
            // Each id from the service is loaded on its own and used directly, so every listed id
            // is expected to match an existing row.
            HidWorklist worklist = hidWorklistService.getById(rectificationId);
            reWorkListVo.setExamineDate(worklist.getExamineDate());
            reWorkListVo.setRectificationContent(worklist.getRectificationContent());
            reWorkListVo.setExamineContent(worklist.getExamineContent());
            reWorkListVo.setIsPass(worklist.getIspass());
            List<HidWorklistFile> files3 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", rectificationId).eq("type", 2).eq("file_type", 1));
            List<HidWorklistFile> files4 = hidWorklistFileService.list(Wrappers.<HidWorklistFile>query().eq("worklist_id", rectificationId).eq("type", 2).eq("file_type", 2));
            if (files3 != null && files3.size() > 0) {
                List<String> url3 = files3.stream()
                        .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                        .map(HidWorklistFile::getFileUrl)
                        .collect(Collectors.toList());
                reWorkListVo.setFileUrlList3(url3);
            }
            if (files4 != null && files4.size() > 0) {
                List<String> url4 = files4.stream()
                        .filter(worklistFile -> worklistFile != null && worklistFile.getFileUrl() != null)
                        .map(HidWorklistFile::getFileUrl)
                        .collect(Collectors.toList());
                reWorkListVo.setFileUrlList4(url4);
            }
            reWorkListVos.add(reWorkListVo);
        }
        hidWorklistVo.setRectificationWorkListVos(reWorkListVos);

        return R.ok().data(hidWorklistVo);
    }
}
