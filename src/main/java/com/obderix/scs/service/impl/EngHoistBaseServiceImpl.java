/*
 * Service for EngHoistBase devices. It adds a detail lookup by id to the inherited MyBatis-Plus
 * CRUD and returns the mapper's view object unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.vo.EngHoistBaseVo;
import com.obderix.scs.mapper.EngHoistBaseMapper;
import com.obderix.scs.service.EngHoistBaseService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工升降机设备 服务实现类
 * </p>
 */
@Service
public class EngHoistBaseServiceImpl extends ServiceImpl<EngHoistBaseMapper, EngHoistBase> implements EngHoistBaseService {

    /**
     * Final and set once through the constructor.
     */
    private final EngHoistBaseMapper engHoistBaseMapper;

    public EngHoistBaseServiceImpl(EngHoistBaseMapper engHoistBaseMapper) {
        this.engHoistBaseMapper = engHoistBaseMapper;
    }

    /**
     * Returns a view object rather than the entity, so it can carry fields that getById from the
     * base class would not.
     */
    @Override
    public EngHoistBaseVo getInfoById(Long id) {
        return engHoistBaseMapper.getInfoById(id);
    }
}
