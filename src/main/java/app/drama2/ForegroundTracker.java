/*
 * Holds two static shared values: an AtomicBoolean that starts true, and a CopyOnWriteArrayList
 * that can be iterated while other threads change it.
 */
package app.drama2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ForegroundTracker {
    public static final AtomicBoolean foregroundFlag = new AtomicBoolean(true);
    public static final CopyOnWriteArrayList foregroundListeners = new CopyOnWriteArrayList();

}
