package ids;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Drama, tag and block ids carry their source after a separator ("d1001_self"); lists of ids travel
 * as one comma-joined string.
 */
public final class IdDecoder {
    public static final char SEPARATOR = '_';

    private IdDecoder() {
    }

    public static String combine(String id, String source) {
        return id + SEPARATOR + source;
    }

    public static String key(String id, String source) {
        return combine(id, source);
    }

    public static String withSource(String id, String source) {
        return combine(id, source);
    }

    public static String encodeId(String id, String source) {
        return combine(id, source);
    }

    /** The id before its source tag; an id without one is returned as it is. */
    public static String getPrefix(String id) {
        int index = id.lastIndexOf(SEPARATOR);
        return index < 0 ? id : id.substring(0, index);
    }

    /** The id tagged with its source, as legacy numeric ids are stored after migration. */
    public static String decode(String id, String source) {
        return combine(id, source);
    }

    public static String decode(String id) {
        return id == null ? null : getPrefix(id);
    }

    public static List<String> splitIds(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    public static List<String> decodeList(String ids) {
        return splitIds(ids);
    }

    public static List<String> parseIds(String ids) {
        return splitIds(ids);
    }

    public static boolean intersects(Collection<?> ids, Collection<?> others) {
        for (Object id : ids) {
            if (others.contains(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matches(Collection<?> ids, Collection<?> others) {
        return intersects(ids, others);
    }

    public static boolean matchesIds(Collection<?> ids, Collection<?> others) {
        return intersects(ids, others);
    }
}
