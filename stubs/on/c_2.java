// Stands in for a shrunk preferences holder (not served in that form): d is its data store.
package on;

public final class c_2 {
    public final Store d;

    public c_2(Store store) {
        this.d = store;
    }

    /** The store's data as a flow of i4.b_2 snapshots. */
    public interface Store {
        Object getData();
    }
}
