package roll.maker;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public class NeutralClickListener implements DialogInterface.OnClickListener {
    // Registers the native implementations of this class.
    static {
        EntryPoint.stub(18);
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);

    protected native void A(Object dialog);

    public static native Object D();

    public static native Object C();

    public static native Object B();

    public static void dispatchClick(Object o, Object dialog) {
        // Zero or negative counter values skip A. The argument must be a NeutralClickListener, or
        // the cast throws.
        if (StatusCounter.getValue() <= 0) return;
        ((NeutralClickListener) o).A(dialog);
    }
}
