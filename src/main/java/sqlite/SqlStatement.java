package sqlite;

/** A compiled statement whose 1-based parameters are bound before it runs. */
public interface SqlStatement {

    void bindLong(int index, long value);

    void bindDouble(double value, int index);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);
}
