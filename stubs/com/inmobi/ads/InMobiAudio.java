// Stand-in for InMobi's audio ad (the InMobi SDK is not served): no audio ad loads, so its scheduled refresh has nothing to do.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
