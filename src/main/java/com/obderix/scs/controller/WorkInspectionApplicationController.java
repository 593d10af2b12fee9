/*
 * Serves HTTP endpoints for engineering inspection work orders, which move through creation,
 * confirmation and approval, plus file upload, filtered paging and per-user counts. Creating an
 * order writes the order row and two kinds of child rows (attached file URLs and assigned users),
 * each keyed by an id generated before any insert. Confirmation and approval update the stored
 * order and, when SMS is enabled in the project config, text the applicant. Most endpoints first
 * check the input and the caller's project permission, returning an error result before touching
 * data. The paged endpoints start a PageHelper page just before the service query so that this
 * query is paginated and its totals land in the Page object.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.WorkInspectionApplication;
import com.obderix.scs.domain.WorkInspectionApplicationFile;
import com.obderix.scs.domain.WorkInspectionApplicationUserRef;
import com.obderix.scs.domain.vo.HidMyWorklistCountVo;
import com.obderix.scs.domain.vo.WorkInspectionApplicationVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SafetyUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.WorkInspectionApplicationFileService;
import com.obderix.scs.service.WorkInspectionApplicationService;
import com.obderix.scs.service.WorkInspectionApplicationUserRefService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.MailUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.SmsGlobleUtils;
import com.obderix.scs.utils.TransformUtils;
import com.obderix.scs.utils.WechatUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 工程巡检 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "workInspectionApplication", name = "WorkInspectionApplicationController")
public class WorkInspectionApplicationController {

    @Autowired
    private WorkInspectionApplicationService workInspectionApplicationService;

    @Autowired
    private SysUserService userService;

    @Autowired
    private WorkInspectionApplicationFileService workInspectionApplicationFileService;

    @Autowired
    private OssFileUtils ossFileUtils;

    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private MailUtils mailUtils;

    @Autowired
    private WorkInspectionApplicationUserRefService workInspectionApplicationUserRefService;

    @Autowired
    private SafetyUserRefService safetyUserRefService;

    @Autowired
    private SmsGlobleUtils smsGlobleUtils;

    /**
     * These three constants build the links sent by SMS: the PC link is clientUrl + workUrl +
     * orderId + projectUrl + projectId, and path is the mini-program page passed to
     * WechatUtils.getUrlLink.
     */
    private final String workUrl = "/project/digitalWork/engineeringInspection?workId=";
    private final String projectUrl = "&projectId=";
    private final String path = "subpackage/safety/engineering/view/index";

    /**
     * 查询对象
     */
    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        // A missing id returns a failure result right away, before any lookup.
        if (null == id) return R.no();
        WorkInspectionApplication byId = workInspectionApplicationService.getById(id);
        // The VO is built from the stored order; the file URL lists are then filled from child
        // rows, split by their type value.
        WorkInspectionApplicationVo vo = TransformUtils.convert(byId, WorkInspectionApplicationVo.class);
        // Attached files are stored as separate rows with type 1 or 2, matching fileUrlList1 and
        // fileUrlList2 as written in save.
        List<WorkInspectionApplicationFile> fileList1 = workInspectionApplicationFileService.list(Wrappers.<WorkInspectionApplicationFile>query().eq("work_inspection_application_id", id).eq("type", 1));
        // If no rows match, the URL list keeps whatever the conversion left in it rather than
        // being set to an empty list.
        if (fileList1.size() > 0)vo.setFileUrlList1(fileList1.stream().map(WorkInspectionApplicationFile::getUrl).collect(Collectors.toList()));

        List<WorkInspectionApplicationFile> fileList2 = workInspectionApplicationFileService.list(Wrappers.<WorkInspectionApplicationFile>query().eq("work_inspection_application_id", id).eq("type", 2));
        if (fileList2.size() > 0) vo.setFileUrlList2(fileList2.stream().map(WorkInspectionApplicationFile::getUrl).collect(Collectors.toList()));

        return R.isNotNull(vo);
    }

    /**
     * 分页查询对象
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String applicant, Integer state, String startDate, String endDate, Long applicantId, Long inspectorId, Long approverId, Integer isOver, Long readId) {
        // If either value is missing or not positive, both are reset, so pageNum=3 with pageSize=0
        // becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = new Integer(1);
            pageSize = new Integer(5);
        }
        // startPage must come right before the list call, because PageHelper paginates the next
        // query run on this thread.
        Page<WorkInspectionApplication> page = PageHelper.startPage(pageNum, pageSize);

        LambdaQueryWrapper<WorkInspectionApplication> wrapper = Wrappers.lambdaQuery();
        // The project filter is always added, even when projectId is null.
        wrapper.eq(WorkInspectionApplication::getProjectId, projectId);

        if (applicant != null && !applicant.isEmpty()) {
            // like matches the applicant text anywhere in the field.
            wrapper.like(WorkInspectionApplication::getApplicant, applicant);
        }

        if (state != null) {
            wrapper.eq(WorkInspectionApplication::getState, state);
        }
        if (startDate != null && endDate != null && !startDate.isEmpty() && !endDate.isEmpty()) {
            // The date range matches on either applicant date or inspect date; nesting the OR
            // inside and() keeps it from escaping the other AND conditions.
            wrapper.and(w -> w.between(WorkInspectionApplication::getApplicantDate, startDate, endDate).or().between(WorkInspectionApplication::getInspectDate, startDate, endDate));

        }
        if (isOver != null) {
            wrapper.eq(WorkInspectionApplication::getIsOver, isOver);
        }
        if (readId != null) {
            // Combined with descending id order, readId acts as a cursor: passing the last id
            // already seen returns only older orders, so readId=100 yields ids 99 and below.
            wrapper.lt(WorkInspectionApplication::getId, readId);
        }

        if (applicantId != null) {
            wrapper.eq(WorkInspectionApplication::getApplicantId, applicantId);
        }

        if (inspectorId != null) {
            wrapper.eq(WorkInspectionApplication::getInspectorId, inspectorId);
        }

        if (approverId != null) {
            wrapper.eq(WorkInspectionApplication::getApproverId, approverId);
        }

        //按照id降序排列
        wrapper.orderByDesc(WorkInspectionApplication::getId);
        // The returned list is not used; the rows and totals are read back through the page object
        // that PageHelper filled.
        workInspectionApplicationService.list(wrapper);
        PageUtils<WorkInspectionApplication> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 添加对象
     */
    @PostMapping(value = "save", name = "发起工单")
    public R save(@RequestBody WorkInspectionApplicationVo application, HttpServletRequest request) throws UnsupportedEncodingException,  MessagingException, MalformedURLException, ExecutionException, InterruptedException {

        try {
            // Both assignee lists are required because each is written as user reference rows
            // below; the file lists are optional.
            if (application == null || application.getProjectId() == null || application.getStep1IdList() == null || application.getStep2IdList() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // hasProjectPermission reports failure by throwing CustomException, which is turned
            // into an error result here.
            userService.hasProjectPermission(application.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();

        // The id is generated up front so file rows and user reference rows can point at the order
        // before the order itself is saved.
        Long id = IdWorker.getId();
        // A new order starts with state 1 and isOver 0; approve later sets isOver to 1.
        application.setState(1);
        application.setIsOver(0);
        application.setId(id);
        application.setApplicantTime(new Date());

        // Null file lists are treated as empty, so an order without attachments gives an empty
        // batch.
        List<String> fileUrlList1 = application.getFileUrlList1() != null ? application.getFileUrlList1() : new ArrayList<>();
        List<String> fileUrlList2 = application.getFileUrlList2() != null ? application.getFileUrlList2() : new ArrayList<>();

        List<WorkInspectionApplicationFile> fileList = new ArrayList<>();
        for (String fileUrl : fileUrlList1) {
            WorkInspectionApplicationFile file = new WorkInspectionApplicationFile();
            file.setWorkInspectionApplicationId(id);
            file.setUrl(fileUrl);
            file.setType(1);
            fileList.add(file);
        }
        for (String fileUrl : fileUrlList2) {
            WorkInspectionApplicationFile file = new WorkInspectionApplicationFile();
            file.setWorkInspectionApplicationId(id);
            file.setUrl(fileUrl);
            file.setType(2);
            fileList.add(file);
        }
        workInspectionApplicationFileService.saveBatch(fileList);

        List<WorkInspectionApplicationUserRef> userRefList = new ArrayList<>();
        // Step-1 assignees are stored with type 5 and step-2 assignees with type 6; checkUser
        // compares against these type values.
        for (Long userId : application.getStep1IdList()) {

            WorkInspectionApplicationUserRef userRef = new WorkInspectionApplicationUserRef();
            userRef.setType(5);
            userRef.setUserId(userId);
            userRef.setWorkInspectionApplicationId(id);
            userRefList.add(userRef);
        }
        for (Long userId : application.getStep2IdList()) {

            WorkInspectionApplicationUserRef userRef = new WorkInspectionApplicationUserRef();
            userRef.setType(6);
            userRef.setUserId(userId);
            userRef.setWorkInspectionApplicationId(id);
            userRefList.add(userRef);
        }


        // Child rows are inserted before the order row, and the SMS goes out before the order is
        // saved, so those steps have already happened by the time the final save result is
        // returned.
        workInspectionApplicationUserRefService.saveBatch(userRefList);

        // Only step-1 assignees are looked up for notification.
        List<SysUser> users = userService.listByIds(application.getStep1IdList());

        // SMS sending depends on the config flag; users without a phone number are skipped.
        if (projectConfig.getSmsFlag()) {
            for (SysUser user : users) {
                if (user.getPhone() != null) {
                    // The message carries both a PC link, for example clientUrl followed by
                    // "…engineeringInspection?workId=42&projectId=7", and a mobile link from
                    // WechatUtils.
                    smsGlobleUtils.sendSms(user.getPhone(), "You have a new work order waiting to be processed. For PC processing, please go to " + clientUrl + workUrl + id + projectUrl + application.getProjectId() + ", and for mobile processing, please go to " + WechatUtils.getUrlLink(path, application.getProjectId(), id));
                }
            }
        }


        return R.isTrue(workInspectionApplicationService.save(application));
    }

    /**
     * 确认工单
     */
    @PostMapping(value = "inspect", name = "确认工单")
    public R inspect(@RequestBody WorkInspectionApplication application, HttpServletRequest request) throws UnsupportedEncodingException, MessagingException, MalformedURLException, ExecutionException, InterruptedException {
        // The first check uses the projectId from the request body; the second, after loading the
        // stored order, checks permission on that order's own project, so both must pass.
        try {
            if (application == null || application.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(application.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The lookup uses the id from the body; a null or unknown id leaves byId null, and the
        // second check returns an input error for it.
        WorkInspectionApplication byId = workInspectionApplicationService.getById(application.getId());
        try {
            if (byId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Only the inspector time is stamped here; the other fields come from the request body as
        // sent.
        application.setInspectorTime(new Date());

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();


        // Loads the type-6 (step-2) user references for this order.
        List<WorkInspectionApplicationUserRef> userRefList = workInspectionApplicationUserRefService.list(Wrappers.<WorkInspectionApplicationUserRef>query().eq("work_inspection_application_id", application.getId()).eq("type", 6));


        if (projectConfig.getSmsFlag()) {
            // The applicant is found from the stored order's applicantId, not from the request
            // body.
            SysUser user = userService.getById(byId.getApplicantId());
            if (user.getPhone() != null) {
                smsGlobleUtils.sendSms(user.getPhone(), "Your work order has been processed. For PC processing, please go to " + clientUrl + workUrl + application.getId() + projectUrl + application.getProjectId() + ", and for mobile processing, please go to " + WechatUtils.getUrlLink(path, application.getProjectId(), application.getId()));
            }


        }


        // The update writes the request body object, so its field values are what get saved for
        // this id.
        return workInspectionApplicationService.updateById(application) ? R.ok() : R.no();
    }

    /**
     * 审批工单
     */
    @PostMapping(value = "approve", name = "审批工单")
    public R approve(@RequestBody WorkInspectionApplication application, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {
        try {
            // Approval needs the id and a state value in addition to the project, since the new
            // state comes from the request.
            if (application == null || application.getProjectId() == null || application.getState() == null || application.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(application.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        application.setApproveTime(new Date());
        // Approval marks the order as finished by setting isOver to 1, which the isOver filter in
        // page and getMyWoklistPage can match.
        application.setIsOver(1);
        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();

        // The stored order is loaded only to find the applicant to notify.
        WorkInspectionApplication byId = workInspectionApplicationService.getById(application.getId());

        if (projectConfig.getSmsFlag()) {
            SysUser user = userService.getById(byId.getApplicantId());
            if (user.getPhone() != null) {
                smsGlobleUtils.sendSms(user.getPhone(), "Your work order has been processed. For PC processing, please go to " + clientUrl + workUrl + application.getId() + projectUrl + application.getProjectId() + ", and for mobile processing, please go to " + WechatUtils.getUrlLink(path, application.getProjectId(), application.getId()));
            }
        }

        // As in inspect, the body object with the stamped time and isOver is written by id.
        return workInspectionApplicationService.updateById(application) ? R.ok() : R.no();
    }


    /**
     * 查询所有对象
     */
    @GetMapping(value = "list", name = "查询所有对象")
    public R list() {
        // Returns every order across all projects, newest id first, with no paging or permission
        // check.
        return R.isNotBlank(workInspectionApplicationService.list(Wrappers.<WorkInspectionApplication>query().orderByDesc("id")));
    }

    /**
     * 上传文件
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadFile(MultipartFile file) {
        try {
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // This relative base path is used as the OSS key prefix and as the local subdirectory
        // under the configured file path.
        String basePath = "file/dwss/workInspectionApplication/";
        if (ossFileUtils.getFlag()) {
            // 使用aliyun oss文件上传
            String[] urls = ossFileUtils.fileUpload(file, basePath);
            // With OSS enabled, the first returned URL is handed back to the client.
            return R.ok().data(urls[0]);
        } else {
            //nginx代理路径
            String nginxUrl = projectConfig.getProxyPath();
            //本地文件路径
            String filePath = projectConfig.getFilePath() + basePath;
            // A fresh generated id is passed to FileUtils.fileUpload along with the target
            // directory.
            Long id = IdWorker.getId();
            String[] fileNames = FileUtils.fileUpload(file, filePath, id);
            // The public URL is the proxy path plus basePath plus the second returned name, so a
            // proxy path "/files/" would give "/files/file/dwss/workInspectionApplication/<name>".
            return R.ok().data(nginxUrl + basePath + fileNames[1]);
        }
    }

    /**
     * 检查某人是否可以对工单进行流程操作
     */
    @GetMapping(value = "checkUser", name = "检查某人是否可以对工单进行流程操作")
    public R checkUser(Long id, Long userId, Integer type) {
        // 检查user是否在给定id和类型的工单中
        int count = workInspectionApplicationUserRefService.count(
                Wrappers.<WorkInspectionApplicationUserRef>query()
                        .eq("work_inspection_application_id", id)
                        .eq("user_id", userId)
                        .eq("type", type)
        );

        // The user must be assigned to this order with the given type; with no match the method
        // fails early and skips the second query.
        if (count == 0) {
            return R.no();
        }

        // 检查user是否在给定类型的安全用户中
        int count1 = safetyUserRefService.count(
                (Wrapper) Wrappers.query()
                        .eq("user_id", userId)
                        .eq("type", type)
        );

        if (count1 == 0) {
            return R.no();
        }

        // Success only when both counts are non-zero.
        return R.ok();
    }

    /**
     * 根据项目id统计与当前用户相关的工单数量
     */
    @GetMapping(value = "getMyWoklistCount", name = "与我相关的工单数量统计")
    public R getMyWoklistCount(Long projectId) {
        try{
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        }catch (CustomException e){
            return R.Err(e);
        }
        // Counts are for the logged-in user, not a user passed in the request.
        Long userId = userService.getUserIdFromCurrentUser();
        Date today = DateUtils.getTodayZero();
        HidMyWorklistCountVo countVo = new HidMyWorklistCountVo();
        // The date bounds are left null, so the service call gets no date range.
        String startDate = null;
        String endDate = null;
        // 与我相关的工单
        List<WorkInspectionApplication> myWorklist =  workInspectionApplicationService.getMyWoklistPage(projectId, startDate, endDate, null, userId, null);
        countVo.setTotalCount(myWorklist .size());

        Integer newCount = 0;
        for (WorkInspectionApplication application : myWorklist) {
            // An order is new when its applicant date is at or after today's midnight; for example
            // three orders dated today and one dated yesterday give totalCount 4 and newCount 3.
            if (application.getApplicantDate().getTime() >= DateUtils.getTodayZero().getTime() ) {
                newCount++;
            }
        }

        countVo.setNewCount(newCount);
        return R.ok().data(countVo);

    }

    /**
     * 未处理的分页查询
     */
    @GetMapping(value = "unResolvedpage", name = "未处理的分页查询")
    public R unResolvedpage(Integer pageNum, Integer pageSize, Long projectId, String startDate, String endDate, Long inspectorId, Long approverId, Integer type, Long readId) {
        // Same page defaults as page: both reset to 1 and 5 when either is missing or not
        // positive.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = new Integer(1);
            pageSize = new Integer(5);
        }
        Page<WorkInspectionApplication> page = PageHelper.startPage(pageNum, pageSize);
        // The filtering is done in the service; its return value is ignored because PageHelper
        // fills the page object.
        workInspectionApplicationService.unResolvedpage(projectId,startDate,endDate, inspectorId, approverId, type, readId);
        PageUtils<WorkInspectionApplication> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 关于我的分页查询
     */
    @GetMapping(value = "getMyWoklistPage", name = "关于我的分页查询")
    public R getMyWoklistPage(Integer pageNum, Integer pageSize, Long projectId,  String startDate, String endDate, Long userId, Long readId, Integer isOver) {
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = new Integer(1);
            pageSize = new Integer(5);
        }
        Page<WorkInspectionApplication> page = PageHelper.startPage(pageNum, pageSize);
        // The userId here comes from the request, unlike getMyWoklistCount, which uses the current
        // user; readId and isOver are passed through as cursor and finish filters.
        workInspectionApplicationService.getMyWoklistPage(projectId, startDate, endDate, readId, userId, isOver);
        PageUtils<WorkInspectionApplication> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }
}
