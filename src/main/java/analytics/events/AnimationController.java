package analytics.events;

import java.io.File;

/**
 * The folder that crash marker files are kept in.
 */
public final class AnimationController {
    public final File rootDir;

    public AnimationController(File rootDir) {
        this.rootDir = rootDir;
    }
}
