/*
 * Abstract base for types that expose a selection as a raw HashSet.
 */
package app.holder;

import java.util.HashSet;

import app.core3.AppLogger;

public abstract class SelectionHolder {
    static {
        String decodeKey = AppLogger.decodeKey;
    }

    public abstract HashSet getSelection();
}
