/*
 * Carries a recognition result for display: algorithm name, camera name, timestamp, picture path
 * and the recognised and original images in Base64.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

@Data
public class AiTextVo {
    /**
     * 算法名称
     */
    private String algoName;
    /**
     * 图片路径
     */
    private String picPath;
    /**
     * 摄像头名称
     */
    private String cameraName;
    /**
     * 识别图片base64
     */
    private String picBase64;
    /**
     * 原始图片base64
     */
    private String srcpicBase64;
    /**
     * 时间戳
     */
    private Long timeStamp;
}
