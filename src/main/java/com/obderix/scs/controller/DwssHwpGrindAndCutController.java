/*
 * Serves the HTTP endpoints that create, advance, list, count and delete grind-and-cut work
 * orders, along with their worker rows and typed user links. step1 saves a new order plus its
 * worker rows and type-7 user links, all keyed by one pre-generated id. step2 through step5 first
 * reload the stored order through keepStoredProject, then stamp the current user and time for that
 * step, may send SMS messages, and update the order by id. The paging endpoints start a PageHelper
 * page just before the single query it should cover and read the rows from that page object.
 * Uploads go to object storage or to a local directory, depending on a configuration flag.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.DwssHwpGrindAndCut;
import com.obderix.scs.domain.DwssHwpGrindAndCutUserRef;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.vo.DwssHwpGrindAndCutVo;
import com.obderix.scs.domain.vo.HidMyWorklistCountVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DwssHwpGrindAndCutService;
import com.obderix.scs.service.DwssHwpGrindAndCutUserRefService;
import com.obderix.scs.service.DwssHwpGrindAndCutWorkerService;
import com.obderix.scs.service.SafetyUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.SmsGlobleUtils;
import com.obderix.scs.utils.TransformUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "dwssHwpGrindAndCut", name = "DwssHwpGrindAndCutController")
public class DwssHwpGrindAndCutController {
    /**
     * Main order service; it loads, saves, updates and deletes orders and runs the custom per-user
     * list queries.
     */
    @Autowired
    private DwssHwpGrindAndCutService dwssHwpGrindAndCutService;


    /**
     * Worker rows point to their order through the hwp_id column; they are written in step1, read
     * in getById and deleted in removeByIds.
     */
    @Autowired
    private DwssHwpGrindAndCutWorkerService dwssHwpGrindAndCutWorkerService;

    /**
     * User-link rows join an order (hwp_id) to a user with a numeric type; type 7 rows are written
     * in step1 and read in step2, step4 and checkUser.
     */
    @Autowired
    private DwssHwpGrindAndCutUserRefService dwssHwpGrindAndCutUserRefService;

    /**
     * Resolves the current user id, checks project permission and loads users for phone numbers.
     */
    @Autowired
    private SysUserService userService;

    /**
     * Supplies the SMS switch, the client base URL and the proxy and file paths used by
     * uploadFile.
     */
    @Autowired
    private ProjectConfig projectConfig;

    /**
     * SMS sender; it is only called when projectConfig.getSmsFlag() is true.
     */
    @Autowired
    private SmsGlobleUtils smsGlobleUtils;

    /**
     * Its flag chooses object storage over local disk in uploadFile.
     */
    @Autowired
    private OssFileUtils ossFileUtils;

    /**
     * Used only by checkUser, as the second of its two checks.
     */
    @Autowired
    private SafetyUserRefService safetyUserRefService;

    /**
     * The SMS link is clientUrl + workUrl + order id + projectUrl + project id; for order 42 in
     * project 7 the part after clientUrl is /project/digitalWork/cutting?workId=42&projectId=7.
     */
    private final String workUrl = "/project/digitalWork/cutting?workId=";
    private final String projectUrl = "&projectId=";
    private final  String path = "subpackage/safety/dwss/cutting/view/index";
    /**
     * 通过id获取对象
     *
     * @param id
     * @return
     */
    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        // A null id returns the empty result at once, with no database read.
        if (null == id) {
            return R.no();
        }
        DwssHwpGrindAndCut e = dwssHwpGrindAndCutService.getById(id);
        if (null == e) {
            return R.no();
        }
        try {
            // Throws CustomException when the caller lacks access to the order's project, and that
            // exception becomes the error response.
            userService.hasProjectPermission(e.getProjectId());
        } catch (CustomException ex) {
            return R.Err(ex);
        }
        // The entity is copied into the VO so the worker rows, looked up by hwp_id, can be
        // attached to it.
        DwssHwpGrindAndCutVo vo = TransformUtils.convert(e, DwssHwpGrindAndCutVo.class);
        List<DwssHwpGrindAndCutWorker> workerList = dwssHwpGrindAndCutWorkerService.list(Wrappers.<DwssHwpGrindAndCutWorker>query().eq("hwp_id", id));
        vo.setWorkerList(workerList);
        return R.isNotNull(vo);
    }

    /**
     * 分页查询对象
     *
     * @param pageNum  开始页码
     * @param pageSize 每页行数
     * @param step1UserId 步骤1人员
     * @param isOver 是否完结
     * @param readId 自己已经读取的最小id
     * @return
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum,
                  Integer pageSize,
                  Long projectId,
                  String step1Name,
                  Integer state,
                  Long startTime,
                  Long endTime,
                  Long step1UserId,
                  Integer isOver,
                  Long readId

    ) {
        // Any missing or non-positive paging value resets both of them; for example pageNum 3 with
        // pageSize 0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            // projectId is required because the query below always filters on it, and the
            // permission check needs it.
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // startTime and endTime are epoch milliseconds; a null value leaves its Date null.
        Date startDate = null;
        Date endDate = null;
        if(startTime!=null){
            startDate = new Date(startTime);
        }
        if(endTime!=null){
            endDate = new Date(endTime);
        }
        // PageHelper applies to the next query on this thread, so the list call must stay the
        // first query after this line.
        Page<DwssHwpGrindAndCut> page = PageHelper.startPage(pageNum, pageSize);
        LambdaQueryWrapper<DwssHwpGrindAndCut> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(DwssHwpGrindAndCut::getProjectId, projectId);

        if(step1Name!=null && !step1Name.isEmpty()){
            wrapper.like(DwssHwpGrindAndCut::getStep1Name,step1Name);
        }
        if(state!=null){
            wrapper.eq(DwssHwpGrindAndCut::getState,state);
        }
        // The date filter is applied only when both bounds are given; one bound on its own is
        // ignored.
        if(startDate!=null && endDate!=null){
            Date finalStartDate = startDate;
            Date finalEndDate = endDate;
            wrapper.and(w -> w
                    .between(DwssHwpGrindAndCut::getStep1WorkDate,finalStartDate,finalEndDate)
                    .or()
                    .between(DwssHwpGrindAndCut::getStep1WorkDate,finalStartDate,finalEndDate));
        }
        if(isOver!=null){
            wrapper.eq(DwssHwpGrindAndCut::getIsOver,isOver);
        }
        // readId limits results to ids below it; with the descending id order this returns records
        // older than the last one the client has seen.
        if(readId!=null){
            wrapper.lt(DwssHwpGrindAndCut::getId,readId);
        }
        if(step1UserId!=null){
            wrapper.eq(DwssHwpGrindAndCut::getStep1UserId,step1UserId);
        }

        wrapper.orderByDesc(DwssHwpGrindAndCut::getId);

        // The return value is not used because PageHelper fills the page object with the rows and
        // the total.
        dwssHwpGrindAndCutService.list(wrapper);
        // PageUtils wraps the page that the query above filled.
        PageUtils<DwssHwpGrindAndCut> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }


    /**
     * 通过id集合删除对象
     *
     * @param ids
     * @return
     */
    @PostMapping(value = "removeByIds", name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        // A null or empty list skips all work and returns R.no().
        if (null != ids && ids.size() > 0) {
            try {
                // Only ids that exist are checked; the first order in a project the caller cannot
                // access aborts the call before anything is deleted.
                for (DwssHwpGrindAndCut item : dwssHwpGrindAndCutService.listByIds(ids)) {
                    userService.hasProjectPermission(item.getProjectId());
                }
            } catch (CustomException e) {
                return R.Err(e);
            }
            // Worker rows are deleted by hwp_id first, and the orders themselves are deleted next.
            dwssHwpGrindAndCutWorkerService.remove(Wrappers.<DwssHwpGrindAndCutWorker>query().in("hwp_id", ids));
            return R.isTrue(dwssHwpGrindAndCutService.removeByIds(ids));
        }
        // Reached only for a null or empty id list.
        return R.no();
    }


    /**
     * 步骤1
     * 要求：发布工单
     *
     * @param o
     * @return
     */
    @PostMapping(value = "step1", name = "步骤1")
    public R step1(@RequestBody DwssHwpGrindAndCutVo o, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {

        //检验模块
        try {
            // The worker list and type-7 id list must be non-null, since both are iterated below
            // without further checks.
            if (o == null || o.getProjectId() == null || o.getWorkerList() == null || o.getType7IdList() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The id is generated before any save so the worker and link rows can reference the order
        // before it exists.
        Long id = IdWorker.getId();
        // The initiator always comes from the session, never from the request; a new order starts
        // with state 1 and isOver 0.
        o.setStep1UserId(userService.getUserIdFromCurrentUser());
        o.setState(1);
        o.setIsOver(0);
        o.setId(id);
        o.setStep1Time(new Date());


        List<DwssHwpGrindAndCutWorker> workerList = new ArrayList<>();
        for (DwssHwpGrindAndCutWorker worker : o.getWorkerList()) {
            // Any hwpId sent by the client is replaced with the new order id.
            worker.setHwpId(id);
            workerList.add(worker);
        }
        // Worker rows are saved before the order, so the result returned below reflects only the
        // order save.
        dwssHwpGrindAndCutWorkerService.saveBatch(workerList);
        List<DwssHwpGrindAndCutUserRef> userRefList = new ArrayList<>();
                for (Long userId : o.getType7IdList()) {
            DwssHwpGrindAndCutUserRef userRef = new DwssHwpGrindAndCutUserRef();
            // Type 7 marks the users who receive the SMS in step2 and step4 and whom checkUser
            // tests.
            userRef.setType(7);
            userRef.setUserId(userId);
            userRef.setHwpId(id);
            userRefList.add(userRef);
        }
        dwssHwpGrindAndCutUserRefService.saveBatch(userRefList);


        // The VO is saved as the order entity, using the fields set above.
        return R.isTrue(dwssHwpGrindAndCutService.save(o));
    }



    /**
     * 步骤2
     * 要求：修改状态为2，提交至复检人处理
     *
     *
     * @param o
     * @return
     */
    @PostMapping(value = "step2", name = "步骤2")
    public R step2(@RequestBody DwssHwpGrindAndCut o, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {

        //检验模块
        try {
            // Only the id is required; a null or wrong projectId in the body is replaced by the
            // stored one in keepStoredProject.
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // This checks the project sent in the request; keepStoredProject then checks the
            // project stored for the order.
            userService.hasProjectPermission(o.getProjectId());
            keepStoredProject(o);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The step-2 user and time come from the session and the server clock, and the state is
        // forced to 2.
        o.setStep2UserId(userService.getUserIdFromCurrentUser());
        o.setState(2);
        o.setStep2Time(new Date());

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();

        if (projectConfig.getSmsFlag()) {
            // Recipients are the type-7 users linked to this order; the lookup uses the order id
            // from the request.
            List<DwssHwpGrindAndCutUserRef> userRefList = dwssHwpGrindAndCutUserRefService.list(Wrappers.<DwssHwpGrindAndCutUserRef>query().eq("type", 7).eq("hwp_id", o.getId()));
            // 提取userId列表
            List<Long> userIdList = userRefList.stream()
                    .map(DwssHwpGrindAndCutUserRef::getUserId)
                    .collect(Collectors.toList());

            List<SysUser> users = userService.listByIds(userIdList);
            for (SysUser user : users) {
                // Users without a phone number are skipped, and no message is sent to them.
                if (user.getPhone() != null) {
                    smsGlobleUtils.sendSms(user.getPhone(), "You have a new work order waiting to be processed. For PC processing, please go to "
                            +clientUrl+workUrl+o.getId()+projectUrl+o.getProjectId()+", and for mobile processing, please go to url2");
                }
            }
        }



        // The update writes the request body by id, with project and initiator already replaced
        // from the stored row.
        return R.isTrue(dwssHwpGrindAndCutService.updateById(o));
    }

    /**
     * 步骤3
     * 要求：复检处理，状态为4时工单完结，并短信通知发起人
     *
     * @param o
     * @return
     */
    @PostMapping(value = "step3", name = "步骤3")
    public R step3(@RequestBody DwssHwpGrindAndCut o, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {
        //检验模块
        try {
            // The state must be sent, because this step keeps the state chosen by the client
            // instead of setting its own.
            if (o == null || o.getState() == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            keepStoredProject(o);
        } catch (CustomException e) {
            return R.Err(e);
        }
        o.setStep3UserId(userService.getUserIdFromCurrentUser());

        // State 4 closes the order; for example state 4 sets isOver to 1, while state 3 leaves
        // isOver as it came in the request.
        if (o.getState() == 4) {
            o.setIsOver(1);
        }
        o.setStep3Time(new Date());

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();


        if (projectConfig.getSmsFlag()) {
            // The stored order is read again to find its initiator, who is the only SMS recipient
            // in this step.
            DwssHwpGrindAndCut dwssHwpGrindAndCut = dwssHwpGrindAndCutService.getById(o.getId());
            SysUser user = userService.getById(dwssHwpGrindAndCut.getStep1UserId());
            // No message is sent when the initiator has no phone number.
            if (user.getPhone() != null) {
                smsGlobleUtils.sendSms(user.getPhone(), "Your work order has been processed. For PC processing, please go to "
                        +clientUrl+workUrl+o.getId()+projectUrl+o.getProjectId()+"," +
                        " and for mobile processing, please go to url2");
            }
        }



        // The state from the request is written as sent, together with the step-3 user and time.
        return R.isTrue(dwssHwpGrindAndCutService.updateById(o));
    }

    /**
     * 步骤4
     * 要求：修改状态为5，提交至闭环人处理
     *
     * @param o
     * @return
     */
    @PostMapping(value = "step4", name = "步骤4")
    public R step4(@RequestBody DwssHwpGrindAndCut o, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {

        //检验模块
        try {
            // Like step2, only the id is required; project and initiator come from the stored
            // order.
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            keepStoredProject(o);
        } catch (CustomException e) {
            return R.Err(e);
        }
        o.setStep4UserId(userService.getUserIdFromCurrentUser());
        // The state is forced to 5, and the same type-7 users as in step2 are notified.
        o.setState(5);
        o.setStep4Time(new Date());

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();

        if (projectConfig.getSmsFlag()) {
            List<DwssHwpGrindAndCutUserRef> userRefList = dwssHwpGrindAndCutUserRefService.list(Wrappers.<DwssHwpGrindAndCutUserRef>query().eq("type", 7).eq("hwp_id", o.getId()));
            // 提取userId列表
            List<Long> userIdList = userRefList.stream()
                    .map(DwssHwpGrindAndCutUserRef::getUserId)
                    .collect(Collectors.toList());

            List<SysUser> users = userService.listByIds(userIdList);
            for (SysUser user : users) {
                // Null phone numbers are skipped, so a linked user with no phone receives nothing.
                if (user.getPhone() != null) {
                    smsGlobleUtils.sendSms(user.getPhone(), "You have a new work order waiting to be processed. For PC processing, please go to "
                            +clientUrl+workUrl+o.getId()+projectUrl+o.getProjectId()+
                            ", and for mobile processing, please go to url2");
                }
            }
        }




        return R.isTrue(dwssHwpGrindAndCutService.updateById(o));
    }

    /**
     * 步骤5完结
     * 要求：设置完结状态为完结，并短信通知发起人
     *
     * @param o
     * @return
     */
    @PostMapping(value = "step5", name = "步骤5")
    public R step5(@RequestBody DwssHwpGrindAndCut o, HttpServletRequest request) throws MalformedURLException, ExecutionException, InterruptedException {

        //检验模块
        try {
            // The state must be present, but this method does not change it; it goes to the update
            // as sent.
            if (o == null || o.getState() == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(o.getProjectId());
            keepStoredProject(o);
        } catch (CustomException e) {
            return R.Err(e);
        }
        o.setStep5UserId(userService.getUserIdFromCurrentUser());
        // isOver is set to 1 whatever the state, which closes the order.
        o.setIsOver(1);
        o.setStep5Time(new Date());

        // PC端地址取自配置
        String clientUrl = projectConfig.getClientUrl();

        if (projectConfig.getSmsFlag()) {
            // The initiator is looked up from the stored row, as in step3.
            DwssHwpGrindAndCut dwssHwpGrindAndCut = dwssHwpGrindAndCutService.getById(o.getId());
            SysUser user = userService.getById(dwssHwpGrindAndCut.getStep1UserId());
            if (user.getPhone() != null) {
                smsGlobleUtils.sendSms(user.getPhone(), "Your work order has been processed. For PC processing, please go to "
                        +clientUrl+workUrl+o.getId()+projectUrl+o.getProjectId()+
                        ", and for mobile processing, please go to url2");
            }
        }

        // The update writes the step-5 user, time and isOver along with the rest of the body.
        return R.isTrue(dwssHwpGrindAndCutService.updateById(o));
    }

    /**
     * 未处理工单列表
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param startTime
     * @param endTime
     * @param readId
     * @return
     */
    @GetMapping(value = "unResolvedpage", name = "未处理的分页查询")
    public R unResolvedpage(Integer pageNum,
                            Integer pageSize,
                            Long projectId,
                            Long startTime,
                            Long endTime,
                            Long readId) {

        // Same paging fallback as page: any invalid value gives page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // No query runs between starting the page and the service call, so the page applies to
        // that call.
        Page<DwssHwpGrindAndCut> page = PageHelper.startPage(pageNum, pageSize);

        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // The current user id is passed so the service can limit results to that user; the rows
        // are read from the page.
        dwssHwpGrindAndCutService.unResolvedpage(projectId, startDate, endDate, readId, userService.getUserIdFromCurrentUser());
        PageUtils<DwssHwpGrindAndCut> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 我处理的（已确认）列表
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param startTime
     * @param endTime
     * @param readId
     * @return
     */
    @GetMapping(value = "myResolvedpage", name = "我处理的(已确认)")
    public R myResolvedpage(Integer pageNum,
                            Integer pageSize,
                            Long projectId,
                            Long startTime,
                            Long endTime,
                            Long readId) {
        // The same paging fallback applies here: page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Page<DwssHwpGrindAndCut> page = PageHelper.startPage(pageNum, pageSize);
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // The result is discarded; PageHelper has put the rows and count into the page object.
        dwssHwpGrindAndCutService.myResolvedpage(projectId, startDate, endDate, readId, userService.getUserIdFromCurrentUser());
        PageUtils<DwssHwpGrindAndCut> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 关于我的工单
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param startTime
     * @param endTime
     * @param readId
     * @return
     */
    @GetMapping(value = "getMyWoklistPage", name = "关于我的分页查询")
    public R getMyWoklistPage(Integer pageNum,
                              Integer pageSize,
                              Long projectId,
                              Long startTime,
                              Long endTime,
                              Long readId,
                              Integer isOver) {
        // Paging values are normalised before the date conversion; the page starts after it, right
        // before the query.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }

        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        Page<DwssHwpGrindAndCut> page = PageHelper.startPage(pageNum, pageSize);
        // isOver is passed through unchanged, so null leaves that filter to the service.
        dwssHwpGrindAndCutService.getMyWoklistPage(projectId, startDate, endDate, readId, userService.getUserIdFromCurrentUser(), isOver);


        PageUtils<DwssHwpGrindAndCut> pageUtils = new PageUtils<>(page);
        return R.isNotZero(pageUtils);
    }

    /**
     * 上传文件
     *
     * @param file
     * @return
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadFile(MultipartFile file) {
        try {
            // A missing file part becomes an input-null error response.
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The same subdirectory is used for object storage and for the local path, and it forms
        // part of the returned URL.
        String uploadDir = "file/dwss/hwp/grindAndCut/";
        // When object storage is enabled, the first element of its result is returned and the
        // local branch is skipped.
        if (ossFileUtils.getFlag()) {
            String[] strings = ossFileUtils.fileUpload(file, uploadDir);
            return R.ok().data(strings[0]);
        }
        // Locally, the file is written under filePath + uploadDir using a generated id; the URL
        // returned is proxyPath + uploadDir + the second element of the upload result.
        String nginxUrl = projectConfig.getProxyPath();
        String filePath = projectConfig.getFilePath() + uploadDir;
        Long id = IdWorker.getId();
        String[] uploaded = FileUtils.fileUpload(file, filePath, id);
        return R.ok().data(nginxUrl + uploadDir + uploaded[1]);
    }


    /**
     * 检查某人是否可以对工单进行流程操作
     * @param id
     * @param userId
     * @param type
     * @return
     */


    @GetMapping(value = "checkUser", name = "检查某人是否可以对工单进行流程操作")
    public R checkUser(Long id, Long userId,Integer type) {
        // 首先，检查该用户是否以该type关联到此工单
        int count = dwssHwpGrindAndCutUserRefService.count(
                Wrappers.<DwssHwpGrindAndCutUserRef>query()
                        .eq("hwp_id",id)
                        .eq("user_id", userId)
                        .eq("type",type));

        // 如果有记录，再检查safetyUserRef表中是否存在该用户同type的记录
        if (count != 0) {
            // The same count variable is reused for the second check, which needs a row for this
            // user and type in the safety user table, regardless of the order.
            count = safetyUserRefService.count(
                    Wrappers.<SafetyUserRef>query()
                            .eq("user_id", userId)
                            .eq("type", type));
            if(count == 0){
                // A link to the order alone is not enough; the second table must also have a
                // matching row.
                return R.no();
            }

        }else {
            // No link row for this order, user and type means no further check and a refusal.
            return R.no();
        }


        // 两项检查都通过，允许操作
        return R.ok();
    }

    /**
     * Counts the current user's orders in one project: the total, those whose step-1 work date is
     * today or later, and those in state 6.
     */
    @GetMapping(value = "getMyWoklistCount", name = "与我相关的工单数量统计")
    public R getMyWoklistCount(Long projectId) {
        // 检验模块
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The user id comes from the session, so the counts always belong to the caller.
        Long userId = userService.getUserIdFromCurrentUser();



        HidMyWorklistCountVo countVo = new HidMyWorklistCountVo();
        // 获取当前用户的所有工单
        List<DwssHwpGrindAndCut> myWorklist = dwssHwpGrindAndCutService.getMyWoklistPage(projectId, null, null, null, userId, null);
        countVo.setTotalCount(myWorklist.size());
        // 今日新增工单数量
        Integer newCount = 0;
        // 超时状态的工单数量
        Integer overtimeCount = 0;

        for (DwssHwpGrindAndCut application : myWorklist) {

            // Any work date at or after today's midnight counts as new, so an order dated tomorrow
            // is also counted.
            if (application.getStep1WorkDate().getTime() >= DateUtils.getTodayZero().getTime()) {
                newCount++;
            }

            // Orders in state 6 are counted as overtime.
            if (application.getState() == 6) {
                overtimeCount++;
            }
        }

        countVo.setNewCount(newCount);
        countVo.setOvertimeCount(overtimeCount);

        return R.ok().data(countVo);
    }

    /**
     * 校验库中工单所属项目的权限，并保留其项目与发起人，不被请求内容改写
     */
    private void keepStoredProject(DwssHwpGrindAndCut o) {
        // Throws an input-null error when no order with this id exists, which the calling step
        // returns as an error.
        DwssHwpGrindAndCut stored = dwssHwpGrindAndCutService.getById(o.getId());
        if (stored == null) {
            throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // Permission is checked against the stored project, so a different projectId in the
        // request cannot redirect the check.
        userService.hasProjectPermission(stored.getProjectId());
        // The stored project and initiator overwrite the request values, so the update that
        // follows keeps them.
        o.setProjectId(stored.getProjectId());
        o.setStep1UserId(stored.getStep1UserId());
    }
}
