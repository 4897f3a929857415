/*
 * One listener class serves several click actions through kind. On click, target and item are cast
 * to the types that kind expects, so a mismatched pair fails with ClassCastException only then.
 */
package clicks;

import android.view.View;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.drama.background.TelteRelListFragment;
import model.DramaItem;

/** Click actions picked by kind. Kind 11: the last-played panel opens that drama in the player. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ClickAction(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any other kind does nothing on click.
        if (kind == 11) {
            TelteRelListFragment fragment = (TelteRelListFragment) target;
            // Only the drama's id and the "last_play" string are passed on.
            DramaPlayActivity.launch(fragment.requireContext(), ((DramaItem) item).id, "last_play");
        }
    }
}
