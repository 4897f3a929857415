// Stands in for the GMA next-gen SDK's component (ads_mobile_sdk, not served): the services the app asks for.
package ads_mobile_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class fb0 {
    public final Context context;
    /** The SDK's task launcher. */
    public final Supplier<Object> T2;
    /** The request configuration store. */
    public final Supplier<Object> a1;
    /** The main-thread dispatcher. */
    public final Supplier<Object> w;
    /** The component graph the loaders are built from. */
    public final fb0 c;
    /** The audio settings. */
    public final Supplier<Object> H0;

    public fb0(Context context) {
        this.context = context.getApplicationContext();
        uc1 launcher = new uc1(CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
        qq2 configuration = new qq2();
        CoroutineContext main = HandlerDispatcherKt.from(new Handler(Looper.getMainLooper()), "gma-main");
        this.T2 = () -> launcher;
        this.a1 = () -> configuration;
        this.w = () -> main;
        oi_2 audio = new oi_2();
        this.H0 = () -> audio;
        this.c = this;
    }
}
