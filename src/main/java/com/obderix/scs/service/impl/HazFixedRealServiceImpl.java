/*
 * Spring service for real-time fixed hazard data, exposing only the inherited MyBatis-Plus CRUD
 * operations.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedReal;
import com.obderix.scs.mapper.HazFixedRealMapper;
import com.obderix.scs.service.HazFixedRealService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedRealServiceImpl extends ServiceImpl<HazFixedRealMapper, HazFixedReal> implements HazFixedRealService {

    /**
     * Field-injected by Spring; the base class keeps its own baseMapper too.
     */
    @Autowired
    private HazFixedRealMapper hazFixedRealMapper;
}
