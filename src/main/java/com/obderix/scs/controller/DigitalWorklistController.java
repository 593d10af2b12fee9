/*
 * Exposes HTTP endpoints for permit work orders: paged listing, detail lookup, creation, approval,
 * file upload and per-user count summaries. Each endpoint first checks its required inputs and the
 * caller's project permission, turning a CustomException into an error response, and only then
 * queries or writes through the work-order and file services. Creation stores the order and its
 * attached file URLs as separate rows, linked by an id generated here. Approval rewrites the
 * state, end flag and validity state from the stored start and end dates. Uploaded files go either
 * to object storage or to a local folder served by a proxy path, and the returned URL is what
 * creation later expects in its file list.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.DigitalWorklist;
import com.obderix.scs.domain.DigitalWorklistFile;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.vo.DigitalWorklistVo;
import com.obderix.scs.domain.vo.HidEndCountVo;
import com.obderix.scs.domain.vo.HidMyWorklistCountVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DigitalWorklistFileService;
import com.obderix.scs.service.DigitalWorklistService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.SysWorkerTypeService;
import com.obderix.scs.service.WorkbenchTaskService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.TransformUtils;

import java.text.ParseException;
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
 * 数码化许可工单
 */
@RestController
@RequestMapping(value = "digitalWorklist",name = "数码化许可工单")
public class DigitalWorklistController {

    @Autowired
    private DigitalWorklistService digitalWorklistService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private WorkbenchTaskService workbenchTaskService;
    /**
     * Supplies the local file directory and the public proxy path used when uploads are not sent
     * to object storage.
     */
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private DigitalWorklistFileService digitalWorklistFileService;
    @Autowired
    private LaborPersonService laborPersonService;
    /**
     * Its flag chooses between the object-storage and the local-folder upload branch in
     * uploadFile.
     */
    @Autowired
    private OssFileUtils ossFileUtils;
    @Autowired
    private SysWorkerTypeService workerTypeService;

    /**
     * 分页获取
     */
    @GetMapping(value = "page",name = "分页获取工单列表")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long typeId, Integer state, String  name, Long startTime, Long endTime,
            Integer validState, Long worklistId, Integer isEnd, Long createdPerson, Long approvePerson, Long allPerson) {
        // The permission check sits in the same try as the null check, so any CustomException it
        // throws becomes an error response before paging starts.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Either value missing or not positive resets both, e.g. pageNum=3 with pageSize=0 becomes
        // page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Date startDate = null;
        Date endDate=null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper applies this page setting to the next query on the same thread, so pagelist
        // must be the very next query; the returned Page is filled with that query's rows and
        // total.
        Page<DigitalWorklistVo> page = PageMethod.startPage(pageNum, pageSize);
        digitalWorklistService.pagelist(projectId,typeId, state, name, startDate, endDate, validState, worklistId, isEnd, createdPerson, approvePerson, allPerson);
        PageUtils<DigitalWorklistVo> pageUtils = new PageUtils<>(page);
        // An empty page returns the no-data response rather than an empty list.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 根据id获取
     */
    @GetMapping(value = "getById",name = "根据id获取工单详情")
    public R getById(Long id) {
        // The id is checked before the lookup, and the project permission only after, since the
        // project comes from the stored record.
        try {
            if (id == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        DigitalWorklist worklist = digitalWorklistService.getById(id);
        try {
            // A missing record and a record without a project give the same input-mistake error.
            if (worklist == null || worklist.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(worklist.getProjectId());

        } catch (CustomException e) {
            return R.Err(e);
        }
        DigitalWorklistVo vo = TransformUtils.convert(worklist, DigitalWorklistVo.class);
        // This assert only runs when JVM assertions are enabled; otherwise a null vo fails on the
        // next use.
        assert vo != null;
        //查询文件
        List<DigitalWorklistFile> files1 = digitalWorklistFileService.list(
                Wrappers.<DigitalWorklistFile>query().eq("worklist_id", vo.getId()).eq("file_type", 1));
        // Only rows with file_type 1 are read, and rows without a URL are dropped, so the list can
        // be shorter than the stored rows.
        List<String> fileUrl1 = files1.stream().filter(p -> p != null && p.getFileUrl() != null).map(DigitalWorklistFile::getFileUrl).collect(Collectors.toList());
        vo.setFileUrlList1(fileUrl1);
        // Each display name is filled only when its id is set and the lookup finds a row;
        // otherwise the name stays as converted.
        if (vo.getCreatedPerson() != null) {
            SysUser user = userService.getById(vo.getCreatedPerson());
            if (user != null) {
                vo.setCreatedPersonName(user.getRealName());
            }
        }
        // The supervisor is resolved from the labor-person table, unlike the creator and approver,
        // which come from system users.
        if (vo.getSupervisor() != null) {
            LaborPerson laborPerson = laborPersonService.getById(vo.getSupervisor());
            if (laborPerson != null) {
                vo.setSupervisorName(laborPerson.getName());
            }
        }
        if (vo.getApprovePerson() != null) {
            SysUser user = userService.getById(vo.getApprovePerson());
            if (user != null) {
                vo.setApprovePersonName(user.getRealName());
            }
        }
        return R.ok().data(vo);
    }

    /**
     * 发起工单
     */
    @PostMapping(value = "save",name = "发起工单")
    public R save(@RequestBody DigitalWorklistVo worklist) {
        try {
            // The creator name is required, but the creator id is not checked here.
            if (worklist == null || worklist.getProjectId() == null || worklist.getCreatedPersonName() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(worklist.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The id is generated before saving so the file rows can carry it as their work-order id.
        Long worklistId = IdWorker.getId();
        worklist.setId(worklistId);
        worklist.setCreatedDate(new Date());
        // A new order always starts with state 1, validity state 1 and the end flag 0, whatever
        // the request sends.
        worklist.setState(1);
        worklist.setValidState(1);
        worklist.setIsEnd(0);
        // A missing or unknown work person just leaves the work-person name unset.
        LaborPerson workLaborPerson = laborPersonService.getById(worklist.getWorkPerson());
        if (workLaborPerson != null) {
            worklist.setWorkPersonName(workLaborPerson.getName());
        }
        List<DigitalWorklistFile> worklistFileList1 = new ArrayList<>();
        Date now = new Date();
        //上传文件保存
        if (worklist.getFileUrlList1() != null) {
            for (String url : worklist.getFileUrlList1()) {
                // Every URL becomes a file row of type 1, the same type getById reads back, all
                // with the same timestamp.
                DigitalWorklistFile file = new DigitalWorklistFile(null, worklistId, url, now, 1);
                worklistFileList1.add(file);
            }
        }
        // File rows are written first; if the batch fails the method returns before the order row
        // is inserted.
        if (worklistFileList1.size() > 0) {
            boolean b = digitalWorklistFileService.saveBatch(worklistFileList1);
            if (!b) {
                return R.no().message("文件上传失败！");
            }
        }
        return digitalWorklistService.save(worklist) ? R.ok() : R.no();
    }

    /**
     * 审批工单
     */
    @PostMapping(value = "approve",name = "审批工单")
    public R approve(@RequestBody DigitalWorklist worklist) throws ParseException {
        DigitalWorklist worklist1;
        try {
            if (worklist == null || worklist.getProjectId() == null || worklist.getIspass() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(worklist.getProjectId());
            // The stored record is loaded by the request's id so its dates, not any sent in the
            // body, drive the validity state, and its own project is checked as well.
            worklist1 = digitalWorklistService.getById(worklist.getId());
            if (worklist1 == null || worklist1.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(worklist1.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The update goes through the request object, so only fields set on it, including those
        // set below, are written for that id.
        worklist.setIsEnd(1);
        worklist.setApproveDate(new Date());
        Date startDate = DateUtils.getStringDate(worklist1.getStartDate());
        Date endDate = DateUtils.getStringDate(worklist1.getEndDate());
        // 已过期优先于已生效判断
        if (endDate != null && endDate.getTime() <= System.currentTimeMillis()) {
            worklist.setValidState(3);
        } else if (startDate != null && startDate.getTime() <= System.currentTimeMillis()) {
            worklist.setValidState(2);
        } else if (startDate != null && startDate.getTime() > System.currentTimeMillis()) {
            worklist.setValidState(1);
        }
        // Any ispass value other than 1 counts as a rejection and gives state 2.
        if (worklist.getIspass().equals(1)) {
            //审批通过
            worklist.setState(3);
        } else {
            //不通过
            worklist.setState(2);
        }
        return digitalWorklistService.updateById(worklist) ? R.ok() : R.no();
    }

    /**
     * 文件上传
     */
    @PostMapping(value = "/uploadFile",name = "上传文件")
    public R uploadFile(MultipartFile file) {
        try {
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        String folder = "file/digitalWorklist/";
        // The object-storage branch returns the first element of its result as the URL.
        if (ossFileUtils.getFlag()) {
            //oss
            String[] strings = ossFileUtils.fileUpload(file, folder);
            return R.ok().data(strings[0]);
        } else {
            //nginx
            String nginxUrl = projectConfig.getProxyPath();
            String filePath = projectConfig.getFilePath() + folder;
            Long id = IdWorker.getId();
            // The generated id is passed to the upload helper, and the second returned name is
            // joined to the proxy path, e.g. proxy path plus "file/digitalWorklist/" plus that
            // name.
            String[] fileNames = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl + folder + fileNames[1]);
        }
    }

    /**
     * 已完成未完成统计
     */
    @GetMapping(value = "getEndCount",name = "已完成未完成统计")
    public R getEndCount(Long projectId, Long createdPerson, Long approvePerson, Long allPerson) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
            // Counts how many of the three filter flags are present; more than one is rejected, so
            // at most one branch below runs.
            int i = 0;
            if (createdPerson != null) {
                i++;
            }
            if (approvePerson != null) {
                i++;
            }
            if (allPerson != null) {
                i++;
            }
            if (i > 1) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        HidEndCountVo vo = new HidEndCountVo();
        // Only the presence of a flag matters; the counts always use the current user's id, not
        // the value passed in.
        Long userId = userService.getUserIdFromCurrentUser();
        // With no flag present, none of the branches run and the response carries an empty count
        // object.
        if (createdPerson != null) {
            vo.setEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("created_person", userId).eq("is_end", 1)));
            vo.setNotEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("created_person", userId).eq("is_end", 0)));
        } else if (approvePerson != null) {
            vo.setEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("approve_person", userId).eq("is_end", 1)));
            vo.setNotEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("approve_person", userId).eq("is_end", 0)));
        } else if (allPerson != null) {
            // The "all" case counts orders the user either created or approves, with the OR
            // grouped in brackets so the project and end filters still apply to both.
            vo.setEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("is_end", 1)
                            .and(wrapper -> wrapper.eq("created_person", userId).or().eq("approve_person", userId))));
            vo.setNotEndCount(digitalWorklistService.count(
                    Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("is_end", 0)
                            .and(wrapper -> wrapper.eq("created_person", userId).or().eq("approve_person", userId))));
        }
        return R.ok().data(vo);
    }

    /**
     * 与我相关的工单数量统计
     */
    @GetMapping(value = "getMyWoklistCount",name = "与我相关的工单数量统计")
    public R getMyWoklistCount(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Long userId = userService.getUserIdFromCurrentUser();
        // The new count covers orders created from today's start up to this moment.
        Date todayZero = DateUtils.getTodayZero();
        HidMyWorklistCountVo vo = new HidMyWorklistCountVo();
        // Each of the first three counts limits to orders the user created or approves, grouped by
        // the nested and so the project filter is not bypassed by the OR.
        vo.setTotalCount(digitalWorklistService.count(
                Wrappers.<DigitalWorklist>query().eq("project_id", projectId).and(wrapper -> wrapper.eq("created_person", userId).or().eq("approve_person", userId))));
        vo.setNewCount(digitalWorklistService.count(
                Wrappers.<DigitalWorklist>query().eq("project_id", projectId).between("created_date", todayZero, new Date()).and(wrapper -> wrapper.eq("created_person", userId).or().eq("approve_person", userId))));
        vo.setOvertimeCount(digitalWorklistService.count(
                Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("valid_state", 3).and(wrapper -> wrapper.eq("created_person", userId).or().eq("approve_person", userId))));
        // Pending approvals count only unfinished orders where the user is the approver, without
        // the creator condition.
        vo.setNewApproveCount(digitalWorklistService.count(
                Wrappers.<DigitalWorklist>query().eq("project_id", projectId).eq("approve_person", userId).eq("is_end", 0)));
        return R.ok().data(vo);
    }
}
