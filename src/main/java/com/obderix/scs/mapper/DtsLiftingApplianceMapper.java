package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DtsLiftingAppliance;

import org.springframework.stereotype.Repository;

/**
 * 吊装机械-汽车吊、吊索具等吊装机械(scs_dts_lifting_appliance)，持久层
 *
 */
@Repository
public interface DtsLiftingApplianceMapper extends BaseMapper<DtsLiftingAppliance> {
}
