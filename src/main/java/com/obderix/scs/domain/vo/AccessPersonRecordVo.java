/*
 * Adds unit name and worker type name to a person access record.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.AccessPersonRecord;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes only the two names declared here.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AccessPersonRecordVo extends AccessPersonRecord {

    private String unitName;

    private String workerTypeName;
}
