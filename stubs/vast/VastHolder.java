// Stands in for the VAST player's screen holder (an ad SDK's VAST library, not served): the screen showing an ad.
package vast;

public final class VastHolder {
    public Screen vastActivity;

    /** The screen; t() closes it. */
    public interface Screen {
        void t();
    }
}
