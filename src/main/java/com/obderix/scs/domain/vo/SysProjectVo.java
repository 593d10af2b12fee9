/*
 * Holds one project's fields as passed from the front end for the project list. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString, and the two constructor annotations
 * give an empty constructor plus one taking every field in declaration order.
 */
package com.obderix.scs.domain.vo;

import com.baomidou.mybatisplus.annotation.TableId;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 项目管理模块 项目列表 前端传入参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysProjectVo {

    /**
     * MyBatis-Plus treats this field as the primary-key column when the class is mapped to a
     * table.
     */
    @TableId
    private Long id;

    /**
     * 所属公司
     */
    private Long enterpriseId;

    /**
     * 项目名称
     */
    private String name;

    /**
     * 项目概况
     */
    private String overview;

    /**
     * 所在地区
     */
    private String location;

    /**
     * 占地面积
     */
    private Double coverageArea;

    /**
     * 建筑面积
     */
    private Double buildingArea;

    /**
     * 项目负责人
     */
    private String leader;

    /**
     * 负责人电话
     */
    private String leaderTel;

    /**
     * 备案编号
     */
    private String recordNum;

    /**
     * 工程造价
     */
    private String investment;

    /**
     * 类型管理
     */
    private Integer projectType;
    /**
     *负责人邮箱
     */
    private String leaderEmail;
}
