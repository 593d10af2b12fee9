/*
 * A MyBatis-Plus mapper for SaeMeetingSignIn rows with no custom statements; callers use only
 * BaseMapper's generic insert, select, update and delete methods.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SaeMeetingSignIn;

import org.springframework.stereotype.Repository;

@Repository
public interface SaeMeetingSignInMapper extends BaseMapper<SaeMeetingSignIn> {
}
