/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): the callbacks an ad presenter answers. */
package b2;

/** An ad presenter's callbacks: c is the ad process callback; V reports a load error, U a show error, T expiry. */
public abstract class b2_2 implements e10.f_2 {
    public Object c;

    public abstract void V(y10.a error);

    public abstract void U(y10.a error);

    public abstract void T();
}
