/*
 * Service for DigitalWorklist records. It adds one multi-filter list query to the inherited
 * MyBatis-Plus CRUD and passes every filter straight to DigitalWorklistMapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DigitalWorklist;
import com.obderix.scs.domain.vo.DigitalWorklistVo;
import com.obderix.scs.mapper.DigitalWorklistMapper;
import com.obderix.scs.service.DigitalWorklistService;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 数码化许可工单 服务实现类
 * </p>
 */
@Service
public class DigitalWorklistServiceImpl extends ServiceImpl<DigitalWorklistMapper, DigitalWorklist> implements DigitalWorklistService {

    /**
     * Filled by Spring field injection, not through the constructor.
     */
    @Autowired
    private DigitalWorklistMapper digitalWorklistMapper;

    /**
     * All twelve filters are forwarded by position, so the mapper signature must keep this order.
     * Swapping two arguments of the same type, such as createdPerson and approvePerson, would
     * still compile but would filter on the wrong value.
     */
    @Override
    public List<DigitalWorklistVo> pagelist(Long projectId, Long typeId, Integer state, String name, Date startDate, Date endDate, Integer validState, Long worklistId, Integer isEnd, Long createdPerson, Long approvePerson, Long allPerson) {
        return digitalWorklistMapper.pagelist(projectId, typeId, state, name, startDate, endDate, validState, worklistId, isEnd, createdPerson, approvePerson, allPerson);
    }
}
