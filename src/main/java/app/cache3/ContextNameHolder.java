/*
 * Pairs a Context with a name string; the class also keeps one static HashMap shared by every
 * caller.
 */
package app.cache3;

import android.content.Context;

import java.util.HashMap;

public final class ContextNameHolder {
    public final Context context;
    public final String name;
    public static final HashMap cache = new HashMap();

    public ContextNameHolder(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
