/*
 * Runnable that passes the stored Uk instance and parameter map to Uk.b for kind 0 or to Uk.a for
 * any other kind.
 */
package app.dispatch2;

import com.inmobi.media.Uk;

import java.util.HashMap;
import java.util.Map;

public final class UkMapRunnable implements Runnable {

    public final int kind;
    public final Uk target;
    public final Map params;
    public UkMapRunnable(Uk uk, HashMap map, int i) {
        this.kind = i;
        this.target = uk;
        // The map is stored by reference rather than copied, so any entries changed before run are
        // what the call sees.
        this.params = map;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Uk.b(target, params);
                break;
            default:
                Uk.a(target, params);
                break;

        }
    }
}
