package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvNewestRecord;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 气象监测设备最新数据表 Mapper 接口
 * </p>
 */
@Repository
public interface EnvNewestRecordMapper extends BaseMapper<EnvNewestRecord> {
}
