/*
 * Adds a type name to the equipment entity, with no-argument and all-arguments constructors.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicleNoNum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 机械设备表 Vo
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class EngVehicleNoNumVo extends EngVehicleNoNum {

    /**
     * The all-arguments constructor takes only this field; inherited fields are not its
     * parameters.
     */
    private String typeName;

}
