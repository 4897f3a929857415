// Stand-in for an obfuscated ad payload model of the Vungle SDK build (not served).
package com.vungle.ads.internal.model;

public class i3_2 {
}
