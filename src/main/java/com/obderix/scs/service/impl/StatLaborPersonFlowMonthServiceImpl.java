/*
 * Gives monthly person-flow statistics rows the generic MyBatis-Plus CRUD service. All of its
 * behaviour comes from ServiceImpl, which is bound to StatLaborPersonFlowMonthMapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.StatLaborPersonFlowMonth;
import com.obderix.scs.mapper.StatLaborPersonFlowMonthMapper;
import com.obderix.scs.service.StatLaborPersonFlowMonthService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员异动月统计 服务实现类
 */
@Service
public class StatLaborPersonFlowMonthServiceImpl extends ServiceImpl<StatLaborPersonFlowMonthMapper, StatLaborPersonFlowMonth> implements StatLaborPersonFlowMonthService {

    /**
     * Injected alongside the baseMapper that ServiceImpl already holds; no method here calls it.
     */
    @Autowired
    private StatLaborPersonFlowMonthMapper statLaborPersonFlowMonthMapper;

}
