/*
 * Holds only a shared logger named "ZipUtils" and declares no methods.
 */
package app.util;

import app.core3.AppLogger;

public abstract class ZipUtils {

    public static final AppLogger LOG = new AppLogger("ZipUtils");


}
