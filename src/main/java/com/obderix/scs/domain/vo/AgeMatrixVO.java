/*
 * Lombok bean holding three arrays: age labels plus two integer count series, countAll and
 * countOn.
 */
package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AgeMatrixVO {

    private String[] age;
    private Integer[] countAll;
    private Integer[] countOn;
}
