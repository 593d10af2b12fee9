/*
 * Manages safety meetings through a MyBatis-Plus service over SaeMeetingMapper. It adds one
 * filtered listing that forwards a column value, a person name and a date range unchanged to the
 * mapper, which builds the query.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SaeMeeting;
import com.obderix.scs.domain.vo.SaeMeetingVo;
import com.obderix.scs.mapper.SaeMeetingMapper;
import com.obderix.scs.service.SaeMeetingService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全会议表 服务实现类
 * </p>
 *
 */
@Service
public class SaeMeetingServiceImpl extends ServiceImpl<SaeMeetingMapper, SaeMeeting> implements SaeMeetingService {

    @Autowired
    private SaeMeetingMapper saeMeetingMapper;

	@Override
	public List<SaeMeetingVo> pagelist(String column, String personName, Date startDate, Date endDate) {
		// Returns the mapper's rows directly; how a null filter is handled is decided by the
		// mapper statement.
		return saeMeetingMapper.pagelist(column, personName, startDate, endDate);
	}

}
