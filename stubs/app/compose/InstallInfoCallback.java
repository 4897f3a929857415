// Stand-in for the Compose runtime's composition observer that holds the composer (runtime internals are not rebuilt).
package app.compose;

public class InstallInfoCallback {
    public final ComposerState composer;

    public InstallInfoCallback(ComposerState composer) {
        this.composer = composer;
    }
}
