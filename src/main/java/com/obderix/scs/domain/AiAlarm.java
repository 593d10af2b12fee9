/*
 * MyBatis-Plus entity for the ai_alarm table, holding one camera alarm record with its level,
 * times, image references, location names and handling details. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString. Each column field maps by MyBatis-Plus naming
 * rules. typeName is marked as no column, so generated insert, update and select SQL leaves it out
 * and it stays null unless other code sets it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 警报
 */
@Data
@TableName("ai_alarm")
public class AiAlarm implements Serializable {

    /**
     * Marked as no column so the serialization constant is kept out of mapped SQL; changing 1L
     * breaks reading instances serialized earlier.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; with no id type given, MyBatis-Plus takes the id strategy from its global
     * configuration.
     */
    @TableId
    private Long id;
    /**
     * 等级
     */
    private Integer alarmLevel;
    /**
     * 开始报警时间
     */
    private Date alarmTime;
    /**
     * 摄像机报警照片地址
     */
    private String imgUrl;
    /**
     * 摄像机名称
     */
    private String cameraName;
    /**
     * 处理状态
     */
    private Integer state;
    /**
     * 接收报警时间
     */
    private Date receiptTime;
    /**
     * 报警内容
     */
    private String alarmContent;
    /**
     * 报警类别id
     */
    private Long typeId;
    /**
     * 报警场景名称
     */
    private String scene;
    /**
     * 本地摄像机图片保存地址
     */
    private String localhostImgUrl;
    /**
     * 处理时间
     */
    private Date processingTime;
    /**
     * 摄像机id
     */
    private Long cameraId;
    /**
     * 处理人员id
     */
    private Long userId;
    /**
     * 处理内容
     */
    private String processingContent;
    /**
     * 通知时间
     */
    private Date noticeTime;
    /**
     * 报警区域名称
     */
    private String areaName;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 摄像机厂商编码
     */
    private String cameraCode;
    /**
     * 抓拍base64图片
     */
    private String imgBase64;

    /**
     * 类型名称
     */
    @TableField(exist = false)
    private String typeName;

}
