/*
 * Exposes REST endpoints under sysWorkerType to create, edit, batch enable or disable, list and
 * page worker types, passing persistence to the worker type service and wrapping each outcome in
 * R. Create and edit stamp the current user's real name and the current time as update info. The
 * dropdown list returns only rows whose state is 1, which is the state save assigns to every new
 * type.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.SysWorkerType;
import com.obderix.scs.domain.dto.DisableOrEnableDto;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.SysWorkerTypeService;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 劳务工种 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping(value = "sysWorkerType", name = "劳务工种层")
public class SysWorkerTypeController {
    @Autowired
    private SysWorkerTypeService workerTypeService;

    /**
     * Used only to fetch the real name written into updateUser on save and edit.
     */
    @Autowired
    private SysUserService userService;

    /**
    * @Description：新增工种信息
    */
     @PostMapping(value = "/save",name = "新增工种信息")
     public R save(@RequestBody SysWorkerType type){

        // Rejects a missing body or a null name before any stamping; the CustomException is thrown
        // and caught locally so the error reaches the client through R.Err instead of propagating.
        try {
            if(type==null||type.getName()==null){
                throw  new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

         // New types always start in state 1, the state the nameIdList query filters on, so a
         // saved type appears in the dropdown at once.
         type.setState(1);
         type.setUpdateUser(userService.getRealNameFromCurrentUser());
         type.setUpdateTime(new Date());
         return R.isTrue(workerTypeService.save(type));
     }

     /**
     * @Description：批量禁用启用
     */
      @PostMapping(value = "/disableOrEnable" ,name = "批量禁/启用工种")
     public R disableOrEnable(@RequestBody DisableOrEnableDto dto){
         try {
             RequestParamUtils.hasEmptyField(dto);
         } catch (CustomException e) {
             return R.Err(e);
         }
         // Builds one sparse entity per id carrying only id and the requested state, so under
         // MyBatis-Plus's default skipping of null fields the batch update writes only the state
         // column; e.g. ids [3, 7] with state 0 yield two entities, both set to state 0.
         List<SysWorkerType> updateTypes = new ArrayList<>();

          for (Long id : dto.getIds()) {
              SysWorkerType updateType = new SysWorkerType();
              updateType.setId(id);
              updateType.setState(dto.getState());
              updateTypes.add(updateType);
          }

          return R.isTrue(workerTypeService.updateBatchById(updateTypes));
     }

 /**
  * @Description：编辑工种信息
  */
   @PostMapping(value = "/updateById" ,name = "编辑工种信息")
   public R updateById(@RequestBody SysWorkerType type){
       try {
           if(type==null||type.getId()==null){
               throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
           }
       } catch (CustomException e) {
           return R.Err(e);
       }

       // Copies only id, wtNo and name from the request onto a fresh entity, so state and any
       // other client-supplied fields are not written, and a null wtNo or name is skipped rather
       // than clearing the column under MyBatis-Plus's default null handling.
       SysWorkerType updateWorkerType = new SysWorkerType();
       updateWorkerType.setId(type.getId());
       updateWorkerType.setWtNo(type.getWtNo());
       updateWorkerType.setName(type.getName());
       updateWorkerType.setUpdateUser(userService.getRealNameFromCurrentUser());
       updateWorkerType.setUpdateTime(new Date());

       return R.isTrue(workerTypeService.updateById(updateWorkerType));
   }

  /**
  * @Description：工种下拉列表
  */
  @GetMapping(value = "/nameIdList",name = "工种下拉列表")
  public R nameList(){
     List<SysWorkerType> list = workerTypeService.list(Wrappers.<SysWorkerType>query()
              .eq("state",1));
     // An empty result returns R.no() rather than an empty list.
     if(list==null||list.size()==0){
         return R.no();
     }
      // Projects each enabled type down to its id and name for the dropdown, keeping the query's
      // order.
      List<NameIdVo> nameIdVoList=new ArrayList<>();
      for (SysWorkerType workerType:list) {
          NameIdVo vo=new NameIdVo();
          vo.setId(workerType.getId());
          vo.setName(workerType.getName());
          nameIdVoList.add(vo);
      }
      return R.isNotBlank(nameIdVoList);
  }
    
    /**
    * @Description：工种管理分页
    */
     @GetMapping(value = "/page" ,name = "工种管理分页查询")
      public R page(Integer pageNum, Integer pageSize, String name, Integer state){
          // Falls back to page 1 of size 5 when either value is missing or not positive; both are
          // reset together, so pageNum=3 with pageSize=0 becomes page 1 of size 5.
          if ((null == pageNum) || (null == pageSize)||pageNum<=0||pageSize<=0) {
              pageNum= 1; pageSize=5;
          }
          // PageHelper applies the limits to the next MyBatis query run on this thread, so
          // startPage must come directly before pagelist; the rows land in page, which is why
          // pagelist's return value is not kept.
          Page<SysWorkerType> page = PageHelper.startPage(pageNum, pageSize);
          workerTypeService.pagelist(name,state);
          PageUtils<SysWorkerType> pageUtils = new PageUtils<>(page);
          // An empty page returns R.no() rather than an empty PageUtils.
          return pageUtils.getList().size()>0?R.ok().data(pageUtils) : R.no();
      }
}
