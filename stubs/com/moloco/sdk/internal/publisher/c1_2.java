// Stands in for an obfuscated value-provider type of the Moloco SDK build (not served).
package com.moloco.sdk.internal.publisher;

import kotlin.jvm.functions.Function0;

public interface c1_2 extends Function0<Object> {
}
