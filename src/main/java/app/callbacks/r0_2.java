package app.callbacks;

import kotlin.coroutines.CoroutineContext;

/** Binds the session lifecycle to the app, the installations, the settings and the session repository. */
public class r0_2 {
    public final rm.h_2 a;
    public final zn.d_2 b;
    public final dp.k_2 c;
    public final l_2 d;
    public final CoroutineContext e;

    public r0_2(rm.h_2 app, zn.d_2 installations, dp.k_2 settings, l_2 repository, CoroutineContext context) {
        this.a = app;
        this.b = installations;
        this.c = settings;
        this.d = repository;
        this.e = context;
    }
}
