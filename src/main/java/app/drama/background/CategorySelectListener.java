/*
 * Item-selection callback for the category sheet. It reports the chosen index to the sheet's
 * parent fragment manager as an "on_dismiss" result, then closes the sheet.
 */
package app.drama.background;

import android.os.Bundle;

import app.drama.adapter.OnItemSelectListener;

public final class CategorySelectListener implements OnItemSelectListener {
    public final DramaGroupBottomSheetFragment fragment;

    public CategorySelectListener(DramaGroupBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_index", index);
        DramaGroupBottomSheetFragment fragment = this.fragment;
        // Key "selected_index" is what ShortsRefreshListener.onFragmentResult reads.
        fragment.getParentFragmentManager().setFragmentResult("on_dismiss", bundle);
        fragment.dismiss();
    }
}
