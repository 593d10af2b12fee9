/*
 * Service contract for EngHoistBase entities, offering the generic IService operations plus a
 * detail lookup returning EngHoistBaseVo.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.vo.EngHoistBaseVo;

public interface EngHoistBaseService extends IService<EngHoistBase> {

	EngHoistBaseVo getInfoById(Long id);

}
