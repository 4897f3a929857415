/*
 * Click handler for the two buttons of EpisodeChoiceDialog. Kind 0 posts the "start_ep1" action
 * and any other kind posts "continue", both under the "for_you_episode_choice" result key to the
 * dialog's parent fragment manager. In both cases the handler then dismisses the dialog.
 */
package app.drama.feed;

import android.os.Bundle;
import android.view.View;

import bundles.BundleUtils;

public final class EpisodeChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final EpisodeChoiceDialog dialog;

    public EpisodeChoiceClickListener(EpisodeChoiceDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            final EpisodeChoiceDialog dialog = this.dialog;
            // Set before dismiss so the dialog's onDismiss does not post a second "continue"
            // result.
            dialog.dismissedByUser = true;
            final Bundle bundle = BundleUtils.bundleOf("action", "start_ep1");
            dialog.getParentFragmentManager().setFragmentResult("for_you_episode_choice", bundle);
            dialog.dismiss();
        } else {
            final EpisodeChoiceDialog dialog = this.dialog;
            dialog.dismissedByUser = true;
            final Bundle bundle = BundleUtils.bundleOf("action", "continue");
            dialog.getParentFragmentManager().setFragmentResult("for_you_episode_choice", bundle);
            dialog.dismiss();
        }
    }

    }
