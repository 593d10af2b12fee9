/*
 * Handles VR safety-education records: saving a submission, paging records with optional filters,
 * and uploading an attachment. The save step copies the worker type from the linked labor person
 * before storing the record. The page step depends on PageHelper.startPage running right before
 * the service query, so that PageHelper fills the returned Page with that query's results. The
 * upload step stores the file in object storage when the storage flag is on; otherwise it writes
 * the file to a local directory and returns a URL under the configured proxy path.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SaeVrRecord;
import com.obderix.scs.domain.vo.SaeVrRecordPageVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SaeVrRecordService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * saeVrRecord VR教育填报记录
 */
@RestController
@RequestMapping(value = "saeVrRecord", name = "安全教育-VR教育填报记录")
public class SaeVrRecordController {

    @Autowired
    private SaeVrRecordService vrRecordService;
    @Autowired
    private ProjectConfig projectConfig;
    @Autowired
    private LaborPersonService personService;
    @Autowired
    private OssFileUtils ossFileUtils;

    /**
     * VR教育登记填报
     */
    @PostMapping(value = "/save", name = "VR教育登记填报")
    public R save(@RequestBody SaeVrRecord type) {
        try {
            // Only projectId is required here; personId is passed to the lookup below without a
            // check.
            if (type == null || type.getProjectId() == null) {

                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        LaborPerson byId = personService.getById(type.getPersonId());
        // When no person matches, any workerTypeId sent in the request body is kept unchanged.
        if (byId != null) {
            type.setWorkerTypeId(byId.getWorkerTypeId());
        }
        return R.isTrue(vrRecordService.save(type));
    }

    /**
     * VR教育登记分页查询
     */
    @GetMapping(value = "/page", name = "VR教育登记分页查询")
    public R page(Integer pageNum, Integer pageSize, Integer type, String personName, Long startTime, Long endTime) {
        // Both values fall back together, so a request with pageNum=3 and pageSize=0 becomes page
        // 1 with size 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // pageNum与pageSize 只要有一个为null 或者小于等于 0 则使用默认的 pageNum = 1，pageSize = 5
            pageNum = 1;
            pageSize = 5;
        }

        String startDate = null;
        String endDate = null;
        // startTime and endTime are epoch milliseconds, and each bound is converted to a date
        // string only when it is present.
        if (startTime != null) {
            startDate = DateUtils.getDateString(new Date(startTime));
        }
        if (endTime != null) {
            endDate = DateUtils.getDateString(new Date(endTime));
        }

        // PageHelper paginates the next query run on this thread, so no other query may run
        // between this call and pagelist.
        Page<SaeVrRecordPageVo> page = PageHelper.startPage(pageNum, pageSize);

        // 查询结果由 PageHelper 填入 page
        vrRecordService.pagelist(type, personName, startDate, endDate);
        PageUtils<SaeVrRecordPageVo> pageUtils = new PageUtils<>(page);

        // An empty page returns R.no() instead of an empty successful result.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 上传文件
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {

        try {
            if (file == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // This relative directory is used for the object-storage key, the local path and the
        // returned URL.
        String uploadDir = "file/saeVr/";
        if (ossFileUtils.getFlag()) {
            String[] ossUrls = ossFileUtils.fileUpload(file, uploadDir);
            return R.ok().data(ossUrls[0]);
        }

        String nginxUrl = projectConfig.getProxyPath();
        String filePath = projectConfig.getFilePath() + uploadDir;
        Long id = IdWorker.getId();
        String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
        // The URL is built from the proxy path, the upload directory and the second element of the
        // local upload result.
        return R.ok().data(nginxUrl + uploadDir + uploadResult[1]);
    }
}
