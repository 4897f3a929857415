/*
 * Defers one of four static qa_2 calls on a stored target, picked by mode.
 */
package app.dispatch2;

import com.inmobi.media.qa_2;

public final class QaRunnable implements Runnable
{
    public final qa_2 target;
    public final int mode;

    public QaRunnable(qa_2 target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Mode 0 calls a, 1 calls b and 2 calls c. Mode 3 shares the default branch, so 3 and any
        // unlisted value both call e.
        switch(mode)
        {
        case 3: // '\003'
        default:
            qa_2.e(target);
            break;

        case 0: // '\0'
            qa_2.a(target);
            break;

        case 1: // '\001'
            qa_2.b(target);
            break;

        case 2: // '\002'
            qa_2.c(target);
            break;
        }
    }
}
