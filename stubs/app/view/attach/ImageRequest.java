// Stands in for the bundled image loader's request (coil internals in this form, not served): context, cache policy, transformations, parameters.
package app.view.attach;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import policy.CachePolicies;

public final class ImageRequest {
    public final Context context;
    public final CachePolicies memoryCachePolicy;
    public final List<Object> transformations;
    public final Parameters parameters;
    public final boolean allowHardware;
    public final boolean allowInexactSize;

    public ImageRequest(Context context, CachePolicies memoryCachePolicy, List<Object> transformations,
                        Map<String, Object> parameters, boolean allowHardware, boolean allowInexactSize) {
        this.context = context;
        this.memoryCachePolicy = memoryCachePolicy;
        this.transformations = transformations == null ? Collections.emptyList() : transformations;
        this.parameters = new Parameters(parameters == null ? Collections.<String, Object>emptyMap() : parameters);
        this.allowHardware = allowHardware;
        this.allowInexactSize = allowInexactSize;
    }

    public static final class Parameters {
        public final Map<String, Object> entryMap;

        public Parameters(Map<String, Object> entryMap) {
            this.entryMap = entryMap;
        }
    }
}
