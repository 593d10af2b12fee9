/*
 * Exposes HTTP endpoints to read, page, add, update and delete records of portable electric tools
 * and power equipment, passing each request to the injected service. Every handler wraps its
 * result in R: R.ok() on success, R.no() when input is missing, a lookup finds nothing, a list is
 * empty or the service reports failure. Paging relies on PageHelper binding the page request to
 * the current thread so that the next query fills the returned Page.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.DtsElectricEquTools;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.DtsElectricEquToolsService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 明细表-手提电工具及电力设备记录总表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "dtsElectricEquTools",name = "Dts设备信息控制层-手提电工具及电力设备记录总表")
public class DtsElectricEquToolsController {

    private final  DtsElectricEquToolsService dtsElectricEquToolsService;

    public DtsElectricEquToolsController(DtsElectricEquToolsService dtsElectricEquToolsService) {
        this.dtsElectricEquToolsService = dtsElectricEquToolsService;
    }

    // 通过id获取对象
    @GetMapping(value = "getById",name = "通过id获取对象")
    public R getById(Long id) {
        // A null id returns R.no() without calling the service.
        if (null == id) {
            return R.no();
        }
        DtsElectricEquTools byId = dtsElectricEquToolsService.getById(id);
        return null != byId ? R.ok().data(byId) :R.no();
    }

    // 分页查询对象
    @GetMapping(value = "page",name = "分页查询对象")
    public R page(Integer pageNum,Integer pageSize, Long projectId, String owner, String serialNo, String type)  {
        if (projectId == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // If either value is missing or not positive, both are reset, so pageNum=0 with
        // pageSize=20 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum<=0 || pageSize<=0) {
            pageNum = 1;
            pageSize = 5;
        }
        // startPage must run just before the list call, because PageHelper applies it to the next
        // query on this thread and collects that query's rows into pages.
        Page<DtsElectricEquTools> pages = PageMethod.startPage(pageNum, pageSize);
        LambdaQueryWrapper<DtsElectricEquTools> wrapper = Wrappers.<DtsElectricEquTools>lambdaQuery()
                .eq(DtsElectricEquTools::getProjectId, projectId).orderByDesc(DtsElectricEquTools::getId);

        // Each filter is added only when non-empty and is a substring match, ANDed with the
        // project condition; blank strings leave that column unfiltered.
        if (type != null && type.isEmpty() == false) {
            wrapper.like(DtsElectricEquTools::getType, type);
        }
        if (owner != null && owner.isEmpty() == false) {
            wrapper.like(DtsElectricEquTools::getOwner, owner);
        }
        if (serialNo != null && serialNo.isEmpty() == false) {
            wrapper.like(DtsElectricEquTools::getSerialNo, serialNo);
        }
        // The returned list is ignored because the paged rows are read from pages.
        dtsElectricEquToolsService.list(wrapper);
        PageUtils<DtsElectricEquTools> utils = new PageUtils<>(pages);
        // An empty page, including one past the last page, returns R.no() rather than an empty
        // result.
        return !utils.getList().isEmpty() ? R.ok().data(utils) : R.no();
    }

    // 通过id集合删除对象
    @PostMapping(value = "removeByIds",name = "通过id集合删除对象")
    public R removeByIds(@RequestBody List<Long> ids) {
        // The service is not called when the list is null or empty, because of short-circuit
        // evaluation.
        return (null != ids && !ids.isEmpty() && dtsElectricEquToolsService.removeByIds(ids)) ? R.ok() : R.no();
    }

    // 删除单个对象
    @GetMapping(value = "removeById",name = "通过id删除对象")
    public R removeById(Long id) {
        return (null != id && dtsElectricEquToolsService.removeById(id)) ? R.ok() : R.no();
    }

    // 新增单个对象
    @PostMapping(value = "save",name = "添加对象")
    public R save(@RequestBody DtsElectricEquTools dtsElectricEquTools) {
        // A project id is required, so no record is saved without one.
        if (dtsElectricEquTools==null ||dtsElectricEquTools.getProjectId()==null){
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // Responds with the same object that was passed to save.
        return  dtsElectricEquToolsService.save(dtsElectricEquTools) ? R.ok().data(dtsElectricEquTools) : R.no();
    }

    // 通过id 修改对象
    @PostMapping(value = "updateById",name = "通过id修改对象")
    public R updateById(@RequestBody DtsElectricEquTools dtsElectricEquTools) {
        // No id check is made here; a false result from the service gives R.no().
        return (null != dtsElectricEquTools && dtsElectricEquToolsService.updateById(dtsElectricEquTools)) ? R.ok() : R.no();
    }

    // 查询所有对象
    @GetMapping(value = "list",name = "查询所有对象")
    public R list() {
        // Returns records from every project, newest id first, without paging.
        List<DtsElectricEquTools> list = dtsElectricEquToolsService.list(Wrappers.<DtsElectricEquTools>lambdaQuery().orderByDesc(DtsElectricEquTools::getId));
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }
}
