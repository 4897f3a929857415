// Stands in for Compose's paragraph intrinsics as a shrunk build names them (not served in that form).
package k2;

public interface p_2 {
    /** Whether a font the measurement used has resolved differently since. */
    boolean a();

    /** The widest line the text needs (max intrinsic width). */
    float b();
}
