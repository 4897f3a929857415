/*
 * Lets ServiceStarter decide, for starts that are not forced, whether a bound service may enter
 * the foreground.
 */
package app.util;

public interface ForegroundChecker {
    boolean canStartForeground();
}
