/*
 * Serves hazard feedback worklists through a MyBatis-Plus service over HidWorklistMapper, adding
 * three custom reads to the inherited CRUD methods. Each custom read passes its arguments straight
 * to the mapper method of the same name, so all filtering and grouping happen in the mapper's
 * queries.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.vo.HidWorklistVo;
import com.obderix.scs.domain.vo.NameValue;
import com.obderix.scs.mapper.HidWorklistMapper;
import com.obderix.scs.service.HidWorklistService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 隐患问题反馈单表 服务实现类
 * </p>
 */
@Service
public class HidWorklistServiceImpl extends ServiceImpl<HidWorklistMapper, HidWorklist> implements HidWorklistService {
    
    @Autowired
    private HidWorklistMapper hidWorklistMapper;
        
	@Override
	public List<HidWorklistVo> pagelist(Long projectId, Integer type, Integer state, Integer isEnd, Integer overtime,
			Date startDate, Date endDate, Long createdPerson, Long rectificationPerson, Long approvePerson, Long allPerson, Long worklistId) {
		// The twelve filters are forwarded in this exact order; swapping two of the same-typed
		// Long ids here would still compile but would filter on the wrong column.
		return hidWorklistMapper.pagelist(projectId, type, state, isEnd, overtime, startDate, endDate, createdPerson, rectificationPerson, approvePerson, allPerson, worklistId);
	}

	@Override
	public List<NameValue> groupType(String startDate, String endDate,Long projectId) {
		// Unlike pagelist's Date filters, these dates arrive as strings and reach the mapper
		// without being parsed.
		return hidWorklistMapper.groupType(startDate,endDate,projectId);
	}

	@Override
	public List<Long> getRectificationIds(Long id) {
		// Forwards the id unchanged and returns the mapper's list of ids as it is.
		return hidWorklistMapper.getRectificationIds(id);
	}

}
