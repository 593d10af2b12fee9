package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DtsSummaryOfLiftingGear;
import com.obderix.scs.mapper.DtsSummaryOfLiftingGearMapper;
import com.obderix.scs.service.DtsSummaryOfLiftingGearService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 吊装机械-汇总 服务实现类
 * </p>
 */
@Service
public class DtsSummaryOfLiftingGearServiceImpl extends ServiceImpl<DtsSummaryOfLiftingGearMapper, DtsSummaryOfLiftingGear> implements DtsSummaryOfLiftingGearService {

}
