/*
 * Reads SafetyUserRef rows through the MyBatis-Plus BaseMapper CRUD methods; getBindingUser
 * returns the SafetyUserRefVo rows for one project and type, binding both arguments by their
 * @Param names.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyUserRef;
import com.obderix.scs.domain.vo.SafetyUserRefVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SafetyUserRefMapper extends BaseMapper<SafetyUserRef> {

    List<SafetyUserRefVo> getBindingUser(@Param("projectId") Long projectId, @Param("type") Integer type);
}
