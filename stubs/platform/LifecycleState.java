/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a view's composition, the content it shows and the lifecycle it waits for. */
package platform;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.q_2;

public class LifecycleState implements LifecycleObserver {
    /** The composer's reuse bookkeeping. */
    public static class Composer {
        public int reusingGroup = -1;
        public boolean reusing;
        public boolean reuseForced;
    }

    /** Where a composition's content is composed. */
    public static class Parent {
        /** The content last composed into each composition. */
        public void composeInitial(Composition composition, Object content) {
            composition.content = content;
        }
    }

    /** The composition: 0 active, 1 not yet activated, 2 cancelled, 3 disposed. */
    public static class Composition {
        public final Object lock = new Object();
        public int state = 1;
        public final Composer composer = new Composer();
        public final Parent parent = new Parent();
        public Object content;
    }

    public boolean disposed;
    public Object content;
    public q_2 lifecycle;
    public final Composition composition = new Composition();
}
