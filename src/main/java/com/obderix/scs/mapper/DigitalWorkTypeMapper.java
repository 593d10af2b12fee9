package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DigitalWorkType;

import org.springframework.stereotype.Repository;

/**
 * 数字化交底工作类（主表）(scs_digital_work_type)，持久层
 *
 */
@Repository
public interface DigitalWorkTypeMapper extends BaseMapper<DigitalWorkType> {
}
