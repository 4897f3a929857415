package app.enums;

/**
 * Turns the 1-based codes of the licence refresh (change types 1 to 6) and of the price load
 * (billing response codes) into the 0-based group their handlers switch on.
 */
public final class GroupClickListener {
    private GroupClickListener() {
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }
}
