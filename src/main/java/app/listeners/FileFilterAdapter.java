/*
 * Wraps a static file predicate as a FileFilter, passing each file straight to it.
 */
package app.listeners;

import com.chartboost.sdk.impl.u6_2$f;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterAdapter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return u6_2$f.a(file);
    }
}
