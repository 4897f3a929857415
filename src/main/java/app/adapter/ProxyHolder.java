package app.adapter;

/** Carries the object that an ad load works for, and the kind of load. */
public class ProxyHolder {
    public final Object payload;
    public final int kind;

    public ProxyHolder(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }
}
