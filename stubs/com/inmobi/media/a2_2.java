// Stand-in for an obfuscated view controller of the InMobi SDK build (not served): no InMobi ad is ever shown, so its render step has nothing to do.
package com.inmobi.media;

public class a2_2 {
    public static void a(a2_2 controller, pi_2 view, int state) {
    }
}
