/* Stand-in for an obfuscated class of the Firebase components build (not served): a component container. */
package un;

/** A component container whose slots c to i hold the dependencies one factory needs. */
public final class c_2 {
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
}
