/*
 * Defers a call to one of two L0.a overloads, passing the stored view with owner, time, flag and
 * data. The mode decides which overload runs.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.Zh;

public final class L0Runnable
    implements Runnable
{
    public final L0 owner;
    public final boolean flag;
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement that interface, so one
     * field can hold either.
     */
    public final KeyEvent.Callback view;
    public final Zh data;
    public final long time;

    public L0Runnable(L0 owner, KeyEvent.Callback view, long time, boolean flag, Zh data, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.time = time;
        this.flag = flag;
        this.data = data;
    }

    @Override
    public final void run()
    {
        // Mode 0 casts the view to Activity and any other mode casts it to View. An object of the
        // wrong kind makes the cast throw ClassCastException when the runnable runs, not at
        // construction.
        switch(mode)
        {
        default:
            L0.a(owner, (View)view, time, flag, data);
            break;

        case 0: // '\0'
            L0.a(owner, (Activity)view, time, flag, data);
            break;
        }
    }
}
