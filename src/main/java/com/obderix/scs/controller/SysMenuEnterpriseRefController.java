/*
 * Serves an enterprise's menu configuration as a paged listing and an edit endpoint. The listing
 * finds the enterprise from the current user and starts a PageHelper page. It then runs one of two
 * menu queries chosen by containFlag and adds role names to each returned row. The edit loads the
 * stored record first and refuses it when it belongs to another enterprise, then discards the
 * client's menuId and enterpriseId before updating by id.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysMenuEnterpriseRef;
import com.obderix.scs.domain.vo.SysMenuEnterprisePageVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysMenuEnterpriseRefService;
import com.obderix.scs.service.SysMenuService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "sysMenuEnterpriseRef",name = "企业菜单层")
public class SysMenuEnterpriseRefController {

    @Autowired
    private SysMenuService menuService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private SysMenuEnterpriseRefService menuEnterpriseRefService;


    @GetMapping(value = "/page",name = "企业菜单配置查询")
    public R page(Integer pageNum, Integer pageSize,Integer containFlag,Integer channel){
        // If either paging value is missing or non-positive, both are reset, so pageNum=3 with
        // pageSize=0 becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        Long enterpriseId;
        // A CustomException from the containFlag check or the user lookup becomes an error
        // response before any query runs.
        try {
            RequestParamUtils.hasEmptyField(containFlag);
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // startPage must come just before the query, which fills page; the query's own return
        // value is not used.
        Page<SysMenuEnterprisePageVo> page = PageHelper.startPage(pageNum, pageSize);
        // containFlag 1 selects pagelist; any other value, such as 0, selects pagelistWithoutFunc.
        if (containFlag==1){
            menuService.pagelist(enterpriseId,channel);
        }else {
            menuService.pagelistWithoutFunc(enterpriseId,channel);
        }
        PageUtils<SysMenuEnterprisePageVo> pageUtils = new PageUtils<>(page);
        List<SysMenuEnterprisePageVo> list = pageUtils.getList();
        for (SysMenuEnterprisePageVo pageVo : list) {
            // Each row costs one more lookup, so a page of 5 rows runs 5 role-name queries.
            List<String> roleName = menuService.getRoleNameListByMenuId(pageVo.getMenuId());
            pageVo.setRoleName(roleName);
        }

        // An empty page answers R.no() instead of an empty page payload.
        return pageUtils.getList().size()>0?R.ok().data(pageUtils):R.no();
    }

    @PostMapping(value = "/updateById",name = "企业菜单编辑")
    public R updateById(@RequestBody SysMenuEnterpriseRef type){
        if(type==null){
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        // 只能修改本企业的菜单配置
        try {
            SysMenuEnterpriseRef stored = menuEnterpriseRefService.getById(type.getId());
            // When no record has this id, the ownership check is skipped and the update still
            // runs.
            if (stored != null && !userService.getEnterpriseIdFromCurrentUser().equals(stored.getEnterpriseId())) {
                throw new CustomException(CustomExceptionType.ROLE_DATA_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        type.setMenuId(null);
        type.setEnterpriseId(null);
        return R.isTrue(menuEnterpriseRefService.updateById(type));
    }
}
