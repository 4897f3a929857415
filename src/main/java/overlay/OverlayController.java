package overlay;

/** Controls an overlay shown over the content. */
public interface OverlayController {
    void dismiss();
}
