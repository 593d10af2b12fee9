/*
 * Maps one row of env_history_record through MyBatis-Plus, with Lombok supplying accessors plus
 * no-argument and all-argument constructors.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The all-argument constructor takes the 16 instance fields in declaration order, from id to
 * projectId, so adding or reordering fields shifts its parameters for every positional caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("env_history_record")
public class EnvHistoryRecord implements Serializable {

    @TableId
    private Long id;

    private Double pm25;

    private Double pm10;

    private Double tsp;

    private Double tmp;

    private Double rh;

    private Double ws;

    private Double wd;

    private Double wp;

    private Double pa;

    private Double zs;

    private String devid;

    private String devName;

    private Date timer;

    private Date acceptTime;

    private Long projectId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

}
