package defaults;

import com.facebook.applinks.a_2;

/**
 * The starting values a new kind-23 MultiTypeHolder copies: an empty a_2 and ten zero longs.
 */
public final class Defaults {
    /** A payload and a config, as the holder keeps them. */
    public static final class Base {
        public final Object payload;
        public final Object config;

        Base(Object payload, Object config) {
            this.payload = payload;
            this.config = config;
        }
    }

    public static final Base base = new Base(new a_2(null, 23), new long[10]);

    private Defaults() {
    }
}
