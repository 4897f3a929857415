// Stands in for Ktor's HttpStatusCode as an ad SDK's shaded copy names it (ktor-client is not served).
package d20;

import java.util.HashMap;
import java.util.Map;

public final class w_2 {
    /**
     * Holds only the four statuses declared below, unlike Ktor, whose lookup table covers all its
     * known status codes.
     */
    public static final Map<Integer, w_2> q = new HashMap<>();
    public static final w_2 d = add(200, "OK");
    public static final w_2 e = add(204, "No Content");
    public static final w_2 i = add(304, "Not Modified");
    public static final w_2 l = add(422, "Unprocessable Entity");

    public final int b;
    public final String c;

    public w_2(int value, String description) {
        this.b = value;
        this.c = description;
    }

    private static w_2 add(int value, String description) {
        w_2 status = new w_2(value, description);
        q.put(value, status);
        return status;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof w_2 && ((w_2) other).b == b;
    }

    @Override
    public int hashCode() {
        return b;
    }
}
