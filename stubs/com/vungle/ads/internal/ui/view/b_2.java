// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): the listener told where the ad's view was touched.
package com.vungle.ads.internal.ui.view;

public interface b_2 {
    void a(float x, float y);
}
