package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngTowerNewest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 塔吊实时数据 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngTowerNewestVo extends EngTowerNewest {
}
