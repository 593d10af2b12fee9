/*
 * Spring service for newest fixed hazard readings, exposing only the inherited MyBatis-Plus CRUD
 * operations.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedNewest;
import com.obderix.scs.mapper.HazFixedNewestMapper;
import com.obderix.scs.service.HazFixedNewestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedNewestServiceImpl extends ServiceImpl<HazFixedNewestMapper, HazFixedNewest> implements HazFixedNewestService {

    /**
     * Field-injected by Spring; the base class keeps its own baseMapper too.
     */
    @Autowired
    private HazFixedNewestMapper hazFixedNewestMapper;
}
