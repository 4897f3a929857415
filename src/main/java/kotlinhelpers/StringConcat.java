package kotlinhelpers;

/** Joins the given parts into one string (a null part reads "null"). */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concatTwo(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concatThree(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
