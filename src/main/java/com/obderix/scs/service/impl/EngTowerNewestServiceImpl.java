/*
 * Service for EngTowerNewest data. It adds to the inherited MyBatis-Plus CRUD one lookup by
 * project and code, delegated directly to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.vo.EngTowerNewestVo;
import com.obderix.scs.mapper.EngTowerNewestMapper;
import com.obderix.scs.service.EngTowerNewestService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 塔吊实时数据 服务实现类
 * </p>
 */
@Service
public class EngTowerNewestServiceImpl extends ServiceImpl<EngTowerNewestMapper, EngTowerNewest> implements EngTowerNewestService {

    /**
     * Final and set once through the constructor.
     */
    private final EngTowerNewestMapper engTowerNewestMapper;

    public EngTowerNewestServiceImpl(EngTowerNewestMapper engTowerNewestMapper) {
        this.engTowerNewestMapper = engTowerNewestMapper;
    }

    /**
     * The result is a list even though it is keyed by one code, so callers should not assume it
     * holds exactly one element.
     */
    @Override
    public List<EngTowerNewestVo> getNewestByCode(Long projectId, String code) {
        return engTowerNewestMapper.getNewestByCode(projectId, code);
    }
}
