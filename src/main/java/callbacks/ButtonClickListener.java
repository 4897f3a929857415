package callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** The guide pages' button. 1: go to the next page of the pager the page callback belongs to. */
public final class ButtonClickListener implements View.OnClickListener {
    public final ViewPager2.OnPageChangeCallback pageCallback;
    public final int kind;
    public ViewPager2 pager;

    public ButtonClickListener(ViewPager2.OnPageChangeCallback pageCallback, int kind) {
        this.pageCallback = pageCallback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (pager != null && pager.getAdapter() != null && pager.getCurrentItem() + 1 < pager.getAdapter().getItemCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
