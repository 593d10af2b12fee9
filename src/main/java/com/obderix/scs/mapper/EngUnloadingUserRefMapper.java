package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingUserRef;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车与人员关联信息表（泥车运行ID与人员一对多记录关联信息） Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingUserRefMapper extends BaseMapper<EngUnloadingUserRef> {
}
