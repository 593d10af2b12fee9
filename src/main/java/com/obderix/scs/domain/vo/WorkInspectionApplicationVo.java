package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.WorkInspectionApplication;
import lombok.Data;

import java.util.List;

/**
 * 工作检查表申请表Vo类
 */
@Data
public class WorkInspectionApplicationVo extends WorkInspectionApplication {

    /**
     * 进场施工人员附件上传Url集合
     */
    private List<String> fileUrlList1;

    /**
     * 新建项目附件上传Url集合
     */
    private List<String> fileUrlList2;

    /**
     * 进场施工人员提交的审批流程Id集合
     */
    private List<Long> step1IdList;

    /**
     * 新建项目提交的审批流程Id集合
     */
    private List<Long> step2IdList;
}
