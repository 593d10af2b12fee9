/*
 * Exposes REST endpoints for lifting appliance records: lookup by id, paged search within a
 * project, listing, saving, updating and deleting, each delegated to the injected service. Every
 * endpoint wraps its outcome in R, either ok (often with data) or no, so callers get the same
 * failure response for bad input, missing rows and failed writes. Paged search relies on
 * PageHelper: startPage binds paging to the current thread, and the next query fills the returned
 * Page object.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.DtsLiftingAppliance;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DtsLiftingApplianceService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 起重机械(DtsLiftingAppliance)数据请求控制层
 *
 */

@RestController
@RequestMapping(value = "dtsLiftingAppliance", name = "Dts设备信息控制层-起重机械登记表")
public class DtsLiftingApplianceController {

    /**
     * 服务对象
     */
    private final DtsLiftingApplianceService dtsLiftingApplianceService;

    /**
     * Constructor injection keeps the service final and set once per controller instance.
     */
    public DtsLiftingApplianceController(DtsLiftingApplianceService dtsLiftingApplianceService) {
        this.dtsLiftingApplianceService = dtsLiftingApplianceService;
    }

    /**
     * 通过主键查询单条数据
     *
     * @param id 主键
     * @return 单条数据
     */
    @GetMapping(value = "getById", name = "通过id获取对象")
    public R getById(Long id) {
        // A missing id returns no before the service is queried.
        if (null == id) {
            return R.no();
        }
        DtsLiftingAppliance byId = dtsLiftingApplianceService.getById(id);
        // A row that does not exist also yields no, so callers cannot tell it apart from a missing
        // id.
        return null != byId ? R.ok().data(byId) : R.no();
    }

    /**
     * 分页查询
     *
     * @param pageNum  页码参数
     * @param pageSize 数量参数
     * @param projectId 工程id
     * @param owner 产权单位
     * @param serialNo 特种设备编码
     * @return 分页页面
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String owner, String serialNo, String type) {
        // Only this missing-input case carries INPUT_NULL_ERROR; the other checks return a plain
        // no.
        if (projectId == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // If either value is missing or not positive, both are reset, so pageNum=3 with pageSize=0
        // becomes page 1 of 5 and the valid page number is lost.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // 启用分页并传入参数
        Page<DtsLiftingAppliance> page = PageMethod.startPage(pageNum, pageSize);
        // sql语句
        LambdaQueryWrapper<DtsLiftingAppliance> lambdaQueryWrapper = Wrappers.<DtsLiftingAppliance>lambdaQuery()
                .eq(DtsLiftingAppliance::getProjectId, projectId)
                .orderByDesc(DtsLiftingAppliance::getId);
        // Null or empty filters are skipped; a given value matches as a substring in each of these
        // three checks.
        if (type != null && !type.isEmpty()) {
            // 类型
            lambdaQueryWrapper.like(DtsLiftingAppliance::getType, type);
        }
        if (owner != null && !owner.isEmpty()) {
            // 产权单位模糊匹配owner
            lambdaQueryWrapper.like(DtsLiftingAppliance::getOwner, owner);
        }
        if (serialNo != null && !serialNo.isEmpty()) {
            // 特种设备编码模糊匹配serialNo
            lambdaQueryWrapper.like(DtsLiftingAppliance::getSerialNo, serialNo);
        }
        // The returned list is ignored because PageHelper writes the rows into page; this must
        // stay the first query after startPage or paging applies elsewhere.
        dtsLiftingApplianceService.list(lambdaQueryWrapper);
        //分页设置
        PageUtils<DtsLiftingAppliance> pageUtil = new PageUtils<>(page);
        // An empty page, including one past the last, gives no instead of an empty result.
        return !pageUtil.getList().isEmpty() ? R.ok().data(pageUtil) : R.no();
    }

    /**
     * 通过id集合批量删除
     *
     * @param ids 主键列表
     * @return 是否删除成功
     */
    @PostMapping(value = "removeByIds", name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        // Short-circuiting means a null or empty list never reaches the service.
        return null != ids && !ids.isEmpty() && dtsLiftingApplianceService.removeByIds(ids) ? R.ok() : R.no();
    }

    /**
     * 通过主键删除
     *
     * @param id 对象id
     * @return 是否删除成功
     */
    @GetMapping(value = "removeById", name = "通过id删除对象")
    public R removeById(Long id) {
        return null != id && dtsLiftingApplianceService.removeById(id) ? R.ok() : R.no();
    }

    /**
     * 添加对象
     *
     * @param o 添加的对象
     * @return 添加的数据
     */
    @PostMapping(value = "save", name = "添加对象")
    public R save(@RequestBody DtsLiftingAppliance o) {
        // projectId is required because the paged search filters on it.
        if (o == null || o.getProjectId() == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        return dtsLiftingApplianceService.save(o) ? R.ok().data(o) : R.no();
    }

    /**
     * 通过id修改对象
     *
     * @param o 修改对象
     * @return 是否修改成功
     */
    @PostMapping(value = "updateById", name = "通过id修改对象")
    public R updateById(@RequestBody DtsLiftingAppliance o) {
        // Only a null body is rejected here; no field is checked before the update.
        return null != o && dtsLiftingApplianceService.updateById(o) ? R.ok() : R.no();
    }

    /**
     * 查询所有
     * @return 所有数据
     */
    @GetMapping(value = "list", name = "查询所有对象")
    public R list() {
        // Returns rows from every project, newest id first, with no paging.
        List<DtsLiftingAppliance> list = dtsLiftingApplianceService.list(Wrappers.<DtsLiftingAppliance>lambdaQuery()
                .orderByDesc(DtsLiftingAppliance::getId));
        // An empty table gives no rather than an empty list.
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }
}
