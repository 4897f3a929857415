package roll.maker;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    // Registers the native implementations of this class.
    static {
        EntryPoint.stub(19);
    }

    /**
     * The click is handled natively. Unlike NeutralClickListener's dispatch, no status check
     * guards it in Java.
     */
    @Override
    public native void onClick(DialogInterface dialog, int which);

    public static native Object E();
    public static native Object F();
    public static native Object G();
    public static native Object H();
    public static native Object I();
}
