/*
 * A lazily created single instance around a static list of presenter entries; getPresenters hands
 * out copies of that list.
 */
package ads3;

import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PresenterQueue {

    public static volatile PresenterQueue INSTANCE;
    public final static LinkedList presenters;

    static {
        String decodeKey = AppLogger.decodeKey;
        presenters = new LinkedList<>();
    }

    public static PresenterQueue getInstance() {
        if (INSTANCE == null) {
            synchronized (PresenterQueue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PresenterQueue();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Copies into a new ArrayList under the instance lock, so callers can read or change the
     * result without touching the shared list; the raw elements are exposed as String.
     */
    public synchronized ArrayList<String> getPresenters() {
        return new ArrayList<String>(presenters);
    }
}
