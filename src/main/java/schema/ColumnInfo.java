/*
 * Holds one column's declared attributes for comparing schemas; equality and hashing use only the
 * name, primary key position, type and nullability, so origin and default value never affect a
 * match.
 */
package schema;

import java.util.Locale;
import java.util.Objects;

/** A table column as declared: name, primary key position (0 = none), origin, type, nullability, default. */
public final class ColumnInfo {

    public final String name;
    public final int primaryKeyPosition;
    public final int createdFrom;
    public final String type;
    public final boolean notNull;
    public final String defaultValue;

    public ColumnInfo(String name, int primaryKeyPosition, int createdFrom, String type, boolean notNull, String defaultValue) {
        this.name = name;
        this.primaryKeyPosition = primaryKeyPosition;
        this.createdFrom = createdFrom;
        // Upper-cased with a fixed locale so that, for example, "integer" and "INTEGER" compare
        // equal whatever the device locale; a null type stays null.
        this.type = type == null ? null : type.toUpperCase(Locale.US);
        this.notNull = notNull;
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ColumnInfo)) {
            return false;
        }
        ColumnInfo column = (ColumnInfo) other;
        return name.equals(column.name) && primaryKeyPosition == column.primaryKeyPosition
                && Objects.equals(type, column.type) && notNull == column.notNull;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal columns share a hash.
        return Objects.hash(name, primaryKeyPosition, type, notNull);
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
