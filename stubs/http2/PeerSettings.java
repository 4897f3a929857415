// Stand-in for OkHttp's HTTP/2 settings (the HTTP/2 engine is not rebuilt): ten values, each set or not.
package http2;

public class PeerSettings {
    static final int INITIAL_WINDOW_SIZE = 7;

    public int set;
    public final int[] values = new int[10];

    public void set(int id, int value) {
        set |= 1 << id;
        values[id] = value;
    }

    /** Copies every value the other settings hold over these. */
    public void merge(PeerSettings other) {
        for (int i = 0; i < values.length; i++) {
            if ((other.set & (1 << i)) != 0) {
                set(i, other.values[i]);
            }
        }
    }

    public int initialWindowSize() {
        return (set & (1 << INITIAL_WINDOW_SIZE)) != 0 ? values[INITIAL_WINDOW_SIZE] : 65535;
    }
}
