/*
 * Returns null for a null input or for text that does not parse; any kind other than 1 to 3 is
 * treated as Long.
 */
package conversion;

/** Converts a stored value to one type: 1 Boolean, 2 String, 3 Integer, 4 Long; null when it cannot. */
public final class ValueConverter {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    public Object convert(Object value) {
        if (value == null) {
            return null;
        }
        try {
            switch (kind) {
                case 1:
                    if (value instanceof Boolean) {
                        return value;
                    }
                    if (value instanceof Number) {
                        // Any nonzero number is true after truncation: 2 gives true, and 0.4 gives
                        // false because intValue makes it 0.
                        return ((Number) value).intValue() != 0;
                    }
                    String text = value.toString().trim();
                    // Only the words true or false are accepted, in any case and with blanks
                    // trimmed; "yes" or "1" give null.
                    if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                        return Boolean.valueOf(text);
                    }
                    return null;
                case 2:
                    return value.toString();
                case 3:
                    // intValue narrows numbers, so 3.9 becomes 3; text such as "12.5" throws, and
                    // the catch turns that into null.
                    return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(value.toString().trim());
                default:
                    return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(value.toString().trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
