package platform;

import android.view.Choreographer;

/** The choreographer of the thread frames are awaited on. */
public class ChoreographerHolder {
    public final Choreographer choreographer;

    public ChoreographerHolder(Choreographer choreographer) {
        this.choreographer = choreographer;
    }
}
