// Stands in for a message supplier of an ad SDK build that sits under a kotlin package name (not
// served): kind 22 tells of a renderer error.
package kotlin.time;

import kotlin.jvm.functions.Function0;

public final class a implements Function0<String> {
    public final Object error;
    public final int kind;

    public a(Object error, int kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        return "onError: " + error;
    }
}
