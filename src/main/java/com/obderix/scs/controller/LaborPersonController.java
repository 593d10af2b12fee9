/*
 * Serves the REST endpoints for labor person records: creating, editing, enabling, disabling and
 * soft-deleting them, paged and unpaged lookups, id/name dropdown lists, an Excel template, Excel
 * import and export, file upload and fetch by id. Most endpoints first validate their input and
 * check project access through userService inside a try block, and turn any CustomException into
 * an R.Err response before any data is read or written. A record's state is 1 while the person is
 * on site and 0 once they have left, with in and out dates recorded alongside. The deleted flag
 * marks soft deletion. List queries here filter on state 1 and deleted 0, and the controller keeps
 * no state of its own beyond the injected services.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.LaborTeam;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.dto.LaborPersonRepeatDto;
import com.obderix.scs.domain.dto.LaborPersonSaveDto;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.LaborPersonExportVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborDepartmentService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborTeamService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.SysWorkerTypeService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.EasyPoiUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 劳务人员层
 *
 */
@RestController
@RequestMapping(value = "laborPerson",name="劳务人员层")
public class LaborPersonController {

    @Autowired
    private LaborPersonService laborPersonService;

    @Autowired
    private LaborTeamService laborTeamService;

    /**
     * Project permission checks for the signed-in user; its checks sit inside try blocks that
     * catch CustomException.
     */
    @Autowired
    private SysUserService userService;

    @Autowired
    private LaborUnitService laborUnitService;

    @Autowired
    private SysWorkerTypeService workerTypeService;

    @Autowired
    private LaborDepartmentService laborDepartmentService;

    /**
     * Supplies the local file directory and the public proxy prefix that uploadImg uses when
     * object storage is off.
     */
    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private TraceWatchesDeviceService traceWatchesDeviceService;

    @Autowired
    private TraceHelmetDeviceService traceHelmetDeviceService;

    @Autowired
    private SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;

    /**
     * Its flag chooses between object storage and local disk in uploadImg.
     */
    @Autowired
    private OssFileUtils ossFileUtils;

    /**
     * 功能描述: 新增劳务人员 <br>
     *
     * @Param: [type]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/save",name="新增劳务人员")
    public R save(@RequestBody LaborPersonSaveDto type) {
        try {
            // The project id is required because the permission check below needs it.
            if(type==null||type.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // The id card lookup has no project filter, so active, undeleted records with this id card
        // in any project are found and marked as left before the new record is inserted.
        List<LaborPerson> list = laborPersonService.list(Wrappers.<LaborPerson>query().eq("id_card", type.getIdCard()).eq("state", 1).eq("deleted", 0));
        String today = DateUtils.getDateString(new Date());
        if (list != null && list.size() > 0) {
            List<LaborPerson> updateList = new ArrayList<>();
            for (LaborPerson laborPerson : list) {
                // Each update entity carries only id, state and out date, so updateBatchById under
                // MyBatis-Plus's default update strategy leaves the other columns untouched.
                LaborPerson updateType = new LaborPerson();
                updateType.setId(laborPerson.getId());
                updateType.setState(0);
                updateType.setOutDate(today);
                updateList.add(updateType);
            }
            laborPersonService.updateBatchById(updateList);
        }
        // The id is generated before saving so the record's key is fixed before the insert.
        Long personId = IdWorker.getId();
        type.setId(personId);
        // The new record starts active and undeleted, with today as its in date.
        type.setState(1);
        type.setDeleted(0);
        type.setInDate(today);
        return R.isTrue(laborPersonService.save(type));
    }

    /**
     * 功能描述: 判断劳务人员是否与库中重复 <br>
     *
     * @Param: [type]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/isPersonExist",name="判断劳务人员是否与库中重复")
    public R isPersonExist(@RequestBody LaborPersonRepeatDto type) {
        try {
            RequestParamUtils.hasEmptyField(type);
            userService.hasProjectPermission(type.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Unlike save, this count is limited to the given project, so a person active in another
        // project is reported as not existing here.
        int count = laborPersonService.count(Wrappers.<LaborPerson>query().eq("id_card", type.getIdCard()).eq("project_id", type.getProjectId()).eq("state", 1).eq("deleted", 0));
        if (count > 0) {
            return R.no().message("人员已存在,是否直接将重复人员设置为出场状态？");
        }
        return R.ok().message("人员未存在！");
    }

    /**
     * 功能描述: 编辑劳务人员 <br>
     *
     * @Param: [type]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/updateById",name="编辑劳务人员")
    public R updateById(@RequestBody LaborPerson type) {
        try {
            if(type==null||type.getId()==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The stored record is loaded so permission is checked against the project it belongs
            // to now, not only the one in the request.
            LaborPerson old = laborPersonService.getById(type.getId());
            if(old==null){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(old.getProjectId());
            // When the request moves the person to another project, the caller must also have
            // access to that target project.
            if(type.getProjectId()!=null){
                userService.hasProjectPermission(type.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Clearing these keeps this endpoint from changing state or deleted, because null fields
        // are skipped by updateById.
        type.setState(null);
        type.setDeleted(null);
        if (type.getUnitId() != null) {
            // The stored unit is read again to tell whether the request changes it.
            LaborPerson byId = laborPersonService.getById(type.getId());
            // 单位变更且未指定部门时清空原部门
            if (!byId.getUnitId().equals(type.getUnitId())) {
                // updateById skips nulls and so cannot clear a column, so the department is
                // cleared with an explicit set. Example: stored unit 5 with department 9, request
                // with unit 7 and no department gives department_id NULL, then unit 7 is saved.
                if (type.getDepartmentId() == null) {
                    laborPersonService.update(Wrappers.<LaborPerson>update().eq("id", type.getId()).set("department_id", null));
                }
            }
        }
        return R.isTrue(laborPersonService.updateById(type));
    }

    /**
     * 功能描述: 批量禁用劳务人员 <br>
     *
     * @Param: [ids]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/disableBatch",name="批量禁用劳务人员")
    public R disableBatch(@RequestBody List<Long> ids) {
        try {
            if(ids==null||ids.size()==0){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Permission is checked for the project of each record that loads from the given ids.
            for (LaborPerson p : laborPersonService.listByIds(ids)) {
                userService.hasProjectPermission(p.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborPerson> updatePersonList = new ArrayList<>();
        // Only the state is changed to 0 here; out_date is left as it was, unlike in save.
        for (Long id : ids) {
            LaborPerson person = new LaborPerson();
            person.setId(id);
            person.setState(0);
            updatePersonList.add(person);
        }
        return R.isTrue(laborPersonService.updateBatchById(updatePersonList));
    }

    /**
     * 功能描述: 批量启用劳务人员 <br>
     *
     * @Param: [ids]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/enableBatch",name="批量启用劳务人员")
    public R enableBatch(@RequestBody List<Long> ids) {
        try {
            if(ids==null||ids.size()==0){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            for (LaborPerson p : laborPersonService.listByIds(ids)) {
                userService.hasProjectPermission(p.getProjectId());
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborPerson> updatePersonList = new ArrayList<>();
        // Re-enabling marks today as the new in date for each person.
        String today = DateUtils.getDateString(new Date());
        for (Long id : ids) {
            LaborPerson person = new LaborPerson();
            person.setId(id);
            person.setState(1);
            person.setInDate(today);
            updatePersonList.add(person);
        }
        // out_date is cleared with an explicit set because a null out date on the entities below
        // would be skipped, and this must run alongside the batch update that sets state 1.
        laborPersonService.update(Wrappers.<LaborPerson>update().set("out_date", null).in("id", ids));
        return R.isTrue(laborPersonService.updateBatchById(updatePersonList));
    }

    /**
     * 功能描述: 劳务人员分页查询 <br>
     *
     * @Param: [pageNum, pageSize, projectId, unitId, departmentId, name, workerTypeId, startTime, endTime]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/page",name="劳务人员分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId, Long unitId, Long departmentId, String name, Long workerTypeId,
                  Long startTime, Long endTime) {
        // A missing or non-positive page number or size resets both to page 1 with 5 rows.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        String startDate = null;
        String endDate = null;
        // Start and end arrive as epoch milliseconds and are turned into date strings for the
        // query.
        if (startTime != null) {
            startDate = DateUtils.getDateString(new Date(startTime));
        }
        if (endTime != null) {
            endDate = DateUtils.getDateString(new Date(endTime));
        }
        // PageHelper applies paging to the next query on this thread, so pagelist must be the very
        // next call; its rows reach the caller through page, and the returned list is not used.
        Page<LaborPersonPageVo> page = PageHelper.startPage(pageNum, pageSize);
        laborPersonService.pagelist(projectId,unitId, departmentId, name, workerTypeId, startDate, endDate);
        PageUtils<LaborPersonPageVo> pageUtils = new PageUtils<>(page);
        // An empty page is answered with R.no rather than an empty data set.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 功能描述: 批量删除人员 <br>
     *
     * @Param: [dto]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/removeByIds",name="批量删除劳务人员")
    public R removeByIds(@RequestBody RemoveIdsDto dto) {
        try {
            RequestParamUtils.hasEmptyField(dto);
            // The records are loaded to check that each one belongs to the project in the request.
            List<LaborPerson> typeList = laborPersonService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (LaborPerson type : typeList) {
                // If any record belongs to a different project, the whole request is rejected and
                // nothing is deleted.
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Deletion is soft: only the deleted flag is set to 1, so the rows stay in the table.
        boolean update = laborPersonService.update(Wrappers.<LaborPerson>update().set("deleted", 1).in("id", dto.getIds()));
        return R.isTrue(update);
    }

    /**
     * 功能描述: 筛选班组长人员下拉列表 <br>
     *
     * @Param: [teamId]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/nameIdListByTeamId",name="筛选班组长人员下拉列表")
    public R nameIdListByTeamId(Long teamId) {
        try {
            if(teamId==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The team's own project is used for the permission check, so a team id that is
            // unknown or has no project is an input error.
            LaborTeam byId = laborTeamService.getById(teamId);
            if(byId==null||byId.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Only active, undeleted members of the team are listed, reduced to id and name pairs.
        List<LaborPerson> list = laborPersonService.list(Wrappers.<LaborPerson>query().eq("team_id", teamId).eq("state", 1).eq("deleted", 0));
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborPerson type : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(type.getId());
            vo.setName(type.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

    /**
     * 功能描述: 筛选单位人员下拉列表 <br>
     *
     * @Param: [unitId]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/nameIdListByUnitId",name="筛选单位人员下拉列表")
    public R nameIdListByUnitId(Long unitId) {
        try {
            RequestParamUtils.hasEmptyField(unitId);
            // The unit's project decides access, in the same way the team lookup does above.
            LaborUnit byId = laborUnitService.getById(unitId);
            if(byId==null||byId.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborPerson> list = laborPersonService.list(Wrappers.<LaborPerson>query().eq("unit_id", unitId).eq("state", 1).eq("deleted", 0));
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborPerson type : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(type.getId());
            vo.setName(type.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

    /**
     * 功能描述: 筛选多个单位人员下拉列表 <br>
     *
     * @Param: [dto]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/nameIdListByUnitIdList",name="筛选单位人员下拉列表")
    public R nameIdListByUnitIdList(RemoveIdsDto dto) {
        // Without @RequestBody, the dto is bound from query or form parameters rather than a JSON
        // body.
        try {
            RequestParamUtils.hasEmptyField(dto);
            userService.hasProjectPermission(dto.getProjectId());
            List<LaborUnit> typeList = laborUnitService.listByIds(dto.getIds());
            // Every requested unit must belong to the dto's project, or the request is rejected as
            // overstepping.
            for (LaborUnit type : typeList) {
                if (!type.getProjectId().equals(dto.getProjectId())) {
                    throw new CustomException(CustomExceptionType.ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Persons from all the given units are merged into one id/name list.
        List<LaborPerson> list = laborPersonService.list(Wrappers.<LaborPerson>query().in("unit_id", dto.getIds()).eq("state", 1).eq("deleted", 0));
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborPerson type : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(type.getId());
            vo.setName(type.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

    /**
     * 功能描述: 筛选部门人员下拉列表 <br>
     *
     * @Param: [departmentId]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/nameIdListByDepartmentId",name="筛选部门人员下拉列表")
    public R nameIdListByDepartmentId(Long departmentId) {
        try {
            RequestParamUtils.hasEmptyField(departmentId);
            // The department's project decides access; an unknown department is an input error.
            LaborDepartment byId = laborDepartmentService.getById(departmentId);
            if(byId==null||byId.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborPerson> list = laborPersonService.list(Wrappers.<LaborPerson>query().eq("department_id", departmentId).eq("state", 1).eq("deleted", 0));
        List<NameIdVo> nameIdVoList = new ArrayList<>();
        for (LaborPerson type : list) {
            NameIdVo vo = new NameIdVo();
            vo.setId(type.getId());
            vo.setName(type.getName());
            nameIdVoList.add(vo);
        }
        return R.isNotBlank(nameIdVoList);
    }

    /**
     * 功能描述: 通过单位选择及名称搜索查询人员 <br>
     *
     * @Param: [unitId, name]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/searchByUnitIdAndName",name="通过单位选择及名称搜索查询人员")
    public R searchByUnitIdAndName(Long unitId, String name) {
        try {
            RequestParamUtils.hasEmptyField(unitId,name);
            LaborUnit byId = laborUnitService.getById(unitId);
            if(byId==null||byId.getProjectId()==null){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
            userService.hasProjectPermission(byId.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // pagelist is called here with no PageHelper page started, so the result is not paged. The
        // project filter is null, and only the unit and name filters apply.
        List<LaborPersonPageVo> list = laborPersonService.pagelist(null,unitId, null, name, null, null, null);
        List<LaborPersonPageVo> resultList = new ArrayList<>();
        for (LaborPersonPageVo laborPersonPageVo : list) {
            // The query can return people who have left, so only those with state 1 are kept,
            // filtered in memory.
            if (laborPersonPageVo.getState() == 1) {
                resultList.add(laborPersonPageVo);
            }
        }
        return R.isNotBlank(resultList);
    }

    /**
     * 功能描述: 通过模板流的方式实现工人类型下拉框和数据字典相同  <br>
     *
     * @Param: [response]
     * @Return: void
     */
    @GetMapping(value = "exportExcel",name="导出劳务人员模板")
    public void exportExcel(HttpServletResponse response){
        // The list is empty, so the download carries only the template headers, with the worker
        // type names below offered for the "worktype" column.
        List<LaborPersonPageVo> list = new ArrayList<>();
        EasyPoiUtils.exportExcelLargeReplace(list, "LaborPersonTemplate", "LaborPerson", LaborPersonPageVo.class,
                "LaborPersonTemplate.xlsx", response,10, "worktype",
                new String[]{"Other", "Carpenter", "Piling Worker", "Waterproofing Worker", "Drainage And Culvert Worker"
                        , "Tile Setter", "Mason", "Demolition Worker", "Metalworker", "Construction Vehicle Driver"
                        , "Rigging Worker", "False Ceiling Installer", "Asbestos Removal Worker", "Welder"
                        , "Concrete And Grouting Worker", "Marble Worker", "Scaffolder", "Curtain Wall And Glazing Worker"
                        , "Flooring Installer", "Track Laying Worker", "Machinery Operator", "Painter And Decorator"
                        , "Elevator And Escalator Technician", "Electrician", "Electronics Technician", "Machinery Technician"
                        , "Registered General Worker", "Safety Administrator"});
    }

    /**
     * 功能描述: 导入劳务人员 <br>
     *
     * @Param: [file, projectId, unitId, departmentId]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "importExcel",name="导入劳务人员")
    public R importExcel(MultipartFile file, Long projectId, Long unitId, Long departmentId) {
        try {
            // Department is optional; project, unit and the file are required.
            if(file==null||projectId==null||unitId==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        String now = DateUtils.getDateString(new Date());
        List<LaborPersonPageVo> list = EasyPoiUtils.importExcel(file, 1, 1, LaborPersonPageVo.class);
        List<LaborPerson> importPersonList = new ArrayList<>();
        boolean existFlag = false;
        boolean updateFlag = false;
        Set<String> idCardSet = new HashSet<>();
        // Rows without an id card are dropped. For an id card repeated within the file, only the
        // first row is kept and existFlag is set. Example: rows with cards A, B, A import two
        // people and report existFlag true.
        for (LaborPersonPageVo laborPersonPageVo : list) {
            if (laborPersonPageVo.getIdCard() != null) {
                if (idCardSet.contains(laborPersonPageVo.getIdCard())) {
                    existFlag = true;
                } else {
                    idCardSet.add(laborPersonPageVo.getIdCard());
                    importPersonList.add(laborPersonPageVo);
                }
            }
        }

        List<LaborPerson> list1=null;
        // Existing records are matched against the department when one is given, otherwise against
        // the whole unit, skipping deleted rows.
        if(departmentId==null){
            list1 = laborPersonService.list(Wrappers.<LaborPerson>query().eq("unit_id", unitId).eq("deleted",0));
        }else{
            list1 = laborPersonService.list(Wrappers.<LaborPerson>query().eq("department_id", departmentId).eq("deleted",0));
        }
        // 身份证号已存在的人员改为更新
        for (LaborPerson laborPerson : importPersonList) {
            // Each imported row is forced active and undeleted, dated today, and placed in the
            // requested project, unit and department, overriding any values in the file.
            laborPerson.setState(1);
            laborPerson.setDeleted(0);
            laborPerson.setInDate(now);
            laborPerson.setProjectId(projectId);
            laborPerson.setUnitId(unitId);
            laborPerson.setDepartmentId(departmentId);
            // A row whose id card matches an existing record takes that record's id, so
            // saveOrUpdateBatch updates it instead of inserting a copy, and updateFlag is set.
            for (LaborPerson person : list1) {
                if (person.getIdCard().equals(laborPerson.getIdCard())) {
                    laborPerson.setId(person.getId());
                    updateFlag = true;
                    break;
                }
            }
        }
        System.out.println(importPersonList);
        // The two flags go back to the client so it can report rows that were skipped as repeats
        // and rows that updated existing people.
        Map<String, Object> map = new HashMap<>();
        map.put("existFlag", existFlag);
        map.put("updateFlag", updateFlag);
        // An empty list means no row had an id card, so nothing is saved and the user is asked to
        // fill required fields.
        if (importPersonList.size() > 0) {
            boolean b = laborPersonService.saveOrUpdateBatch(importPersonList);
            return b ? R.ok().data(map) : R.no();
        } else {
            return R.no().message("上传失败，请填写必填字段！");
        }
    }

    /**
     * 功能描述: 导出劳务人员 <br>
     *
     * @Param: [response, projectId, unitId, departmentId, name, workerTypeId, startTime, endTime]
     * @Return: void
     */
    @GetMapping(value = "export",name="导出劳务人员")
    public void export(HttpServletResponse response, Long projectId, Long unitId, Long departmentId,
                       String name, Long workerTypeId, Long startTime, Long endTime) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            // When validation or the permission check fails, the method returns without writing
            // anything to the response.
            return;
        }
        String startDate = null;
        String endDate = null;
        if (startTime != null) {
            startDate = DateUtils.getDateString(new Date(startTime));
        }
        if (endTime != null) {
            endDate = DateUtils.getDateString(new Date(endTime));
        }
        // The filters are the same as in page, but the result is not paged, so every matching row
        // is exported.
        List<LaborPersonExportVo> list = laborPersonService.exportPage(projectId, unitId, departmentId, name,
                workerTypeId, startDate, endDate);
        EasyPoiUtils.exportExcel(list, "LaborPerson", "LaborPerson", LaborPersonExportVo.class, "LaborPerson.xlsx",
                response);
    }

    /**
     * 功能描述: 上传 <br>
     *
     * @Param: [file]
     * @Return: com.obderix.scs.utils.R
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {
        try {
            if(file==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        String s = "file/laborPerson/";
        // With object storage enabled, the first element of the upload result is returned as the
        // file reference.
        if(ossFileUtils.getFlag()){
            String[] strings = ossFileUtils.fileUpload(file, s);
            return R.ok().data(strings[0]);
        }else{
            // For local storage, the file goes under the configured file path plus the
            // subdirectory, and the returned URL joins the proxy path, the same subdirectory and
            // the second element of the upload result.
            String nginxUrl  = projectConfig.getProxyPath();
            String filePath = projectConfig.getFilePath() + s;
            // A generated id is passed to the local upload for use with the stored file.
            Long id = IdWorker.getId();
            String[] str = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl + s + str[1]);
        }
    }

    /**
     * 功能描述: 根据id获取对象 <br>
     *
     * @Param: [projectId, id]
     * @Return: com.obderix.scs.utils.R
     */
    @GetMapping(value = "/getById", name = "根据id获取对象")
    public R getById(Long projectId,Long id) {
        LaborPerson byId;
        try {
            if(projectId==null||id==null){
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
            byId = laborPersonService.getById(id);
            // The record must exist and belong to the given project, so an id from a project the
            // caller cannot access is rejected.
            if(byId==null||(!byId.getProjectId().equals(projectId))){
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        LaborPersonPageVo convert = TransformUtils.convert(byId, LaborPersonPageVo.class);
        // The unit's abbreviated name is added for display; when the unit is not found, the name
        // stays empty.
        LaborUnit unit = laborUnitService.getById(byId.getUnitId());
        if(unit!=null){
            // The assert only runs when the JVM has assertions enabled.
            assert convert != null;
            convert.setUnitName(unit.getAbbrName());
        }
        return R.ok().data(convert);
    }
}
