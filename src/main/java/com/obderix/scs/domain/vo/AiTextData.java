/*
 * Holds one AI recognition message: device, camera, algorithm id and recognition cid, plus the
 * original and recognised images as paths and as Base64 strings.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

@Data
public class AiTextData {
    private Long timeStamp;  // 时间戳
    private String deviceId;  // 设备ID
    private String srcpicPath;  // 原始图片路径

    private String picPath;  // 图片路径
    private String cameraNumber;
    private String cidUrl;
    private String picName;
    private String srcpicBase64;  // 原始图片的Base64编码

    private String picBase64;  // 识别图片的Base64编码
    private String cameraName;  // 摄像头名称
    private Integer aid;  // 算法id
    private String cid;  // 识别cid
}
