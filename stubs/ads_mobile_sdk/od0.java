// Stands in for the GMA next-gen SDK's ad load configuration builder (ads_mobile_sdk, not served): collects the
// request, its options, the format and the flags, and builds the configuration.
package ads_mobile_sdk;

import java.util.ArrayList;
import java.util.List;

public final class od0 {
    public final Object component;
    public final List<Object> parts = new ArrayList<>();
    public final List<Object> flags = new ArrayList<>();

    public od0(Object component) {
        this.component = component;
    }

    public od0 a(Object part) {
        parts.add(part);
        return this;
    }

    public od0 a(boolean flag) {
        flags.add(flag);
        return this;
    }

    public od0 b(boolean flag) {
        flags.add(flag);
        return this;
    }

    public od0 a(int count) {
        flags.add(count);
        return this;
    }

    public od0 a() {
        return this;
    }

    /** The configuration: this builder's parts and flags. */
    public od0 b() {
        return this;
    }
}
