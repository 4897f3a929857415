/* Stand-in for a Jetpack Compose runtime internal as the code names it (Compose is not on the class path): remembering a composable lambda; every group is composed afresh, so the lambda itself is kept. */
package app.composelambda;

import runtime.UiComposer;

public final class ComposeRememberHelper {
    private ComposeRememberHelper() {}

    public static Object rememberLambda(UiComposer composer, int key, Object lambda) {
        return lambda;
    }
}
