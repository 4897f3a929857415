// Stands in for an obfuscated metrics recorder of the Moloco SDK build (not served).
package com.moloco.sdk.acm.recorder;

public class b_2 {
}
