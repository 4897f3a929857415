/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the owners a composed view finds in its view tree. */
package platform;

import androidx.lifecycle.q_2;

public class ViewOwnerScope {
    /** The owner whose lifecycle the composition follows. */
    public static class Owner {
        public final q_2 lifecycle;

        public Owner(q_2 lifecycle) {
            this.lifecycle = lifecycle;
        }
    }

    public final Owner lifecycleOwner;

    public ViewOwnerScope(Owner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
