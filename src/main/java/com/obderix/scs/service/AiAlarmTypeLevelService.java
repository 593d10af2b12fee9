/*
 * Service contract for AiAlarmTypeLevel entities, offering the generic IService operations, a
 * per-project list, and a lookup by project and type name.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.domain.vo.AiAlarmTypeLevelVo;

import java.util.List;

public interface AiAlarmTypeLevelService extends IService<AiAlarmTypeLevel> {

    List<AiAlarmTypeLevel> getList(Long projectId);

    /**
     * Returns the AiAlarmTypeLevelVo view for that project and type name.
     */
    AiAlarmTypeLevelVo getInfoByTypeName(Long projectId, String typeName);

}
