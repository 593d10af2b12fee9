/*
 * Declares the LaborUnit service, which adds one list query by project returning LaborUnitVo.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.vo.LaborUnitVo;

import java.util.List;

/**
 * <p>
 * 单位表 服务类
 * </p>
 *
 */
public interface LaborUnitService extends IService<LaborUnit> {

    List<LaborUnitVo> orderList(Long projectId);
}
