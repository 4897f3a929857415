package roll.maker;

import android.content.Context;

import np.dcc.protect.EntryPoint;

public class LogoDialog {
    // Registers the native implementations of this class.
    static {
        EntryPoint.stub(17);
    }

    /**
     * None of these accessors has a Java body. Class initialization runs the static block before
     * the first call to any of them.
     */
    public static native Object d();
    public static native Object e();
    public static native Object f();
    public static native Object g();
    public static native Object h();
    public static native Object i();
    public static native Object j();
    public static native Object k();
    public static native Object l();
    public static native Object m();
    public static native Object n();
    public static native Object o();
    public static native Object p();
    public static native Object q();
    public static native Object r();
    public static native Object s();
    public static native Object t();
    public static native Object u();
    public static native Object v();
    public static native Object w();
    public static native Object b();
    public static native Object c();

    /**
     * Results are untyped Object, so every caller must cast them to the type it expects.
     */
    public static native Object a(Context context);
}
