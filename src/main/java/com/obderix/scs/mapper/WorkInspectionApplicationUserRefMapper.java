package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.WorkInspectionApplicationUserRef;

import org.springframework.stereotype.Repository;

/**
 * 巡检不合格处理表单关联人(WorkInspectionApplicationUserRef)表数据库持久层
 */
@Repository
public interface WorkInspectionApplicationUserRefMapper extends BaseMapper<WorkInspectionApplicationUserRef> {

}
