package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.WorklistKeyValue;

import org.springframework.stereotype.Repository;

/**
 * (WorklistKeyValue)表数据库持久层
 */
@Repository
public interface WorklistKeyValueMapper extends BaseMapper<WorklistKeyValue> {

}
