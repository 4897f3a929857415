package app.threading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.core.TaggedHolder;

/**
 * Splits one startup deep-link event into the flow event and its detail events: the flow map holds
 * every parameter but the target ids; each target id present goes into a detail map of its own,
 * with the event id and the stage, so the ids are reported apart from the flow.
 */
public final class EventSplitter {

    public static TaggedHolder split(HashMap values, String stage, String targetKey, String actualTargetKey) {
        LinkedHashMap flow = new LinkedHashMap(values);
        ArrayList details = new ArrayList();
        for (String key : new String[]{targetKey, actualTargetKey}) {
            Object id = flow.remove(key);
            if (id != null) {
                LinkedHashMap detail = new LinkedHashMap();
                detail.put("event_id", values.get("event_id"));
                detail.put("stage", stage);
                detail.put(key, id);
                details.add(detail);
            }
        }
        return new TaggedHolder(flow, details);
    }
}
