package data;

/**
 * A deep-link target as the router keeps it: target the drama id, payload the Bundle of launch
 * extras, route the attribution route it came by; kind tells what made it.
 */
public final class AdEventData {
    public final int kind;
    public Object target;
    public Object payload;
    public Object route;

    public AdEventData(int kind) {
        this.kind = kind;
    }
}
