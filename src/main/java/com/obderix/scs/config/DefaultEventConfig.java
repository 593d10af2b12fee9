/*
 * Holds a fixed set of default event set-up templates, one per event source, and hands out
 * per-project copies of them. The templates are built once in the constructor, each with a type,
 * no content, receiver 0 and state 1.
 */
package com.obderix.scs.config;

import com.obderix.scs.domain.EventSetUp;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.stereotype.Component;

@Data
@Component
public class DefaultEventConfig {

    private List<EventSetUp> eventSetUps = new ArrayList<>();

    public DefaultEventConfig() {
        eventSetUps.add(new EventSetUp(null, "AI", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "定位设备-手表", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "定位设备-安全帽", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "升降机", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "卸料", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "塔吊", null, 0, null, 1));
        eventSetUps.add(new EventSetUp(null, "环境", null, 0, null, 1));
    }

    /**
     * Builds new objects rather than returning the templates, copying type, content, receiver and
     * state and stamping the given project id. Changes to the returned list or its entries
     * therefore leave the shared templates untouched.
     */
    public List<EventSetUp> getEventSetUps(Long projectId) {
        List<EventSetUp> setUps = new ArrayList<>();
        eventSetUps.forEach(o -> setUps.add(new EventSetUp(null, o.getType(), o.getContent(), o.getReceiver(), projectId, o.getState())));
        return setUps;
    }

}
