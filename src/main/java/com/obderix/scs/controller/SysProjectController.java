/*
 * Serves the project endpoints under "sysProject": it lists and pages the projects a user may see,
 * stores uploaded files, creates, edits and batch-deletes projects, returns one project's details,
 * and lists a project's labor units with head counts. Visibility depends on the user's allProject
 * flag. A value of 1 shows every project of the user's enterprise; anything else shows only the
 * projects tied to that user. Each handler first runs its checks inside a try block, turns any
 * CustomException into R.Err, and only then calls the services. Creating a project also writes its
 * default event setups and one default trace-watch threshold.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.DefaultEngConfig;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.TraceWatchesThreshold;
import com.obderix.scs.domain.dto.RemoveProjectIdsDto;
import com.obderix.scs.domain.vo.LaborUnitVo;
import com.obderix.scs.domain.vo.SysProjectTypeVo;
import com.obderix.scs.domain.vo.SysProjectVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EnvThresholdService;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.service.SysProjectService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.TraceWatchesThresholdService;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.SecurityUtils;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static com.obderix.scs.exception.CustomExceptionType.INPUT_NULL_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.ROLE_DATA_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.ROLE_OVERSTEP_ERROR;
import static com.obderix.scs.utils.RequestParamUtils.hasEmptyField;

@RestController
@RequestMapping(value = "sysProject", name = "项目层")
public class SysProjectController {

    /**
     * Only services that the handlers below call are relied on; each handler reads the current
     * user itself rather than keeping per-request state in these fields.
     */
    @Autowired
    private SysUserService userService;
    @Autowired
    private SysProjectService projectService;
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private LaborUnitService laborUnitService;
    @Autowired
    private LaborPersonService laborPersonService;
    @Autowired
    private DefaultEngConfig defaultEngConfig;
    @Autowired
    private EnvThresholdService envThresholdService;
    @Autowired
    private TraceWatchesThresholdService traceWatchesThresholdService;
    @Autowired
    private EventSetUpService eventSetUpService;
    @Autowired
    private OssFileUtils ossFileUtils;


    /**
     * Returns only project names, scoped the same way as the paged list below.
     */
    @GetMapping(value = "/nameList", name = "该账号项目名称列表")
    public R nameList() {
        SysUser currentUser;
        try {
            currentUser = SecurityUtils.getCurrentUser();
            // A missing user, user id or enterprise id is reported as ROLE_DATA_ERROR through the
            // catch below instead of reaching the service calls.
            if (currentUser == null || currentUser.getId() == null || currentUser.getEnterpriseId() == null) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only an explicit value of 1 grants the enterprise-wide list; null or any other number
        // falls through to the per-user list.
        if (currentUser.getAllProject() != null && currentUser.getAllProject() == 1) {
            return R.isNotBlank(projectService.namelistAll(currentUser.getEnterpriseId()));
        } else {
            return R.isNotBlank(projectService.namelist(currentUser.getEnterpriseId(), currentUser.getId()));
        }
    }

    /**
     * 上传文件接口
     *
     * @param file 文件
     * @return R
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {
        try {
            if (file == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        //要上传的文件路径
        String uploadDir = "file/sysProject/";
        // The OSS flag decides the storage target, and the two branches build the returned address
        // differently.
        if (ossFileUtils.getFlag()) {
            // oss上传
            String[] strings = ossFileUtils.fileUpload(file, uploadDir);
            // The first element of the OSS upload result is sent back as the response data.
            return R.ok().data(strings[0]);
        } else {
            String nginxUrl = projectConfig.getProxyPath();
            String filePath = projectConfig.getFilePath() + uploadDir;
            // The generated id is handed to FileUtils, presumably so local file names do not
            // collide. The response joins the proxy path, the upload directory and the second
            // element of the result, for example "/proxy/" + "file/sysProject/" + that name.
            Long id = IdWorker.getId();
            String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl + uploadDir + uploadResult[1]);
        }
    }


    /**
     * 分页查询
     *
     * @param pageNum  页面
     * @param pageSize 页大小
     * @param name     名称
     * @return {@link R}
     */
    @GetMapping(value = "/page", name = "分页查询")
    public R page(Integer pageNum, Integer pageSize, String name) {
        // If either value is missing or non-positive, both are reset. For example, pageNum 3 with
        // pageSize 0 becomes page 1 of size 5, so the requested page number is also dropped.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Long userId;
        try {
            userId = userService.getUserIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The user is reloaded by id so that the enterprise id and allProject flag come from the
        // stored record.
        SysUser byId = userService.getById(userId);
        Long enterpriseId = byId.getEnterpriseId();
        if (byId.getAllProject() != null && byId.getAllProject() == 1) {
            // PageHelper.startPage must come directly before the query it limits. The following
            // list call fills this Page, which is why that call's return value is ignored.
            Page<SysProjectVo> page = PageHelper.startPage(pageNum, pageSize);
            projectService.pagelist(enterpriseId, name);
            PageUtils<SysProjectVo> pageUtils = new PageUtils<>(page);
            // A page with no rows returns R.no() rather than an empty page object.
            return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
        } else {
            Page<SysProjectVo> page = PageHelper.startPage(pageNum, pageSize);
            projectService.pagelistByUserId(enterpriseId, name, byId.getId());
            PageUtils<SysProjectVo> pageUtils = new PageUtils<>(page);
            return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
        }
    }


    /**
     * 保存实体
     *
     * @param sysProject 系统项目
     * @return {@link R}
     */
    @PostMapping(value = "/save", name = "新增项目")
    public R save(@RequestBody SysProject sysProject) {
        try {
            // The enterprise id in the body is required and must match the caller's own
            // enterprise.
            if (sysProject.getEnterpriseId() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            SysUser currentUser = SecurityUtils.getCurrentUser();
            if (!sysProject.getEnterpriseId().equals(currentUser.getEnterpriseId())) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
            List<SysRole> roleList = currentUser.getRoleList();
            // A user counts as an administrator if any of their roles has the rights ROLE_EN_ADMIN
            // or ROLE_DEV. The same test is repeated in the update and delete handlers.
            boolean isAdmin = roleList.stream().anyMatch(role -> "ROLE_EN_ADMIN".equals(role.getRights()) || "ROLE_DEV".equals(role.getRights()));
            if (!isAdmin) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 主键 Id
        Long id = IdWorker.getId();
        // The id is assigned here, before any insert, so the event setups and the threshold below
        // can reference the new project.
        sysProject.setId(id);
        // 事件设置
        List<EventSetUp> eventSetUpList = new ArrayList<>();
        // Ten default event setups are added, one per alarm source, all with the same message text
        // and the same trailing values. Each carries the new project id.
        eventSetUpList.add(new EventSetUp(null, "AI", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "定位设备-手表", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "定位设备-安全帽", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "升降机", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "卸料", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "塔吊", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "环境", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "固定危险区域", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "车辆", "发生告警，测试消息推送1", 0, id,1));
        eventSetUpList.add(new EventSetUp(null, "安全-执法记录仪", "发生告警，测试消息推送1", 0, id,1));
        // The event setups and the threshold are saved before the project row itself.
        eventSetUpService.saveBatch(eventSetUpList);

        // 增加默认阈值
        TraceWatchesThreshold traceWatchesThreshold = new TraceWatchesThreshold();
        traceWatchesThreshold.setProjectId(id);
        traceWatchesThreshold.setTypeId(7L);
        traceWatchesThreshold.setWarnValue(15.0);
        traceWatchesThreshold.setAlarmValue(5.0);
        traceWatchesThresholdService.save(traceWatchesThreshold);

        // The service's boolean result is wrapped as success or failure.
        return R.isTrue(projectService.save(sysProject));
    }


    /**
     * 通过 id 修改实体
     *
     * @param sysProject 系统项目
     * @return {@link R}
     */
    @PostMapping(value = "/updateById", name = "编辑项目")
    public R updateById(@RequestBody SysProject sysProject) {
        try {
            // Only the body and its id are checked for null here; the enterprise id is compared on
            // the next lines.
            if (sysProject == null || sysProject.getId() == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            SysUser currentUser = SecurityUtils.getCurrentUser();
            if (!sysProject.getEnterpriseId().equals(currentUser.getEnterpriseId())) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
            SysProject storedProject = projectService.getById(sysProject.getId());
            // A stored project from another enterprise is rejected as an overstep. If no project
            // is stored under that id, the check passes and updateById decides the outcome.
            if (storedProject != null && !currentUser.getEnterpriseId().equals(storedProject.getEnterpriseId())) {
                throw new CustomException(ROLE_OVERSTEP_ERROR);
            }
            List<SysRole> roleList = currentUser.getRoleList();
            boolean isAdmin = roleList.stream().anyMatch(role -> "ROLE_EN_ADMIN".equals(role.getRights()) || "ROLE_DEV".equals(role.getRights()));
            if (!isAdmin) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        return R.isTrue(projectService.updateById(sysProject));
    }


    /**
     * 按 id 批量删除
     *
     * @param removeProjectIdsDto 删除项目ID dto
     * @return {@link R}
     */
    @PostMapping(value = "/removeByIds", name = "批量删除项目")
    public R removeByIds(@RequestBody RemoveProjectIdsDto removeProjectIdsDto) {
        try {
            // The return value of hasEmptyField is ignored, so only an exception thrown by it
            // stops the request.
            hasEmptyField(removeProjectIdsDto);
            // The projects are loaded before the checks so that each one's enterprise can be
            // compared below. Ids with no stored row are simply missing from this list and are not
            // checked.
            List<SysProject> typeList = projectService.listByIds(removeProjectIdsDto.getIds());
            SysUser currentUser = SecurityUtils.getCurrentUser();
            if (!removeProjectIdsDto.getEnterpriseId().equals(currentUser.getEnterpriseId())) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
            List<SysRole> roleList = currentUser.getRoleList();
            boolean isAdmin = roleList.stream().anyMatch(role -> "ROLE_EN_ADMIN".equals(role.getRights()) || "ROLE_DEV".equals(role.getRights()));
            if (!isAdmin) {
                throw new CustomException(ROLE_DATA_ERROR);
            }
            // The DTO enterprise was already matched to the caller's enterprise above, so every
            // loaded project must belong to the caller's enterprise. One foreign id rejects the
            // whole batch before anything is removed.
            for (SysProject sysProject : typeList) {
                if (!sysProject.getEnterpriseId().equals(removeProjectIdsDto.getEnterpriseId())) {
                    throw new CustomException(ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Deletion uses the ids as submitted, not only those that were found.
        return R.isTrue(projectService.removeByIds(removeProjectIdsDto.getIds()));
    }



    /**
     * 按 id 获取基本信息
     *
     * @param id 工程ID
     * @return {@link R}
     */
    @GetMapping(value = "/getById", name = "根据id获取详情")
    public R getById(Long id) {
        try {
            if (id == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            // The return value of hasProjectPermission is ignored; only an exception from it
            // prevents the lookup.
            userService.hasProjectPermission(id);
        } catch (CustomException e) {
            return R.Err(e);
        }
        SysProjectTypeVo convert = TransformUtils.convert(projectService.getById(id), SysProjectTypeVo.class);
        // The null check covers both a project that was not found and a project with no type code,
        // and either way no type name is set.
        if (convert != null && convert.getProjectType() != null) {
            // Codes 0 to 9 map to fixed building-type names, for example 3 gives 辦公建築. Any other
            // code gives an empty string rather than leaving the name null.
            switch (convert.getProjectType()) {
                case 0:
                    convert.setTypeName("住宅建築");
                    break;
                case 1:
                    convert.setTypeName("商業建築");
                    break;
                case 2:
                    convert.setTypeName("工業建築");
                    break;
                case 3:
                    convert.setTypeName("辦公建築");
                    break;
                case 4:
                    convert.setTypeName("文化建築");
                    break;
                case 5:
                    convert.setTypeName("教育建築");
                    break;
                case 6:
                    convert.setTypeName("醫療建築");
                    break;
                case 7:
                    convert.setTypeName("娛樂建築");
                    break;
                case 8:
                    convert.setTypeName("公共設施建築");
                    break;
                case 9:
                    convert.setTypeName("交通建築");
                    break;
                default:
                    convert.setTypeName("");
                    break;
            }
        }


        // R.isNotNull chooses the response based on whether a converted project exists.
        return R.isNotNull(convert);
    }

    @GetMapping(value = "laborUnitList", name = "参建单位列表")
    public R laborUnitList(Long id) {
        try {
            if (id == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(id);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The units come back already ordered by the service, and the loop below only adds a count
        // to each one.
        List<LaborUnitVo> list = laborUnitService.orderList(id);
        // One count query runs per unit, so a project with 4 units triggers 4 queries. A person is
        // counted only when state is 1 and deleted is 0.
        for (LaborUnitVo laborUnitVo : list) {
            // 获取总数
            Integer count = laborPersonService.count(
                    (Wrapper) Wrappers.query()
                            .eq("unit_id", laborUnitVo.getId())
                            .eq("state", 1)
                            .eq("deleted", 0)
            );
            laborUnitVo.setRegisterCount(count);
        }

        // R.isNotBlank chooses the response based on whether the unit list has entries.
        return R.isNotBlank(list);
    }


}
