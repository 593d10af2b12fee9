/*
 * Carries one module purchase request: an enterprise, its chosen module ids, and a pricing-level
 * flag, with Lombok-generated accessors and constructors.
 */
package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModulePurchaseDto {
    private Long enterpriseId;
    private List<Long> moduleIdList;
    /**
     * As a primitive int, this is 0 after the no-args constructor.
     */
    private int isEnterpriseLevel; // 0:订单级别，购建的模块价格用于单个订单计算；1：企业级别，购建的模块价格将作为整个企业的购买单价，企业增加一个属性作为模块购买单价。
}
