/*
 * Spring service for fixed hazard user links, offering only the CRUD operations inherited from
 * MyBatis-Plus.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedUserRef;
import com.obderix.scs.mapper.HazFixedUserRefMapper;
import com.obderix.scs.service.HazFixedUserRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedUserRefServiceImpl extends ServiceImpl<HazFixedUserRefMapper, HazFixedUserRef> implements HazFixedUserRefService {

    /**
     * Field-injected by Spring; the base class keeps its own baseMapper too.
     */
    @Autowired
    private HazFixedUserRefMapper hazFixedUserRefMapper;
}
