// Stands in for a Mintegral SDK data-binding helper (obfuscated internals, not served): binds a value to a wrapper's key.
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

public final class a_2 {
    private a_2() {
    }

    public static void c(d_2 wrapper, String key, Object value) {
        synchronized (wrapper.values) {
            wrapper.values.put(key, value);
        }
    }
}
