/*
 * Internal REST endpoints for SysMenu cover a filtered page query, save, update, bulk delete and
 * lookup by id, all delegating to SysMenuService. Each handler returns R.ok, with data where there
 * is something to return, or R.no when input is missing, the service reports failure or nothing is
 * found.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.domain.vo.SysMenuInnerPageVo;
import com.obderix.scs.exception.CustomExceptionType;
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

@RestController
@RequestMapping(value = "sysMenu",name = "菜单层")
public class SysMenuController {

    @Autowired
    private SysMenuService menuService;

    @GetMapping(value = "/innerPage",name = "内部-菜单查询")
    public R page(Integer pageNum,Integer pageSize,Integer level,Long parentId,String url,String name,Integer channel){
        // A missing or non-positive pageNum or pageSize resets both to page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        // innerPage must be the first query after startPage so the pagination applies to it; its
        // rows are read back through page.
        Page<SysMenuInnerPageVo> page = PageHelper.startPage(pageNum, pageSize);
        menuService.innerPage(level,parentId,url,name,channel);
        PageUtils<SysMenuInnerPageVo> pageUtils = new PageUtils<>(page);
        return pageUtils.getList().size()>0?R.ok().data(pageUtils):R.no();
    }
    @PostMapping(value = "/save",name = "内部-菜单新增")
    public R save(@RequestBody SysMenu o){
        // The saved object itself is returned, so any values the save writes back into it reach
        // the client.
        return null!=o&&menuService.save(o)?R.ok().data(o):R.no();
    }
    @PostMapping(value = "/updateById",name = "内部-菜单修改")
    public R updateById(@RequestBody SysMenu o){
        return null!=o&&menuService.updateById(o)?R.ok():R.no();
    }
    @PostMapping(value = "/removeByIds",name = "内部-菜单删除")
    public R removeByIds(@RequestBody List<Long> ids){
        // A null or empty id list short-circuits to R.no() without calling the service.
        return null!=ids&&ids.size()>0&&menuService.removeByIds(ids)?R.ok():R.no();
    }
    @GetMapping(value = "/getById",name = "内部-根据id查询菜单")
    public R getById(Long id){
        // A null id is rejected before the lookup; an id with no row gives a plain R.no().
        if (null==id) return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        SysMenuInnerPageVo byId = menuService.getMenuVoById(id);
        return null!=byId?R.ok().data(byId):R.no();
    }

}
