/*
 * Click listener that passes the stored ie instance and the clicked View to ie.a for kind 0 and to
 * ie.b for any other kind.
 */
package app.dispatch2;

import android.view.View;

import com.inmobi.media.ie;

public final class IeClickListener implements View.OnClickListener {

    public final int kind;
    public final ie target;
    public IeClickListener(ie target, int i) {
        this.kind = i;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ie.a(target, view);
                break;
            default:
                ie.b(target, view);
                break;

        }
    }
}
