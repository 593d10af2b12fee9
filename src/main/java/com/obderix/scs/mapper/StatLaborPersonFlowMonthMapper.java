package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;

import org.springframework.stereotype.Repository;

/**
 * 劳务人员流动月统计表 Mapper 接口
 *
 */
@Repository
public interface StatLaborPersonFlowMonthMapper extends BaseMapper<StatLaborPersonFlowMonth> {


}
