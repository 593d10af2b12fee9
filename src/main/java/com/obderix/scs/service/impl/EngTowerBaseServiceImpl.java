/*
 * Service for EngTowerBase devices. It adds a detail lookup by id that returns the mapper's view
 * object unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.vo.EngTowerBaseVo;
import com.obderix.scs.mapper.EngTowerBaseMapper;
import com.obderix.scs.service.EngTowerBaseService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊设备 服务实现类
 * </p>
 */
@Service
public class EngTowerBaseServiceImpl extends ServiceImpl<EngTowerBaseMapper, EngTowerBase> implements EngTowerBaseService {

    /**
     * Final and set once through the constructor.
     */
    private final EngTowerBaseMapper engTowerBaseMapper;

    public EngTowerBaseServiceImpl(EngTowerBaseMapper engTowerBaseMapper) {
        this.engTowerBaseMapper = engTowerBaseMapper;
    }

    /**
     * Returns a view object rather than the entity, so it can carry fields that getById from the
     * base class would not.
     */
    @Override
    public EngTowerBaseVo getInfoById(Long id) {
        return engTowerBaseMapper.getInfoById(id);
    }
}
