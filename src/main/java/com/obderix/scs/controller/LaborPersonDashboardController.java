/*
 * REST endpoints that feed a project's labor-personnel dashboard with its latest attendance
 * records, worker-type and company headcount rates, age buckets, gender splits and a total
 * headcount. Every handler runs the same sequence: it rejects a missing projectId, passes it to
 * userService.hasProjectPermission and turns any CustomException from either step into R.Err
 * before anything is queried. Only after these checks does it fetch aggregates from personService,
 * reshape them where needed and wrap them in R.ok, or in R.no when the list handlers receive
 * nothing.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.vo.AgeMatrixVO;
import com.obderix.scs.domain.vo.AgeVO;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.NameOnAllRate;
import com.obderix.scs.domain.vo.SexVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborDepartmentService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.SysWorkerTypeService;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "laborPersonDashboard", name = "看板-劳务人员")
public class LaborPersonDashboardController {

    /**
     * Source of every statistic returned here; the other services only take part through the
     * permission check.
     */
    @Autowired
    private LaborPersonService personService;
    @Autowired
    private SysUserService userService;

    @Autowired
    private LaborUnitService unitService;
    @Autowired
    private SysWorkerTypeService workerTypeService;
    @Autowired
    private LaborDepartmentService departmentService;

    /**
     * 根据项目id获得最新考勤记录
     */
    @GetMapping(value = "/getLatestRecord", name = "获得最新打卡记录")
    public R getLatestRecord(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // A failed check surfaces as a CustomException, so the catch below returns early and
            // the record query never runs for that caller.
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<LaborPersonPageVo> list = personService.getLatestRecord(projectId);

        if (null != list && list.size() != 0) {
            return R.ok().data(list);
        }
        // Both a null list and an empty list end here, so the client cannot tell "no data" apart
        // from a service returning null.
        return R.no();
    }

    /**
     * 根据项目id获得工种统计（统计总人数）
     */
    @GetMapping(value = "/dashPostClassify", name = "工种分布")
    public R dashPostClassify(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<NameOnAllRate> list = null;
        list = personService.getDashPostClassify(projectId);

        if (null != list && list.size() != 0) {
            list.forEach(o -> {
                // A zero on-site count skips the division and gets a rate of 0 directly.
                if (0 == o.getCountOn()) {
                    o.setRate((double) 0);
                } else {
                    BigDecimal b = new BigDecimal(o.getCountOn());
                    // The rate is on-site over total, rounded half-up to two decimals; for
                    // example, countOn 3 and countAll 8 gives 0.375, which becomes 0.38.
                    o.setRate(b.divide(new BigDecimal(o.getCountAll()), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            // Sorts descending by rate, compared as whole percentage points; for rates 0.38 and
            // 0.50 the comparator returns 50 - 38 = 12, so 0.50 comes first.
            list.sort((o1, o2) -> (int) (o2.getRate() * 100) - (int) (o1.getRate() * 100));
            return R.ok().data(list);
        }
        return R.no();
    }

    /**
     * 根据项目id获得总/在场公司统计（统计总人数）
     */
    @GetMapping(value = "/dashCompanyClassify", name = "看板公司人数统计")
    public R dashCompanyClassify(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<NameOnAllRate> list = personService.getDashCompanyClassify(projectId);

        if (null != list && list.size() != 0) {
            list.forEach(o -> {
                if (0 == o.getCountOn()) {
                    o.setRate((double) 0);
                } else {
                    BigDecimal b = new BigDecimal(o.getCountOn());
                    // Same on-site over total rate rule as the worker-type statistics, here
                    // grouped per company.
                    o.setRate(b.divide(new BigDecimal(o.getCountAll()), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            // Same descending order by truncated percentage as the worker-type list.
            list.sort((o1, o2) -> (int) (o2.getRate() * 100) - (int) (o1.getRate() * 100));
            return R.ok().data(list);
        }
        return R.no();
    }

    /**
     * 根据项目id获得年龄统计
     */
    @GetMapping(value = "/dashAgeClassify", name = "看板人员年龄统计")
    public R dashAgeClassify(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<AgeVO> list = personService.ageClassifyAll(projectId);

        if (null != list && list.size() > 0) {
            // The response matrix uses four fixed ten-year buckets; a service row whose age label
            // matches none of these strings is left out of the counts.
            String []age=new String[]{"20-29","30-39","40-49","50-59"};
            Integer []countAll=new Integer[]{0,0,0,0};
            Integer []countOn=new Integer[]{0,0,0,0};
            // 分组 总人数
            for (AgeVO ageVO : list) {
                ageVO.setType(0);
                for(int i=0;i<4;i++){
                    if(age[i].equals(ageVO.getAge())) {
                        // Plain assignment rather than addition, so if two rows carry the same
                        // label the later one wins.
                        countAll[i]=ageVO.getCount();
                    }
                }
            }
            // 分组 在场人数
            List<AgeVO> list2 = personService.ageClassifyOn(projectId);
            for (AgeVO ageVO : list2) {
                ageVO.setType(1);
                for(int i=0;i<4;i++){
                    if(age[i].equals(ageVO.getAge())) {
                        countOn[i]=ageVO.getCount();
                    }
                }
                list.add(ageVO);
            }
            // Parallel arrays indexed by bucket; for instance, total rows {"30-39":5} and on-site
            // rows {"30-39":2} yield countAll [0,5,0,0] and countOn [0,2,0,0].
            AgeMatrixVO ageMatrixVO=new AgeMatrixVO(age,countAll,countOn);
            return R.ok().data(ageMatrixVO);
        }
        return R.no();
    }

    /**
     * 根据项目id性别统计（总人数）
     */
    @GetMapping(value = "/dashSexClassifyAll", name = "看板男女性别比例-总人数")
    public R dashSexClassifyAll(Long projectId) {
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<SexVo> list = personService.sexClassifyAll(projectId);
        // 确保男女总是会返回
        int boynum = 0, girlnum = 0, othernum = 0;
        for (SexVo sexVO : list) {
            // 性别为空时归为其他
            if (sexVO.getGender() == null) {
                sexVO.setGender(3);
                continue;
            }
            if (1 == sexVO.getGender()) {
                boynum = sexVO.getValue();
            } else if (2 == sexVO.getGender()) {
                girlnum = sexVO.getValue();
            }
        }
        // 当有一方等于 0 值时，手动将其加入。
        if (boynum == 0) {
            list.add(new SexVo(1, 0));
        }
        if (girlnum == 0) {
            list.add(new SexVo(2, 0));
        }
        return R.ok().data(list);
    }

    /**
     * 性别统计(在场)
     */
    @GetMapping(value = "/dashSexClassifyOn", name = "看板男女性别比例-在场统计")
    public R sexClassifyOn(Long projectId) {
        // Mirrors dashSexClassifyAll, using the on-site query instead of the total one.
        try {
            if (projectId == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<SexVo> list = personService.sexClassifyOn(projectId);
        // 确保男女总是会返回
        int boynum = 0, girlnum = 0;
        for (SexVo sexVO : list) {
            // 性别为空时归为其他
            if (sexVO.getGender() == null) {
                sexVO.setGender(3);
                continue;
            }
            if (1 == sexVO.getGender()) {
                boynum = sexVO.getValue();
            } else if (2 == sexVO.getGender()) {
                girlnum = sexVO.getValue();
            }
        }
        // 当有一方等于 0 值时，手动将其加入。
        if (boynum == 0) {
            list.add(new SexVo(1, 0));
        }
        if (girlnum == 0) {
            list.add(new SexVo(2, 0));
        }
        return R.ok().data(list);
    }

    /**
     * 劳务队伍总人数
     */
    @GetMapping(value = "/getTotal", name = "总人数")
    public R getTotal(Long projectId) {
        // 对入参相关字段进行有效性校验
        try {
            // Unlike the other handlers, emptiness is checked through RequestParamUtils, whose
            // CustomException is caught the same way as a permission failure.
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Counts people that are not deleted (deleted 0), have state 1 and belong to the project;
        // the number is returned through R.ok even when it is zero.
        return R.ok().data(personService.count((Wrapper) Wrappers.query().eq("deleted", 0).eq("state", 1).eq("project_id", projectId)));
    }

}
