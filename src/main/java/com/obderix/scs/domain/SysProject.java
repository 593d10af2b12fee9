/*
 * Maps one row of the sys_project table to a Java object through MyBatis-Plus. @TableName binds
 * the class to the table, @TableId marks id as the primary key, and the other fields map to
 * columns by MyBatis-Plus's default naming, including the owning enterprise id. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString. Planned dates, investment and
 * coordinates are held as plain strings, so no parsing or validation happens here. Latitude and
 * longitude sit in their own fields next to mapCoordinate.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 施工项目信息表
 *
 */
@Data
@TableName("sys_project")
public class SysProject implements Serializable {
// 主键id
    @TableId
    private Long id;
    
    /**
     * 所属企业主键id
     */
    private Long enterpriseId;

    /**
     * 名称
     */
    private String name;

    /**
     * 项目概述
     */
    private String overview;

    /**
     * 项目地址
     */
    private String location;

    /**
     * 占地面积(平方)
     */
    private Double coverageArea;

    /**
     * 建筑面积(平方)
     */
    private Double buildingArea;

    /**
     * 项目负责人
     */
    private String leader;

    /**
     * 项目负责人电话
     */
    private String leaderTel;

    /**
     * 备案编号
     */
    private String recordNum;

    /**
     * 计划开始日期
     */
    private String startDate;

    /**
     * 计划结束日期
     */
    private String endDate;

    /**
     * 地图坐标
     */
    private String mapCoordinate;

    /**
     * 工程投资
     */
    private String investment;

    /**
     * 项目类型
     */
    private Integer projectType;

    /**
     * 项目负责人Email
     */
    private String leaderEmail;

    /**
     * 建筑工程师
     */
    private String architect;

    /**
     * 建筑工程师电话
     */
    private String architectTel;

    /**
     * 建筑工程师Email
     */
    private String architectEmail;

    /**
     * 安全负责人
     */
    private String safetyOfficer;

    /**
     * 安全负责人电话
     */
    private String safetyOfficerTel;

    /**
     * 安全负责人Email
     */
    private String safetyOfficerEmail;

    /**
     * 结构工程师
     */
    private String structuralEngineer;

    /**
     * 结构工程师电话
     */
    private String structuralEngineerTel;

    /**
     * 结构工程师Email
     */
    private String structuralEngineerEmail;

    /**
     * 总工程师
     */
    private String chiefEngineer;

    /**
     * 总工程师电话
     */
    private String chiefEngineerTel;

    /**
     * 总工程师Email
     */
    private String chiefEngineerEmail;

    /**
     * 视频url
     */
    private String videoUrl;

    /**
     * 组织结构上传url
     */
    private String orgChartUrl;

    /**
     * 平面垂直图
     */
    private String planChartUrl;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lng;

    /**
     * 总承包单位
     */
    private String contractor;
    

    /**
     * exist = false tells MyBatis-Plus this is not a table column, so it stays out of generated
     * SQL. The explicit value 1 fixes the serialization version instead of letting Java compute
     * one from the class shape.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
