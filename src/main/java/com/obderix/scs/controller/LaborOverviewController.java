/*
 * Serves the labor overview dashboard for one project: headcounts, expiry alerts, distributions
 * and a monthly flow trend. Each endpoint first checks that its parameters are present and that
 * the current user has permission on the project. A CustomException from either check becomes an
 * error result instead of propagating. It then reads data through the labor person service or the
 * monthly flow statistics service and wraps it in an R result. The count and due-list endpoints
 * share the 90-day look-ahead window from DateUtils.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;
import com.obderix.scs.domain.vo.LaborOverviewCountVo;
import com.obderix.scs.domain.vo.LaborPersonFlowMonthVo;
import com.obderix.scs.domain.vo.NameCountVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.StatLaborPersonFlowMonthService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 劳务-总览 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "laborOverview", name = "劳务-总览")
public class LaborOverviewController {

    /**
     * Backs every endpoint except the monthly trend, through both generic counts and its own
     * classify and due-list queries.
     */
    @Autowired
    private LaborPersonService personService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private StatLaborPersonFlowMonthService personFlowMonthService;

    /*
     * 数量统计
     */
    @GetMapping(value = "/getCount", name = "获取数量统计")
    public R getCount(Long projectId) {
        // The empty-field check runs before the permission check, so a missing projectId fails
        // without touching permissions.
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The window bounds are computed once so the contract, stc and wrc "due soon" counts all
        // use the same instants.
        Date daysAfter = DateUtils.get90DaysAfter();
        Date now = new Date();
        LaborOverviewCountVo countVo = new LaborOverviewCountVo();
        // 登记人员
        countVo.setRegisterCount(personService.count(Wrappers.<LaborPerson>query()
                .eq("deleted", 0)
                .eq("state", 1)
                .eq("project_id", projectId)));
        // 合同即将到期
        countVo.setContractDueCount(personService.count(Wrappers.<LaborPerson>query()
                .eq("state", 1)
                .eq("deleted", 0)
                .eq("project_id", projectId)
                .between("contract_due_date", now, daysAfter)));
        // 合同已经超期
        countVo.setContractOverdueCount(personService.count(Wrappers.<LaborPerson>query()
                .eq("state", 1)
                .eq("deleted", 0)
                .eq("project_id", projectId)
                .lt("contract_due_date", new Date())));
        // Counts active, non-deleted persons whose stc due date falls inside the window; SQL
        // BETWEEN includes both ends.
        countVo.setStcDueCount(personService.count(Wrappers.<LaborPerson>query()
                .eq("state", 1)
                .eq("deleted", 0)
                .eq("project_id", projectId)
                .between("stc_due_date", now, daysAfter)));
        // Same window and filters as the stc count, applied to the wrc due date column.
        countVo.setWrcDueCount(personService.count(Wrappers.<LaborPerson>query()
                .eq("state", 1)
                .eq("deleted", 0)
                .eq("project_id", projectId)
                .between("wrc_due_date", now, daysAfter)));
        return R.ok().data(countVo);
    }

    @GetMapping(value = "/getDuePersonList", name = "获取将过期/超期人员列表")
    public R getDuePersonList(Long projectId, String type, Integer due) {
        try {
            RequestParamUtils.hasEmptyField(projectId, type, due);
            // type is later joined into column names, so only these three literals are accepted.
            // This keeps the columns to contract_due_date, stc_due_date or wrc_due_date.
            if (!"contract".equals(type) && !"stc".equals(type) && !"wrc".equals(type))
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            // due must be exactly 1 or 2. It is passed unchanged to dueList, which decides what
            // each value selects.
            if (!due.equals(1) && !due.equals(2))
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // For example, type "stc" yields the columns "stc_due_date" and "stc_no".
        String dueDate = type + "_due_date";
        String dueNo = type + "_no";

        Date now = new Date();
        Date dayAfter = DateUtils.get90DaysAfter();
        // The window end comes before the current time in the argument list, so any change to
        // dueList's signature must keep this order.
        return R.isNotBlank(personService.dueList(projectId,dueDate, dueNo,due, dayAfter,now));
    }
    /*
     * 各个分布
     * */
    @GetMapping(value = "/getUnitClassify", name = "获取劳工单位分布")
    public R getUnitClassify(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The full per-unit list is trimmed by nameCountTop5 before it is returned.
        List<NameCountVo> list = personService.unitClassify(projectId);
        return R.isNotBlank(personService.nameCountTop5(list));
    }

    @GetMapping(value = "/getGenderClassify", name = "获取人员性别分布")
    public R getGenderClassify(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<NameCountVo> list = personService.genderClassify(projectId);
        // Only the first entry with a null name is relabelled "3", because of the break. Any later
        // null-named entries stay null.
        for (NameCountVo nameCountVo : list) {
            if (nameCountVo.getName() == null) {
                nameCountVo.setName("3");
                break;
            }
        }
        return R.isNotBlank(list);
    }

    @GetMapping(value = "/getWorkerTypeClassify", name = "获取工种分布")
    public R getWorkerTypeClassify(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Reduced through nameCountTop5 in the same way as the unit distribution.
        List<NameCountVo> list = personService.workerTypeClassify(projectId);
        return R.isNotBlank(personService.nameCountTop5(list));
    }

    @GetMapping(value = "/getTypeClassify", name = "获取人员类型分布")
    public R getTypeClassify(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Returned whole, with no top-5 reduction.
        List<NameCountVo> list = personService.typeClassify(projectId);
        return R.isNotBlank(list);
    }

    @GetMapping(value = "/getPersonFlowMonth", name = "获取人员流动趋势-按月份")
    public R getPersonFlowMonth(Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Loads every monthly stat row for the project. The query sets no ordering, so month order
        // is whatever the list returns.
        List<StatLaborPersonFlowMonth> list = personFlowMonthService.list(Wrappers.<StatLaborPersonFlowMonth>query()
                .eq("project_id", projectId));
        List<LaborPersonFlowMonthVo> countList = new ArrayList<>();
        List<String> monthList = new ArrayList<>();
        // countList and monthList are filled in step, so index i of each describes the same month.
        // For example, two rows give two VOs and their two month strings in the same order.
        if(list!=null && !list.isEmpty()){
            for (StatLaborPersonFlowMonth stat : list) {
                countList.add(TransformUtils.convert(stat, LaborPersonFlowMonthVo.class));
                monthList.add(stat.getMonthDate());
            }
            Map<String, Object> map = new HashMap<>();
            map.put("countList", countList);
            map.put("monthList", monthList);
            return R.ok().data(map);
        }else{
            // A null or empty result gives NOT_FIND_ERROR rather than two empty lists.
            return R.no(CustomExceptionType.NOT_FIND_ERROR);
        }
    }

}
