/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the inset ruler pairs and how one value is provided. */
package androidx.compose.ui.layout;

import java.util.ArrayList;
import java.util.List;

import node.RulerScope;

public final class b_2 {
    private b_2() {
    }

    /** The ruler pairs of every inset side. */
    public static final List<Object> b = new ArrayList<>();

    /** Provides the value for a ruler; a value given as a number is taken as is. */
    public static void a(RulerScope scope, Object ruler, Object value, int width, int height) {
        if (value instanceof Number) {
            scope.provideValue(ruler, ((Number) value).intValue());
        }
    }
}
