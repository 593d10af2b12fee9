package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DigitalWorklistFile;

import org.springframework.stereotype.Repository;

/**
 * 数字化交底文件(scs_digital_worklist_file)，持久层
 *
 */
@Repository
public interface DigitalWorklistFileMapper extends BaseMapper<DigitalWorklistFile> {
}
