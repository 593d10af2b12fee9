/*
 * Service contract for EngTowerBase entities, offering the generic IService operations plus a
 * detail lookup returning EngTowerBaseVo.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.vo.EngTowerBaseVo;

public interface EngTowerBaseService extends IService<EngTowerBase> {

	EngTowerBaseVo getInfoById(Long id);

}
