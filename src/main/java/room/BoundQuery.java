package room;

/**
 * A query with its arguments bound by 1-based index: bindingTypes says which array holds each
 * (1 long, 2 double, 3 string, 4 blob, 5 null).
 */
public class BoundQuery {
    public final String sql;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;

    public BoundQuery(String sql, int argCount) {
        this.sql = sql;
        int size = argCount + 1;
        bindingTypes = new int[size];
        longBindings = new long[size];
        doubleBindings = new double[size];
        stringBindings = new String[size];
        blobBindings = new byte[size][];
    }
}
