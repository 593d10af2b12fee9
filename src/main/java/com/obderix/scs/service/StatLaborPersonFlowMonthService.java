package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;

/**
 * 智能劳务人员流动统计月中(StatLaborPersonFlowMonth)表服务接口
 */
public interface StatLaborPersonFlowMonthService extends IService<StatLaborPersonFlowMonth> {

}
