package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes parameters in field declaration order, so reordering or inserting
 * fields changes which argument fills which field. Times stay as strings and are never parsed
 * here.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MingDuFileDto {
    // 文件名
    private String fileName;
    // 文件类型 照片：photo 视频：video
    private String fileType;
    // 文件播放地址
    private String filePlayPath;
    // 附件展示地址
    private String fileShowPath;
    // 设备编号
    private String deviceId;
    // 民警警号
    private String policeCode;
    // 所属企业id
    private String corpId;
    // 文件上传平台时间
    private String fileUploadTime;
    // 文件开始记录时间
    private String fileRecordStartTime;
    // 文件结束记录时间
    private String fileRecordEndTime;
    // 文件时长
    private String fileTime;
    // 文件大小
    private Long fileSize;
    // 文件备注
    private String fileRemark;
    // 文件id
    private String fileId;
    // 文件有效期
    private String validTime;
    // 文件来源 设备或上传
    private String uploadFrom;

    //文件编辑名称
    private String fileEditName;
    //文件类型名称
    private String typeName;
    //企业编码
    private String corpCode;
}
