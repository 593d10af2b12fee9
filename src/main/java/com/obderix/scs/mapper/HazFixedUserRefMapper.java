package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedUserRef;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区区域与人员关联信息表（基坑区运行ID与人员一对多记录关联信息） Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedUserRefMapper extends BaseMapper<HazFixedUserRef> {

}
