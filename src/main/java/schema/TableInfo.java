/*
 * Describes a table for schema comparison, matching by name, column map and foreign keys, with
 * indices compared only when both sides have them.
 */
package schema;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A table as declared or as found in a database; two are equal when name, columns and keys match. */
public final class TableInfo {

    public final String name;
    public final Map<String, ColumnInfo> columns;
    public final Set<?> foreignKeys;
    public final Set<?> indices;

    public TableInfo(String name, Map<String, ColumnInfo> columns, Set<?> foreignKeys, Set<?> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TableInfo)) {
            return false;
        }
        TableInfo table = (TableInfo) other;
        // A null index set on either side counts as a match, so a table read without index data
        // still equals its declaration.
        return name.equals(table.name) && columns.equals(table.columns) && foreignKeys.equals(table.foreignKeys)
                && (indices == null || table.indices == null || indices.equals(table.indices));
    }

    @Override
    public int hashCode() {
        // Indices are left out because tables that are equal may still differ in them.
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }
}
