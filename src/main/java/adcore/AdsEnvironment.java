package adcore;

import android.app.Application;

import app.core3.AppLogger;

/** The ads SDK's environment: the application, its logger and the advertising id once known. */
public final class AdsEnvironment {
    public static final AppLogger LOG = new AppLogger("AdsEnvironment");
    public static volatile Application application;
    public static volatile String gaid;

    private AdsEnvironment() {
    }
}
