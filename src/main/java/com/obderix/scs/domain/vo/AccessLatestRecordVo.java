/*
 * Extends the latest access record with unit, worker type, hours and person name.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.AccessLatestRecord;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's generated constructors, equals and hashCode cover only the four fields declared here,
 * not inherited ones.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AccessLatestRecordVo extends AccessLatestRecord {
    private String unitName;
    private String workerTypeName;
    private Float hour;
    private String personName;
}
