/*
 * Exposes internal REST endpoints under sysApi for paging the registered interfaces and for
 * listing, adding and deleting their links to menus. Paging depends on PageHelper's per-thread
 * start call being followed directly by the service query. The other endpoints pass straight to
 * the link service and wrap the outcome in R.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysApiMenuRef;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.service.SysApiMenuRefService;
import com.obderix.scs.service.SysApiService;
import com.obderix.scs.service.SysMenuService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 系统接口 前端控制器
 * </p>
 *
 */
@SuppressWarnings("unused")
@RestController
@RequestMapping(value = "sysApi", name = "接口层")
public class SysApiController {

    @Autowired
    private SysApiService apiService;

    @Autowired
    private SysApiMenuRefService apiMenuRefService;

    @Autowired
    private SysMenuService menuService;

    /**
     * 功能描述：分页查询内部系统中接口列表
     *
     * @param pageNum 当前页码
     * @param pageSize 每页记录数
     * @param isWhitelist 是否白名单放行
     * @param url URI地址
     * @param methodName 方法名
     * @param controllerName 接口名
     */
    @GetMapping(value = "/innerPage", name = "内部-接口查询")
    public R page(Integer pageNum, Integer pageSize, Integer isWhitelist, String url, String methodName, String controllerName) {
        // 如果分页查询条件为空，给定默认值
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // Any one bad value resets both, so pageNum 3 with pageSize 0 becomes page 1 with 5
            // rows.
            pageNum = 1;
            pageSize = 5;
        }
        // 查询条件
        Page<SysMenu> page = PageHelper.startPage(pageNum, pageSize);
        // The returned list is ignored because PageHelper applies the paging set just above to
        // this query and fills the page object, so no other query may run between the two calls.
        apiService.innerPage(isWhitelist, url, methodName, controllerName);
        PageUtils<SysMenu> pageUtils = new PageUtils<>(page);
        // A page with no rows yields R.no() rather than an empty result.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 功能描述：查询内部系统中接口菜单关联列表
     *
     * @param apiId 接口ID
     */
    @GetMapping(value = "/getApiMenuRef", name = "内部-接口菜单关联列表查询")
    public R getApiMenuRef(Long apiId){
        // The link list for the given interface id is handed to R.isNotBlank, which builds the
        // response from it.
        return R.isNotBlank(apiMenuRefService.refList(apiId));
    }

    /**
     * 功能描述：新增接口菜单关联信息
     */
    @PostMapping(value = "/saveMenuRef", name = "内部-接口菜单关联新增")
    public R save(@RequestBody SysApiMenuRef menuRef) {
        // The null check short-circuits so the service is never called without a body, and on
        // success the same object is echoed back.
        return (null != menuRef && apiMenuRefService.save(menuRef)) ? R.ok().data(menuRef) : R.no();
    }

    /**
     * 功能描述：删除接口菜单关联信息
     */
    @PostMapping(value = "/removeMenuRefByIds", name = "内部-接口菜单关联删除")
    public R removeByIds(@RequestBody List<Long> ids){
        // A null or empty id list is refused before reaching the service.
        return (null != ids && ids.size() > 0 && apiMenuRefService.removeByIds(ids)) ? R.ok() : R.no();
    }
}
