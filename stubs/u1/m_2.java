// Stands in for a shrunk Compose change entry (not served in that form): an id and its flag.
package u1;

public class m_2 {
    public final Object a;
    public final boolean h;

    public m_2(Object id, boolean flag) {
        this.a = id;
        this.h = flag;
    }
}
