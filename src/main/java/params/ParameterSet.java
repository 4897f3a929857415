package params;

import java.util.Map;

/**
 * A set of named parameters.
 */
public class ParameterSet {
    public final Map<String, Object> parameters;

    public ParameterSet(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
