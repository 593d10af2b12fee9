/*
 * A MyBatis-Plus mapper for SafetyBodyCameraDeviceHistory rows that adds to BaseMapper's CRUD one
 * list query keyed by a device code string.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraDeviceHistory;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceHistoryVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraDeviceHistoryMapper extends BaseMapper<SafetyBodyCameraDeviceHistory> {

    List<SafetyBodyCameraDeviceHistoryVo> getList(String deviceCode);
}
