package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DtsElectricEquTools;

import org.springframework.stereotype.Repository;

/**
 * 落地式塔设-塔机、货梯等用电设备(scs_dts_electric_equ_tools)，持久层
 *
 */
@Repository
public interface DtsElectricEquToolsMapper extends BaseMapper<DtsElectricEquTools> {
}
