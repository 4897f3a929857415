/*
 * Shared click handler for the For You player screen, where kind selects the action on
 * ForYouPlayerFragment. Kinds 0, 1 and 5 open details with false and kind 6 with true. Kind 2
 * flips the fragment's playerReady flag along with the favourite icon, and kind 3 shows the
 * play-speed dialog. Kind 4 leaves immersive mode and every other kind enters it. Each immersive
 * change is mirrored into viewReady when the parent is a ViewPagerForYouFragment.
 */
package app.drama.feed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import util.ViewUtils;
import app.analytics.EventTracker;
import app.deeplink.StartupDeepLinkManager;
import app.dialog2.DialogShowDismissDelegate;

import java.util.HashMap;

import you.drama.shorts.R;

public final class ForYouClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ForYouPlayerFragment fragment;

    public ForYouClickListener2(ForYouPlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        final ForYouPlayerFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.openDetails(false);
                return;
            case 1:
                fragment.openDetails(false);
                return;
            case 2:
                // The deep-link manager is told about the favourite action before the flag
                // changes.
                StartupDeepLinkManager.getInstance(fragment.requireContext())
                        .onHomeReady("for_you_favorite_action");
                ViewUtils.animateClick(fragment.favoriteIcon);
                // The flag is flipped first, so the icon, the add_to_favorite event and the
                // callback state below all read the new value. The event is tracked only on the
                // change to true, with drama_id as its only parameter.
                fragment.playerReady = !fragment.playerReady;
                if (fragment.playerReady) {
                    fragment.favoriteIcon.setImageResource(R.drawable.dr_icon_favorite_highlight);
                } else {
                    fragment.favoriteIcon.setImageResource(R.drawable.dr_icon_favorite);
                }
                if (fragment.playerReady) {
                    HashMap map = new HashMap<>();
                    map.put("drama_id", fragment.dramaId);
                    EventTracker.getInstance().trackEvent("add_to_favorite", map);
                }
                if (fragment.callback != null) {
                    if (fragment.playerReady) {
                        // 100 is sent for the true state and 101 for the false state; nothing is
                        // sent when no callback is set.
                        fragment.callback.onPlayerState(100);
                    } else {
                        fragment.callback.onPlayerState(101);
                    }
                }
                return;
            case 3:
                Bundle args = new Bundle();
                PlaySpeedDialogFragment dramaPlaySpeedDialogFragment = new PlaySpeedDialogFragment();
                dramaPlaySpeedDialogFragment.setArguments(args);
                DialogShowDismissDelegate delegate = dramaPlaySpeedDialogFragment.delegate;
                androidx.fragment.app.DialogFragment dialog = delegate.dialog;
                // A dialog already showing or pending under the same tag is dismissed first, so
                // the new play-speed dialog does not stack on top of an old one.
                if (fragment.helper.isDialogShowingOrPending("play_speed")) {
                    DialogShowDismissDelegate.logger.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:play_speed");
                    fragment.helper.dismissDialogFragmentSafely("play_speed");
                }
                fragment.helper.showDialogFragmentSafely(dialog, "play_speed");
                delegate.pendingTag = "play_speed";
                return;
            case 4:
                // Leaving immersive mode clears the parent's viewReady; the default branch does
                // the reverse.
                fragment.setImmersive(false);
                Fragment parent = fragment.getParentFragment();
                if (parent instanceof ViewPagerForYouFragment) ((ViewPagerForYouFragment) parent).viewReady = false;
                return;
            case 5:
                fragment.openDetails(false);
                return;
            case 6:
                fragment.openDetails(true);
                return;
            default:
                fragment.setImmersive(true);
                Fragment parent2 = fragment.getParentFragment();
                if (parent2 instanceof ViewPagerForYouFragment) ((ViewPagerForYouFragment) parent2).viewReady = true;
                return;
        }
    }
}
