package app.remoteconfig;

import java.util.Map;

/** Custom conditions to merge into the stored ones once the config they came with is active; a null value removes its key. */
public class ConditionsProvider {

    public final Map<String, Object> conditions;

    public ConditionsProvider(Map<String, Object> conditions) {
        this.conditions = conditions;
    }
}
