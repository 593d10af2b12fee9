package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HidWorklistFile;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 工单问题整改记录附件 Mapper 接口
 * </p>
 */
@Repository
public interface HidWorklistFileMapper extends BaseMapper<HidWorklistFile> {

}
