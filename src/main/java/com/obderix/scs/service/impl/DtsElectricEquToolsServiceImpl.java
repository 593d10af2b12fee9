package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DtsElectricEquTools;
import com.obderix.scs.mapper.DtsElectricEquToolsMapper;
import com.obderix.scs.service.DtsElectricEquToolsService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 落地式塔设-塔机、货梯等用电设备 服务实现类
 * </p>
 */
@Service
public class DtsElectricEquToolsServiceImpl extends ServiceImpl<DtsElectricEquToolsMapper, DtsElectricEquTools> implements DtsElectricEquToolsService {

}
