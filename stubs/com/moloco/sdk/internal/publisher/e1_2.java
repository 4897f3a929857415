// Stands in for the Moloco SDK's ad show listener (Moloco SDK, not served): told of the show's events; each does nothing unless a listener overrides it.
package com.moloco.sdk.internal.publisher;

public interface e1_2 {
    default void a(boolean completed) {
    }

    default void a() {
    }

    default void b() {
    }

    default void c(Object error) {
    }
}
