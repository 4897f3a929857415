// Stand-in for InMobi's ad unit (the InMobi SDK is not served): it keeps the last state event it was handed.
package com.inmobi.media;

public class c_2 {
    public w5_2 state;

    public static void a(c_2 unit, w5_2 event) {
        unit.state = event;
    }
}
