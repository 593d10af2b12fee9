package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.WorkInspectionApplicationFile;

import org.springframework.stereotype.Repository;

/**
 * 巡检不合格处理表单关联文件(WorkInspectionApplicationFile)表数据库持久层
 */
@Repository
public interface WorkInspectionApplicationFileMapper extends BaseMapper<WorkInspectionApplicationFile> {

}
