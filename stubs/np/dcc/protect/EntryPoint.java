// Stand-in for the dex protector's runtime (not served): stub(n) loaded the native library behind a
// class's hidden methods. Those methods now have Java bodies, so there is nothing to load.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int index) {
    }
}
