package common;

/**
 * Fixed lists the app consults.
 */
public final class ArrayHelper {
    private static final String[] ENGLISH_IDS = {};

    private ArrayHelper() {
    }

    /** Network drama ids whose original language is English; none are listed in this build. */
    public static String[] getEnglishIds() {
        return ENGLISH_IDS;
    }
}
