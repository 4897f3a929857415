package adload;

/**
 * Reports a load failure of a controller, for one phase (kind 2) or for the whole ad.
 */
public class ControllerCallback {
    public final AdController controller;
    public final Object detail;

    public ControllerCallback(AdController controller, int kind) {
        this.controller = controller;
        this.detail = kind;
    }

    public ControllerCallback(AdController controller, AdPhase phase) {
        this.controller = controller;
        this.detail = phase;
    }
}
