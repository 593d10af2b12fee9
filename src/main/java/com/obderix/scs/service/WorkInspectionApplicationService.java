package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.WorkInspectionApplication;

import java.util.List;

/**
 * (WorkInspectionApplication)表服务接口
 */
public interface WorkInspectionApplicationService extends IService<WorkInspectionApplication> {
    /**
     * 待我解决
     */
    List<WorkInspectionApplication> unResolvedpage(Long userId, String startDate, String endDate, Long projectId, Long unitId, Integer status, Long typeId);

    /**
     * 我下达的
     */
    List<WorkInspectionApplication> getMyWoklistPage(Long userId, String startDate, String endDate, Long projectId, Long unitId, Integer status);
}
