// Stands in for an obfuscated metrics recorder type of the Moloco SDK build (not served).
package com.moloco.sdk.acm.recorder;

public class c_2 {
}
