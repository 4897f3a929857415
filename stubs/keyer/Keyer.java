// Stands in for a cache keyer of the bundled image loader (coil internals in this form, not served): mode 0 keys files, other modes URIs.
package keyer;

public final class Keyer {
    public final int mode;

    public Keyer(int mode) {
        this.mode = mode;
    }
}
