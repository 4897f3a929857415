package util;

public final class TagUtils {

    private TagUtils() {
    }

    /** Tag of a class for its presenter delegate and logs: the class's full name. */
    public static String tagOf(Class<?> cls) {
        return cls.getName();
    }
}
