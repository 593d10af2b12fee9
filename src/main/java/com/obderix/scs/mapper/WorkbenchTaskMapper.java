package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.WorkbenchTask;

import org.springframework.stereotype.Repository;

/**
 * (WorkbenchTask)表数据库持久层
 */
@Repository
public interface WorkbenchTaskMapper extends BaseMapper<WorkbenchTask> {

}
