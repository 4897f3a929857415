/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the lambda that sets a state's content, one kind per call site. */
package platform;

public class ComposeViewHolder {
    public final LifecycleState state;
    public final Object content;
    public final int kind;

    public ComposeViewHolder(LifecycleState state, Object content, int kind) {
        this.state = state;
        this.content = content;
        this.kind = kind;
    }
}
