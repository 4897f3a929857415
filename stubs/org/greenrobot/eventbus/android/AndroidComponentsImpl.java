/*
 * Stand-in for the Android part of EventBus (org.greenrobot:eventbus, an Android library not served here; only
 * eventbus-java is). EventBus looks this class up by name on Android and refuses register() without it. It gives
 * the main-thread support that ThreadMode.MAIN subscribers need.
 */
package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new Logger.JavaLogger("EventBus"), new HandlerPoster.MainThread());
    }
}
