/*
 * Extends SysProject with a single extra type name string, so a project can be returned together
 * with its type.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SysProject;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysProjectTypeVo extends SysProject {
    private String typeName;
}
