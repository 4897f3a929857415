package sqlite;

/** A query's SQL and how its arguments are bound. */
public interface SqlQuery {

    String getSql();

    void bindTo(SqlStatement statement);
}
