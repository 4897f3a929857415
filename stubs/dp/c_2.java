// Stands in for the Firebase Sessions session-start coordinator (shrunk name, not served): it holds what it is built with.
package dp;

public class c_2 {
    public final Object a;
    public final zn.d_2 b;
    public final ap.b_2 c;
    public final e_2 d;
    public final Object e;

    public c_2(Object initiator, zn.d_2 installations, ap.b_2 appInfo, e_2 publisher, Object localSettings) {
        this.a = initiator;
        this.b = installations;
        this.c = appInfo;
        this.d = publisher;
        this.e = localSettings;
    }
}
