/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a composable lambda kept under its group key. */
package composable;

public class ComposeLambdaHolder {
    public final int key;
    public final Object block;
    public final boolean tracked;

    public ComposeLambdaHolder(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }
}
