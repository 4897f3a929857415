/*
 * Row with a title and a ThinkToggleButton whose listener is a TaggedWrapper built from this row
 * and 5. The row itself is not clickable, so interaction goes through the button. The initial
 * state calls c(false) when checked and b(false) otherwise.
 */
package app.torvetor;

import android.widget.TextView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import app.ads.util.TaggedWrapper;

import you.drama.shorts.R;

public final class ToggleItemView extends ListItemView {

    public final ThinkToggleButton toggleButton;
    public final TextView titleView;

    public ToggleListener toggleListener;
    public final String title;

    public ToggleItemView(ThemedBaseActivity activity, int id, String title, boolean checked) {
        super(activity, id);
        this.title = title;
        this.titleView = (TextView) this.findViewById(R.id.th_tv_list_item_text);
        ThinkToggleButton button = (ThinkToggleButton) this.findViewById(R.id.th_toggle_button);
        this.toggleButton = button;
        button.setThinkToggleButtonListener(new TaggedWrapper(this, 5));
        if (checked) {
            this.toggleButton.c(false);
        } else {
            this.toggleButton.b(false);
        }

    }

    @Override
    public final void updateClickable() {
        super.updateClickable();
        // title is final, so each bind writes the same text.
        this.titleView.setText(this.title);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_toggle;
    }

    /**
     * Returns the button's d field, which ToggleAnimatorListener sets at animation end: true in
     * mode 0, false otherwise.
     */
    public boolean getToggleButtonStatus() {
        return this.toggleButton.d;
    }

    public void setCommentClickListener(GroupLabelProvider group) {
        this.commentView.setOnClickListener((OnClickListener) null);
    }

    public void setTitleTextColor(int color) {
        this.titleView.setTextColor(color);
    }

    public void setToggleButtonClickListener(ToggleListener listener) {
        this.toggleListener = listener;
    }

    public void setToggleButtonStatus(boolean checked) {
        ThinkToggleButton button = this.toggleButton;
        // Returns early when checked already equals d, so c or b runs only on a real change. For
        // example, with d true and checked true, neither is called.
        if (checked == button.d) {
            return;
        }

        if (checked) {
            button.c(false);
        } else {
            button.b(false);
        }

    }

    @Override
    public final boolean isItemClickable() {
        // Makes super.updateClickable skip both the click handler and the ripple background for
        // this row.
        return false;
    }
}
