/*
 * Handles a tap on one of the two dub options. Index 0 stands for "original" and any other index
 * for "dubbed". It posts a "dub_selection" fragment result to the parent fragment manager only
 * when the tapped option differs from the owner's current selectedItem, and it dismisses the owner
 * in every case.
 */
package app.drama.feed;

import android.os.Bundle;
import android.view.View;

import bundles.BundleUtils;

public final class DubOptionClickListener implements View.OnClickListener {
    public final int index;
    public final DubSelectionFragment owner;

    public DubOptionClickListener(DubSelectionFragment dubSelectionFragment, int index) {
        this.index = index;
        this.owner = dubSelectionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DubSelectionFragment dubSelectionFragment = this.owner;
                // Tapping the option that is already selected sends no result; a null selectedItem
                // always sends one.
                if (!"original".equals(dubSelectionFragment.selectedItem)) {
                    Bundle result = BundleUtils.bundleOf("selected_item", "original");
                    // Listeners registered on the parent fragment manager under "dub_selection"
                    // read the choice from the "selected_item" key.
                    dubSelectionFragment.getParentFragmentManager().setFragmentResult("dub_selection", result);
                }
                dubSelectionFragment.dismiss();
                return;
            default:
                DubSelectionFragment dubSelectionFragment2 = this.owner;
                if (!"dubbed".equals(dubSelectionFragment2.selectedItem)) {
                    Bundle result2 = BundleUtils.bundleOf("selected_item", "dubbed");
                    dubSelectionFragment2.getParentFragmentManager().setFragmentResult("dub_selection", result2);
                }
                dubSelectionFragment2.dismiss();
                return;
        }
    }
}
