/*
 * A Spring-registered MyBatis-Plus mapper for MessageAlarmCarousel that declares nothing of its
 * own, so all access goes through BaseMapper's generic CRUD.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.MessageAlarmCarousel;

import org.springframework.stereotype.Repository;

@Repository
public interface MessageAlarmCarouselMapper extends BaseMapper<MessageAlarmCarousel> {
}
