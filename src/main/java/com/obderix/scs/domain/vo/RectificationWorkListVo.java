package com.obderix.scs.domain.vo;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 取证检查列表 对象
 *
 */
@Data
public class RectificationWorkListVo {

    /**
     * 整改情况
     */
    private String rectificationContent;

    /**
     *  检查内容
     */
    private String examineContent;
    /**
     * 检查时间
     */
    private Date examineDate;

    /**
     * 隐患图片文件地址
     */
    private List<String> fileUrlList3;

    /**
     * 整改图片文件列表地址
     */
    private List<String> fileUrlList4;

    /**
     * 检查结果
     */
    private Integer isPass;
}
