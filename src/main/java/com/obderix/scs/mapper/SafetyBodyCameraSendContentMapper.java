/*
 * A MyBatis-Plus mapper for SafetyBodyCameraSendContent rows with no custom statements; all access
 * goes through BaseMapper's generic CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraSendContent;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraSendContentMapper extends BaseMapper<SafetyBodyCameraSendContent> {
}
