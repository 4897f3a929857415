// Stands in for a Moloco Compose helper (Moloco SDK, not served): whether a boxed id equals a long id, and a
// table's schema as the database holds it (no Moloco database is opened here, so a table holds no columns).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class v_2 {
    private v_2() {
    }

    public static boolean s(Object boxed, long value) {
        return boxed instanceof Long && (Long) boxed == value;
    }

    public static schema.TableInfo z(persistence.DatabaseConnection connection, String table) {
        return new schema.TableInfo(table, java.util.Collections.emptyMap(), java.util.Collections.emptySet(),
                java.util.Collections.emptySet());
    }
}
