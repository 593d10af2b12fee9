package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DtsLiftingAppliance;
import com.obderix.scs.mapper.DtsLiftingApplianceMapper;
import com.obderix.scs.service.DtsLiftingApplianceService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 吊装机械-汽车吊、吊索具等吊装机械 服务实现类
 * </p>
 */
@Service
public class DtsLiftingApplianceServiceImpl extends ServiceImpl<DtsLiftingApplianceMapper, DtsLiftingAppliance> implements DtsLiftingApplianceService {

}
