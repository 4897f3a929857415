// Stands in for Moloco's custom user event builder service (Moloco SDK, not served).
package com.moloco.sdk.internal.services.events;

public interface c_2 {
}
