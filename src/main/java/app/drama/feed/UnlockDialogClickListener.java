package app.drama.feed;

import android.os.Bundle;
import android.view.View;

/**
 * Each click builds a bundle with an "action" string and sets it as the "drama_unlock" result on the
 * parent fragment manager. Type 0 sends "back"; any other value sends "unlock_now".
 */
public final class UnlockDialogClickListener implements View.OnClickListener {

    public final int type;
    public final DramaUnlockFragment fragment;

    public UnlockDialogClickListener(DramaUnlockFragment fragment, int mId) {
        this.type = mId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.type;
        DramaUnlockFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("action", "back");
                fragment.getParentFragmentManager().setFragmentResult("drama_unlock", bundle);
                break;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putString("action", "unlock_now");
                fragment.getParentFragmentManager().setFragmentResult("drama_unlock", bundle2);
        }
    }
}
