/*
 * A MyBatis-Plus mapper for SaeMeetingFile rows with no custom statements; callers use only
 * BaseMapper's generic insert, select, update and delete methods.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SaeMeetingFile;

import org.springframework.stereotype.Repository;

@Repository
public interface SaeMeetingFileMapper extends BaseMapper<SaeMeetingFile> {

}
