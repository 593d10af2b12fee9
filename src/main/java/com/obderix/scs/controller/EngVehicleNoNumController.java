/*
 * Serves project-scoped engineering vehicle records over HTTP: creating, editing, soft-deleting,
 * batch entry and exit, file upload, and paged listings. Every handler except the upload first
 * validates its input and calls userService.hasProjectPermission, and any CustomException from
 * those checks is returned as an R.Err response before data is touched. The edit and batch
 * handlers also load the stored records and reject them when their project differs from the one in
 * the request. The two listing handlers call PageHelper.startPage immediately before the service
 * query, so that query is the one paginated into the returned Page.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.EngVehicleNoNum;
import com.obderix.scs.domain.dto.RemoveIdsDto;
import com.obderix.scs.domain.vo.EngVehicleNoNumVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.EngVehicleNoNumService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static com.obderix.scs.exception.CustomExceptionType.INPUT_NULL_ERROR;
import static com.obderix.scs.exception.CustomExceptionType.ROLE_OVERSTEP_ERROR;

@RestController
@RequestMapping(value = "engVehicleNoNum",name = "工程车辆管理-信息管理")
public class EngVehicleNoNumController {

    @Autowired
    private EngVehicleNoNumService vehicleNoNumService;
    @Autowired
    private SysUserService userService;
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private OssFileUtils ossFileUtils;

    /**
     * 新增工程车辆
     *
     * @param noNum
     */
    @PostMapping(value = "/save", name = "新增工程车辆")
    public R save(@RequestBody EngVehicleNoNum noNum) {
        try {
            if (noNum.getProjectId()==null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(noNum.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 按项目内已有车辆数生成场内编号
        int count = vehicleNoNumService.count(Wrappers.<EngVehicleNoNum>query().eq("project_id",noNum.getProjectId()));
        noNum.setVehicleNum("场内-A"+String.format("%06d",count));
        // New vehicles start active, not removed (removeByIds writes 0 to deleted), and already on
        // site (inOut 1) with the entry time set to now.
        noNum.setState(1);
        noNum.setDeleted(1);
        noNum.setInOut(1);
        noNum.setInDateTime(new Date());
        return R.isTrue(vehicleNoNumService.save(noNum));
    }

    /**
     * 编辑工程车辆
     *
     * @param noNum
     */
    @PostMapping(value = "/updateById", name = "编辑工程车辆")
    public R updateById(@RequestBody EngVehicleNoNum noNum) {
        try {
            if (noNum.getProjectId()==null||noNum.getId()==null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(noNum.getProjectId());
            // The stored row is checked against the request's project. Without this, a caller
            // allowed on one project could name that project and edit a vehicle id belonging to
            // another.
            EngVehicleNoNum stored = vehicleNoNumService.getById(noNum.getId());
            if (stored == null || !noNum.getProjectId().equals(stored.getProjectId())) {
                throw new CustomException(ROLE_OVERSTEP_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The generated site number must not be overwritten on edit. With MyBatis-Plus's default
        // field strategy, null fields are left out of updateById.
        noNum.setVehicleNum(null);
        return R.isTrue(vehicleNoNumService.updateById(noNum));
    }

    /**
     * 车辆删除
     * @param dto
     */
    @PostMapping(value = "removeByIds",name ="批量删除车辆")
    private R removeByIds(@RequestBody RemoveIdsDto dto){
        try {
            // Missing ids or projectId fail here and return R.Err.
            RequestParamUtils.hasEmptyField(dto);
            // Ids with no matching row are simply absent from the list, so only existing records
            // are checked against the project.
            List<EngVehicleNoNum> numList = vehicleNoNumService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (EngVehicleNoNum noNum : numList) {
                // A single record from another project rejects the whole batch and nothing is
                // updated.
                if (!noNum.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // This is a soft delete: one UPDATE sets deleted to 0 for all requested ids, and the rows
        // stay in the table.
        return R.isTrue(vehicleNoNumService.update((Wrappers.<EngVehicleNoNum>update().set("deleted", 0).in("id", dto.getIds()))));
    }

    /**
     * 批量车辆进场
     * @param dto
     */
    @PostMapping(value = "batchIn",name = "批量进场车辆")
    private R batchIn(@RequestBody RemoveIdsDto dto){
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Same project check as removeByIds; any foreign record aborts the batch before the
            // update.
            List<EngVehicleNoNum> numList = vehicleNoNumService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (EngVehicleNoNum noNum : numList) {
                if (!noNum.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Marks the vehicles on site, stamps a fresh entry time and clears any previous exit time,
        // so a re-entry does not keep a stale exit date.
        return R.isTrue(vehicleNoNumService.update((Wrappers.<EngVehicleNoNum>update().set("in_out", 1).set("in_date_time",new Date()).set("out_date_time",null).in("id", dto.getIds()))));
    }

    /**
     * 批量车辆出场
     * @param dto
     */
    @PostMapping(value = "batchOut",name = "批量出场车辆")
    private R batchOut(@RequestBody RemoveIdsDto dto){
        try {
            RequestParamUtils.hasEmptyField(dto);
            // Same project check as removeByIds; any foreign record aborts the batch before the
            // update.
            List<EngVehicleNoNum> numList = vehicleNoNumService.listByIds(dto.getIds());
            userService.hasProjectPermission(dto.getProjectId());
            for (EngVehicleNoNum noNum : numList) {
                if (!noNum.getProjectId().equals(dto.getProjectId())){
                    throw new CustomException(ROLE_OVERSTEP_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Marks the vehicles off site and stamps the exit time. The entry time is left as it was,
        // so the pair records the last stay.
        return R.isTrue(vehicleNoNumService.update((Wrappers.<EngVehicleNoNum>update().set("in_out",0).set("out_date_time",new Date()).in("id",dto.getIds()))));
    }

    /**
     * 上传文件
     *
     * @param file
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file){
        try {
            if (file == null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        String basePath = "file/engVehicleNoNum/";
        // 判断是否使用OSS
        if (ossFileUtils.getFlag()) {
            String[] urls = ossFileUtils.fileUpload(file, basePath);
            // Only the first URL returned by the OSS upload is sent back.
            return R.ok().data(urls[0]);
        } else {
            // Nginx服务器路径
            String nginxUrl = projectConfig.getProxyPath();
            // 文件保存地址
            String filePath = projectConfig.getFilePath()+basePath;
            // IdWorker supplies a unique id that FileUtils uses for the stored file. Element 1 of
            // its result is the stored name appended to the public URL.
            Long id = IdWorker.getId();
            String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
            return R.ok().data(nginxUrl+basePath+uploadResult[1]);
        }
    }

    /**
     * 工程车辆分页查询
     */
    @GetMapping(value = "/page", name = "工程车辆分页查询")
    public R page(Integer pageNum, Integer pageSize, Long projectId,Long vehicleTypeId, String vehicleNum){
        // If either value is missing or not positive, both are reset; pageNum 3 with pageSize 0
        // becomes page 1 of size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            if (projectId ==null) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // startPage binds to the next query on this thread, so pagelist must follow directly. Its
        // rows fill this Page object, which is why the call's own return value is ignored.
        Page<EngVehicleNoNumVo> page = PageHelper.startPage(pageNum, pageSize);
        vehicleNoNumService.pagelist(projectId,vehicleTypeId,vehicleNum);
        PageUtils<EngVehicleNoNumVo> pageUtils = new PageUtils<>(page);
        // An empty page is answered with R.no() rather than an empty list.
        if (pageUtils.getList().size() > 0) {
            return R.ok().data(pageUtils);
        } else {
            return R.no();
        }
    }

    /**
     * 在场/退场统计
     *
     * @param pageNum
     * @param pageSize
     * @param projectId
     * @param inOut
     * @param name
     * @param vehicleNum
     */
    @GetMapping(value = "/pageIn", name = "工程车辆在场/退场统计分页")
    public R pageIn(Integer pageNum, Integer pageSize, Long projectId,String name,String vehicleNum,Integer inOut,Long vehicleTypeId){
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 5;
        }
        try {
            if (projectId ==null ) {
                throw new CustomException(INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // As in page, the inOut, name, vehicleNum and vehicleTypeId filters go to pageInOut, which
        // must be the next query after startPage.
        Page<EngVehicleNoNumVo> page = PageHelper.startPage(pageNum, pageSize);
        vehicleNoNumService.pageInOut(projectId,name,vehicleNum,inOut,vehicleTypeId);
        PageUtils<EngVehicleNoNumVo> pageUtils = new PageUtils<>(page);
        // An empty result is answered with R.no(), the same as in page.
        if (pageUtils.getList().size() > 0) {
            return R.ok().data(pageUtils);
        } else {
            return R.no();
        }
    }
}
