package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysLog;

import org.springframework.stereotype.Repository;

/**
 * 系统日志表 Mapper 接口
 *
 */
@Repository
public interface SysLogMapper extends BaseMapper<SysLog> {

}
