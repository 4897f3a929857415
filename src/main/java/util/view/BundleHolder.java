/*
 * Wraps a Bundle cloned at construction, so later puts or removes on the caller's Bundle do not
 * show through; the no-argument form wraps a fresh empty Bundle.
 */
package util.view;

import android.os.Bundle;

import app.performance.PerformanceLogger;

public final class BundleHolder {
    public static final PerformanceLogger log = PerformanceLogger.getInstance();
    public final Bundle bundle;
    public BundleHolder(){
        this(new Bundle());
    }

    public BundleHolder(Bundle bundle){
        this.bundle = (Bundle) bundle.clone();
    }
}
