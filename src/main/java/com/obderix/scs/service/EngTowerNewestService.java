/*
 * Service contract for EngTowerNewest entities, offering the generic IService operations plus a
 * lookup by project and code.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.vo.EngTowerNewestVo;

import java.util.List;

public interface EngTowerNewestService extends IService<EngTowerNewest> {

	/**
	 * Returns a List, so a single code may yield several rows or none.
	 */
	List<EngTowerNewestVo> getNewestByCode(Long projectId, String code);

}
