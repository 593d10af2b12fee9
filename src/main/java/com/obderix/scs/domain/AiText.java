/*
 * Stores each AI warning push as received: content holds the unparsed text and createTime the time
 * it arrived.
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
 * AI预警文本推送
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("ai_text")
public class AiText implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * The all-args constructor takes id, content, createTime in field order; reordering fields
     * changes its signature.
     */
    @TableId
    private Long id;
    /**
     * 推送原始内容
     */
    private String content;
    /**
     * 接收时间
     */
    private Date createTime;

}
