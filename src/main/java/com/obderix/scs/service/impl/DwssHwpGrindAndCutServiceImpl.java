/*
 * Service for DwssHwpGrindAndCut records that adds three list queries to the inherited
 * MyBatis-Plus CRUD. The unresolved, my-resolved and my-worklist views share the same project,
 * date range, readId and userId filters, and the last one also takes isOver. Each view forwards
 * its arguments to the mapper method of the same name and returns the entity list as is.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DwssHwpGrindAndCut;
import com.obderix.scs.mapper.DwssHwpGrindAndCutMapper;
import com.obderix.scs.service.DwssHwpGrindAndCutService;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 危险作业-高处作业-打磨与切割作业 服务实现类
 * </p>
 */
@Service
public class DwssHwpGrindAndCutServiceImpl extends ServiceImpl<DwssHwpGrindAndCutMapper, DwssHwpGrindAndCut> implements DwssHwpGrindAndCutService {

    /**
     * Set by Spring field injection after construction.
     */
    @Autowired
    private DwssHwpGrindAndCutMapper dwssHwpGrindAndCutMapper;

    @Override
    public List<DwssHwpGrindAndCut> unResolvedpage(Long projectId, Date startDate, Date endDate, Long readId, Long userId) {
        return dwssHwpGrindAndCutMapper.unResolvedpage(projectId, startDate, endDate, readId, userId);
    }

    @Override
    public List<DwssHwpGrindAndCut> myResolvedpage(Long projectId, Date startDate, Date endDate, Long readId, Long userId) {
        return dwssHwpGrindAndCutMapper.myResolvedpage(projectId, startDate, endDate, readId, userId);
    }

    /**
     * Differs from the two methods above only by the extra isOver argument, which goes last.
     */
    @Override
    public List<DwssHwpGrindAndCut> getMyWoklistPage(Long projectId, Date startDate, Date endDate, Long readId, Long userId, Integer isOver) {
        return dwssHwpGrindAndCutMapper.getMyWoklistPage(projectId, startDate, endDate, readId, userId, isOver);
    }
}
