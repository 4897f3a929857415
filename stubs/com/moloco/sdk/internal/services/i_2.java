// Stands in for Moloco's time provider service (Moloco SDK, not served).
package com.moloco.sdk.internal.services;

public interface i_2 {
}
