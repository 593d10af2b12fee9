/*
 * Serves REST endpoints for roles, their menu links and role-name lists, each scoped to the
 * enterprise of the current user as returned by userService. Endpoints that change an existing
 * role or its menu links first resolve that enterprise id and confirm through isRoleOfEnterprise
 * that every target role belongs to it, returning R.no otherwise. Edits are written as fresh
 * partial SysRole objects, so only the chosen columns are sent to the service. Menu links are kept
 * in line with a requested set by computing which links to delete and which to insert.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysRole;
import com.obderix.scs.domain.SysRoleMenuRef;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.SysUserRoleRef;
import com.obderix.scs.domain.dto.DisableOrEnableDto;
import com.obderix.scs.domain.dto.SysRoleMenuRefUpdateDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysRoleEnterprisePageVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysRoleMenuRefService;
import com.obderix.scs.service.SysRoleService;
import com.obderix.scs.service.SysUserRoleRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 角色信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "sysRole",name = "角色层")
public class SysRoleController {
    /**
     * Reads and writes role rows, serves the enterprise-scoped list queries and backs the
     * ownership check.
     */
    @Autowired
    private SysRoleService roleService;

    /**
     * Supplies the current user's enterprise id; each endpoint turns its CustomException into an
     * R.Err response.
     */
    @Autowired
    private SysUserService userService;

    /**
     * Stores role-to-menu link rows, one row per role and menu pair.
     */
    @Autowired
    private SysRoleMenuRefService roleMenuRefService;

    /**
     * Stores user-to-role link rows; only disableAlert reads it.
     */
    @Autowired
    private SysUserRoleRefService userRoleRefService;

    /**
    * @Description：企业角色配置分页
    */
     @GetMapping(value = "/page",name = "企业角色配置查询")
     public R page(Integer pageNum, Integer pageSize, String name, Integer state){
        // Both values are replaced together, so pageNum=0 with pageSize=20 becomes page 1 of size
        // 5.
        if ((null == pageNum) || (null == pageSize)||pageNum<=0||pageSize<=0) {
          pageNum= 1; pageSize=5;
        }
         Long enterpriseId = null;
        try {
            // If the enterprise lookup fails, an error is returned before any query runs.
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
         // startPage pages the next query run on this thread, so the pagelist call must follow it
         // directly; the returned Page is filled by that query, which is why pagelist's own return
         // value is not used.
         Page<SysRoleEnterprisePageVo> page = PageHelper.startPage(pageNum, pageSize);
            roleService.pagelist(enterpriseId,name,state);
         PageUtils<SysRoleEnterprisePageVo> pageUtils = new PageUtils<>(page);
         List<SysRoleEnterprisePageVo> list = pageUtils.getList();
         // Each row on the page costs one more query for its names, so a full page of 5 rows runs
         // 5 extra lookups.
         for (SysRoleEnterprisePageVo pageVo:list) {
             List<String> realName = roleService.getRealNameListByRoleId(pageVo.getId());
             pageVo.setRealName(realName);
         }
        // An empty page gives R.no instead of an empty page result.
        return pageUtils.getList().size()>0?R.ok().data(pageUtils) : R.no();
     }
    /**
    * @Description：根据roleId查询角色菜单关联
    */
    @GetMapping(value = "/roleMenuRefByRoleId",name = "根据roleId查询角色菜单关联")
    public R  roleMenuRefList(Long roleId){
        // Matches on the role_id column and returns every link row for that role, with no paging.
        return R.isNotBlank(roleMenuRefService.list(Wrappers.<SysRoleMenuRef>query().eq("role_id",roleId)));
    }
    /**
    * @Description：根据id查询角色信息
    */
    @GetMapping(value = "/getById" ,name = "根据id查询角色信息")
    public R getById(Long id){
        // A missing id is rejected before the lookup.
        if(null==id){
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        SysRole byId = roleService.getById(id);
        return R.isNotNull(byId);
    }

      /**
      * @Description：根据id编辑角色信息
      */
      @PostMapping(value = "/updateById" ,name = "根据id编辑角色信息")
      public R updateById(@RequestBody SysRole type){
          if(type==null){
              return R.no(CustomExceptionType.INPUT_NULL_ERROR);
          }
          try {
              // isRoleOfEnterprise is false for a null id, an unknown role or a role of another
              // enterprise, and each of these gives R.no.
              if (!isRoleOfEnterprise(type.getId(), userService.getEnterpriseIdFromCurrentUser())) {
                  return R.no();
              }
          } catch (CustomException e) {
              return R.Err(e);
          }
          // Only id, name and description are copied, so enterprise, state and rights sent in the
          // body are not passed on; under MyBatis-Plus's default update, null fields are skipped
          // and keep their stored values.
          SysRole role = new SysRole();
          role.setId(type.getId());
          role.setName(type.getName());
          role.setDescription(type.getDescription());
          return R.isTrue(roleService.updateById(role));
      }
    
    /**
     * @Description：新增角色信息
     */

     @PostMapping(value = "/save", name = "新增角色信息")
     public R save(@RequestBody SysRole type){
          if (type == null) {
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
          }
         Long enterpriseId = null;
         try {
             enterpriseId = userService.getEnterpriseIdFromCurrentUser();
         } catch (CustomException e) {
             return R.Err(e);
         }
         // The id is made here so that it can be built into rights and returned; for example, id
         // 123 gives rights "ROLE_USER123".
         long roleId = IdWorker.getId();
         type.setId(roleId);
         // The enterprise and state are set by the server and overwrite any values sent in the
         // body.
         type.setEnterpriseId(enterpriseId);    //设置企业id
         type.setState(1);                      //默认设置权限正常
         type.setRights("ROLE_USER"+roleId);   //设置role
          if (roleService.save(type)) {
              // The caller receives the generated role id.
              return R.ok().data(roleId);
          } else {
              return R.no();
          }
     }

     /**
      * 功能描述: 新增角色菜单权限。
      *
      * @param roleMenuRefUpdateDto 角色菜单权限dto
      * @return: 角色菜单权限新增结果
      */
     @PostMapping(value = "/saveRoleMenuRef", name = "新增角色菜单权限")
     public R saveRoleMenuRef(@RequestBody SysRoleMenuRefUpdateDto roleMenuRefUpdateDto) {

         // A role id is required; the menu id list is read further down.
         if (roleMenuRefUpdateDto == null || roleMenuRefUpdateDto.getRoleId() == null) {
             return R.no(CustomExceptionType.INPUT_NULL_ERROR);
         }

         Long roleId = roleMenuRefUpdateDto.getRoleId();
         try {
             if (!isRoleOfEnterprise(roleId, userService.getEnterpriseIdFromCurrentUser())) {
                 return R.no();
             }
         } catch (CustomException e) {
             return R.Err(e);
         }
         // Each menu id becomes a new link with a null id; existing links are not consulted here,
         // unlike in updateRoleMenuRef.
         List<Long> menuIds = roleMenuRefUpdateDto.getMenuIds();
         List<SysRoleMenuRef> addList = new ArrayList<>();
         for (Long menuId : menuIds) {
             addList.add(new SysRoleMenuRef(null, roleId, menuId));
         }

         return R.isTrue(roleMenuRefService.saveBatch(addList));

     }

     /**
      * 功能描述: 修改角色菜单权限。
      *
      * @param roleMenuRefUpdateDto 角色菜单权限修改dto
      * @return: 编辑角色菜单权限结果
      */
     @PostMapping(value = "/updateRoleMenuRef", name = "编辑角色菜单权限")
     public R updateRoleMenuRef(@RequestBody SysRoleMenuRefUpdateDto roleMenuRefUpdateDto) {

         try {
             if (roleMenuRefUpdateDto == null || roleMenuRefUpdateDto.getRoleId() == null) {
                 // Throwing inside the try lets the same catch answer a null input and a failed
                 // enterprise lookup with R.Err.
                 throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
             }
             if (!isRoleOfEnterprise(roleMenuRefUpdateDto.getRoleId(), userService.getEnterpriseIdFromCurrentUser())) {
                 return R.no();
             }
         } catch (CustomException e) {
             return R.Err(e);
         }

         // menuIds is the full set of menus the role should end up with.
         Long roleId = roleMenuRefUpdateDto.getRoleId();
         List<Long> menuIds = roleMenuRefUpdateDto.getMenuIds();

         // 当前角色拥有的菜单
         List<SysRoleMenuRef> existingRoleMenuRefs = roleMenuRefService.list(Wrappers.<SysRoleMenuRef>query().eq("role_id", roleId));

         // 需要移除的角色菜单关联的menu_id
         List<Long> existingMenuIds = existingRoleMenuRefs.stream().map(SysRoleMenuRef::getMenuId)
                 .collect(Collectors.toList());
         // With existing [1,2,3] and requested [2,3,4], menu 1 is removed and menu 4 is added,
         // while the links for 2 and 3 stay as they are; each contains is a linear scan of a list.
         List<Long> menuIdsToRemove = existingMenuIds.stream().filter(id -> !menuIds.contains(id)).collect(Collectors.toList());

         // 需要添加的角色菜单关联
         List<Long> menuIdsToAdd = menuIds.stream().filter(id -> !existingMenuIds.contains(id)).collect(Collectors.toList());

         // 结果
         boolean removed = true, added = true;

         // The delete runs only when there is something to remove, otherwise removed stays true.
         if (menuIdsToRemove.size() > 0) {
             //移除
             removed = roleMenuRefService.remove(Wrappers.<SysRoleMenuRef>query()
                     .eq("role_id",roleId)
                     .in("menu_id",menuIdsToRemove));
         }

         // 添加
         List<SysRoleMenuRef> toAdd = menuIdsToAdd.stream()
                 .map(menuId -> new SysRoleMenuRef(null, roleId, menuId))
                 .collect(Collectors.toList());
         // The insert likewise runs only when there are new menus, otherwise added stays true.
         if (toAdd.size() > 0) {
             added = roleMenuRefService.saveBatch(toAdd);
         }

         // Success needs both steps to succeed; they are separate calls, so a failed insert does
         // not undo a finished delete.
         return R.isTrue(removed && added);

     }

     /**
      * 功能描述: 获取角色禁用提示信息。
      *
      * @param roleId 角色id
      * @return: 将该角色挂接的人员若只隶属该角色，返回人员姓名，列表
      */
     @GetMapping(value = "/disableAlert",name = "获取角色禁用提示信息")
     public R disableAlert(Long roleId) {
         // Finds every user linked to this role.
         List<SysUserRoleRef> userRoleRefList = userRoleRefService.list(Wrappers.<SysUserRoleRef>query().eq("role_id", roleId));
         List<Long> userIdList = userRoleRefList.stream().map(SysUserRoleRef::getUserId)
                 .filter(userId -> {
                     // Counts each user's links to all roles, one query per user, and keeps only
                     // users whose single link is this role; a user linked to roles A and B is
                     // dropped when asking about A.
                     int count = userRoleRefService.count(Wrappers.<SysUserRoleRef>query().eq("user_id", userId));
                     return count == 1;
                 })
                 .collect(Collectors.toList());
         // If no user depends on this role alone, R.no is returned.
         if (userIdList.size() == 0) {
             return R.no();
         }

         // Loads only the users who would be left with no other role, and returns their real
         // names.
         Collection<SysUser> userList = userService.listByIds(userIdList);
         List<String> realNameList = userList.stream().map(SysUser::getRealName).collect(Collectors.toList());

         return R.isNotBlank(realNameList);
     }

    /**
    * @Description：启用禁用
    */
       @PostMapping(value = "/disableOrEnable",name = "批量禁/启用角色")
       public R disableOrEnable(@RequestBody DisableOrEnableDto dto){
           try {
               // Runs inside the try so that any CustomException it raises becomes R.Err.
               RequestParamUtils.hasEmptyField(dto);
               Long enterpriseId = userService.getEnterpriseIdFromCurrentUser();
               // A single id outside the enterprise stops the whole batch before anything is
               // updated.
               for (Long id : dto.getIds()) {
                   if (!isRoleOfEnterprise(id, enterpriseId)) {
                       return R.no();
                   }
               }
           } catch (CustomException e) {
               return R.Err(e);
           }
           // Each partial object carries only the id and the new state, so no other columns are
           // sent.
           List<SysRole> updateTypes = new ArrayList<>();
          for (Long id: dto.getIds()) {
              SysRole updateType = new SysRole();
              updateType.setId(id);
              updateType.setState(dto.getState());
              updateTypes.add(updateType);
          }
          return R.isTrue(roleService.updateBatchById(updateTypes));
       }

     /**
     * @Description：角色名称列表
     */
     @GetMapping(value = "/nameList",name = "角色名称列表")
     public R nameList(){
         Long enterpriseId = null;
         try {
             enterpriseId = userService.getEnterpriseIdFromCurrentUser();
         } catch (CustomException e) {
             return R.Err(e);
         }
         // The list is for the current user's enterprise.
         List<NameIdVo> namelist = roleService.namelist(enterpriseId);
         if (namelist!=null&&namelist.size()>0) {
             // Entries whose name equals this literal are removed; the project-level list does the
             // same, while the enterprise-level list keeps them.
             namelist.removeIf(nameIdVo -> "开发者".equals(nameIdVo.getName()));
         }
         return R.isNotBlank(namelist);
     }

     /**
      * @Description：企业级角色名称列表
      */
    @GetMapping(value = "/nameListEnterpriseLevel",name = "企业级角色名称列表")
    public R nameListEnterpriseLevel(){
        Long enterpriseId = null;
        try {
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Unlike the other two name lists, no entries are filtered out here.
        return R.isNotBlank(roleService.nameListEnterpriseLevel(enterpriseId));
    }

    /**
     * @Description：获取项目级角色名称列表
     */
    @GetMapping(value = "/nameListProjectLevel", name = "项目级角色名称列表")
    public R nameListProjectLevel() {
        Long enterpriseId;
        try {
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The list is for the current user's enterprise and goes through the same name filter as
        // nameList.
        List<NameIdVo> namelist = roleService.nameListProjectLevel(enterpriseId);
        if (namelist != null && namelist.size() > 0) {
            namelist.removeIf(nameIdVo -> "开发者".equals(nameIdVo.getName()));
        }
        return R.isNotBlank(namelist);
    }

    /**
     * Returns true only when both ids are present and the stored role's enterprise id matches.
     */
    private boolean isRoleOfEnterprise(Long roleId, Long enterpriseId) {
        if (roleId == null || enterpriseId == null) {
            return false;
        }
        // One lookup runs per call, so disableOrEnable does one for each id.
        SysRole role = roleService.getById(roleId);
        // equals compares the boxed values, so a missing role or one with a null enterprise id
        // gives false.
        return role != null && enterpriseId.equals(role.getEnterpriseId());
    }
}
