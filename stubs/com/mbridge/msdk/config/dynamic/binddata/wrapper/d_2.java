// Stands in for a Mintegral SDK data-binding wrapper (obfuscated internals, not served): the values bound to its keys.
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

import java.util.HashMap;

public final class d_2 {
    public final HashMap<String, Object> values = new HashMap<>();
}
