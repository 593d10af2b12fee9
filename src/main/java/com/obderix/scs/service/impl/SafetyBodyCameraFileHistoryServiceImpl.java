/*
 * Pulls the body-camera files uploaded since midnight today from a remote file-query API and
 * stores the ones not yet recorded as file history rows. getMingDuFilePage pages through the API,
 * drops files whose id already appears among rows saved today, converts each remaining file with
 * mingDuFileTransform and batch-inserts the result. mingDuFileTransform links each file to a
 * checked-out device and its holder, and maps type, size and times onto the entity.
 */
package com.obderix.scs.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.SafetyBodyCameraFileHistory;
import com.obderix.scs.domain.dto.MingDuFileDto;
import com.obderix.scs.mapper.SafetyBodyCameraFileHistoryMapper;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraFileHistoryService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.MingDuUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 执法仪历史文件 服务实现类
 * </p>
 *
 */
@Service
public class SafetyBodyCameraFileHistoryServiceImpl extends ServiceImpl<SafetyBodyCameraFileHistoryMapper, SafetyBodyCameraFileHistory> implements SafetyBodyCameraFileHistoryService {
    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;

    /**
     * Reference to this same service as a Spring bean, so saveBatch runs through the managed proxy
     * instead of a plain self-call.
     */
    @Autowired
    private SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService;

    @Autowired
    private LaborPersonService laborPersonService;

    private final SafetyBodyCameraFileHistoryMapper safetyBodyCameraFileHistoryMapper;

    public SafetyBodyCameraFileHistoryServiceImpl(SafetyBodyCameraFileHistoryMapper safetyBodyCameraFileHistoryMapper) {
        this.safetyBodyCameraFileHistoryMapper = safetyBodyCameraFileHistoryMapper;
    }

    @Override
    public void getMingDuFilePage() throws ParseException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("username", projectConfig.getMingDuUsername());
        // The secret is the MD5 hex digest of username followed by password, sent alongside the
        // plain username.
        jsonBody.put("secret", DigestUtils.md5Hex(projectConfig.getMingDuUsername()+projectConfig.getMingDuPassword()));
        jsonBody.put("pageNo",1);
        jsonBody.put("pageSize",50);
        jsonBody.put("fileUploadStartTime",DateUtils.YMDHMS.format(DateUtils.getTodayZero()));
        jsonBody.put("fileUploadEndTime",DateUtils.YMDHMS.format(new Date()));
        List<MingDuFileDto> fileList = null;
        // Requests pages of 50 until the API returns a non-"0" code or a short page; for example,
        // 120 files arrive as 50, 50 and 20, and the third page ends the loop.
        for (int pageNo = 1; ; pageNo++) {
            jsonBody.put("pageNo",pageNo);
            String result = MingDuUtils.doPost("/tpService/tpApi?method=tp.file.query&v=1.0",jsonBody);
            JSONObject map = JSONObject.parseObject(result);
            if(!"0".equals(map.get("code").toString())){
                break;
            }
            JSONArray filesArray = map.getJSONArray("files");
            List<MingDuFileDto> pageList = filesArray.toJavaList(MingDuFileDto.class);
            // The list is only created once a page succeeds, so a failure on the first request
            // leaves it null and the method returns without touching the database.
            if (fileList == null) {
                fileList = new ArrayList<>();
            }
            fileList.addAll(pageList);
            if (pageList.size() < 50) {
                break;
            }
        }
        if (fileList == null) {
            return;
        }
        // Rows are matched on save_time, which mingDuFileTransform fills from the file upload
        // time, so this loads what earlier runs stored for today's window.
        List<SafetyBodyCameraFileHistory> saveFileList = safetyBodyCameraFileHistoryMapper.selectList(Wrappers.<SafetyBodyCameraFileHistory>query().between("save_time",DateUtils.getTodayZero(),new Date()));
        // 过滤今天已保存过的文件
        List<MingDuFileDto> finalFileList = new ArrayList<>();
        // A file is kept only if no loaded row has the same fileId; duplicates within the fetched
        // pages themselves are not collapsed.
        for (MingDuFileDto mingDuFileDto : fileList) {
            boolean flag = true;
            for (SafetyBodyCameraFileHistory safetyBodyCameraFileHistory : saveFileList) {
                if (mingDuFileDto.getFileId().equals(safetyBodyCameraFileHistory.getFileId())) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                finalFileList.add(mingDuFileDto);
            }
        }
        List<SafetyBodyCameraFileHistory> safetyBodyCameraFiles = new ArrayList<>();
        for (MingDuFileDto mingDuFileDto : finalFileList) {
            safetyBodyCameraFiles.add(mingDuFileTransform(mingDuFileDto));
        }
        // Skips the insert when nothing new remains.
        if (safetyBodyCameraFiles.size()>0) {
            safetyBodyCameraFileHistoryService.saveBatch(safetyBodyCameraFiles);
        }
    }

    @Override
    public SafetyBodyCameraFileHistory mingDuFileTransform(MingDuFileDto dto) throws ParseException {
        SafetyBodyCameraFileHistory safetyBodyCameraFileHistory = new SafetyBodyCameraFileHistory();
        // Finds the device by police code with in_out_state 1; MyBatis-Plus getOne throws if more
        // than one row matches, and with no match the project, device code and person stay unset.
        SafetyBodyCameraDevice device = safetyBodyCameraDeviceService.getOne(Wrappers.<SafetyBodyCameraDevice>query().eq("police_code", dto.getPoliceCode()).eq("in_out_state", 1));
        if(device!=null){
            safetyBodyCameraFileHistory.setProjectId(device.getProjectId());
            safetyBodyCameraFileHistory.setDeviceCode(device.getDeviceCode());
            LaborPerson person = laborPersonService.getById(device.getPersonId());
            if(person!=null){
                safetyBodyCameraFileHistory.setDevicePerson(person.getName());
            }
        }
        // Rewrites the host prefix of the play path before storing it; paths without that prefix
        // are stored unchanged.
        safetyBodyCameraFileHistory.setUrl(dto.getFilePlayPath().replace("https://203.0.113.10:16620","https://camera.example:16620"));
        safetyBodyCameraFileHistory.setName(dto.getFileName());
        // Image, video and audio labels map to types 1, 2 and 3; any other label leaves the type
        // unset.
        if("图片".equals(dto.getFileType())){
            safetyBodyCameraFileHistory.setType(1);
        }
        if("视频".equals(dto.getFileType())){
            safetyBodyCameraFileHistory.setType(2);
        }
        if("音频".equals(dto.getFileType())){
            safetyBodyCameraFileHistory.setType(3);
        }
        // A timestamp not in the YMDHMS format throws ParseException, which aborts the whole sync
        // before saveBatch.
        safetyBodyCameraFileHistory.setSaveTime(DateUtils.YMDHMS.parse(dto.getFileUploadTime()));
        // 字节转为MB
        safetyBodyCameraFileHistory.setSize(dto.getFileSize().longValue()/1024.0/1024.0);
        safetyBodyCameraFileHistory.setTranscribeTime(DateUtils.YMDHMS.parse(dto.getFileRecordEndTime()));
        safetyBodyCameraFileHistory.setTimeLength(dto.getFileTime());
        // New rows start as not precious, not deleted and not a screenshot.
        safetyBodyCameraFileHistory.setIsPrecious(0);
        safetyBodyCameraFileHistory.setFileId(dto.getFileId());
        safetyBodyCameraFileHistory.setDeleted(0);
        safetyBodyCameraFileHistory.setIsScreenShot(0);

        return safetyBodyCameraFileHistory;
    }
}
