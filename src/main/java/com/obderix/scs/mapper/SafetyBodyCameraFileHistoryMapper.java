/*
 * A MyBatis-Plus mapper for SafetyBodyCameraFileHistory rows with no custom statements; all access
 * goes through BaseMapper's generic CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraFileHistory;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraFileHistoryMapper extends BaseMapper<SafetyBodyCameraFileHistory> {
}
