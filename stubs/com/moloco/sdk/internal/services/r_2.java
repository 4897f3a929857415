// Stands in for an obfuscated app lifecycle tracker service of the Moloco SDK build (not served).
package com.moloco.sdk.internal.services;

public interface r_2 {
}
