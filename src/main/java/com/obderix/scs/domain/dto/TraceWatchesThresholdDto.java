/*
 * Pairs a project id with its threshold list, so each threshold inherits the project id when read.
 */
package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.TraceWatchesThreshold;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TraceWatchesThresholdDto {

    private Long    projectId;//项目id

    private List<TraceWatchesThreshold> thresholds;//监控值

    /**
     * Replaces the Lombok getter: each call writes projectId onto every list element in place; a
     * null list is returned unchanged.
     */
    public List<TraceWatchesThreshold> getThresholds() {
        if (thresholds != null) {
            for (TraceWatchesThreshold traceWatchesThreshold : thresholds) {
                traceWatchesThreshold.setProjectId(projectId);
            }
        }
        return thresholds;
    }
}
