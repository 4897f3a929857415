package logging;

/** The Android log call of each level, by the level's index: 1 debug, 2 error, 3 warning. */
public final class LevelMapping {
    /** Levels 1 (debug) and 2 (info) log as debug, 3 as warning, 4 as error. */
    public static final int[] INDEX = {1, 1, 3, 2};

    private LevelMapping() {
    }
}
