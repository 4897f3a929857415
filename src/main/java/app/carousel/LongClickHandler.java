/*
 * One long-click listener class shared by several screens: mode picks how target is cast and what
 * runs, so the target passed in must match the mode or the cast throws. Modes 0 to 2 start
 * fast-forward on a player view and show its animation, which TouchHandler types 0 to 2 end on
 * release. Mode 3 enters selection mode in the favorites list, mode 4 delegates to
 * BrowserActivity, mode 5 opens the developer panel or its confirm dialog, and any other mode
 * copies a drama id. Modes 0, 1, 2, 3 and 5 return true and so consume the long press.
 */
package app.carousel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.telterel.activities.DRFavoritesActivity;
import com.tencent.rtmp.TXVodPlayer;
import com.welvelix.framework.ui.activity.BaseAboutActivity;
import com.cytevel.ui.activities.DeveloperActivity;
import com.cytevel.ui.view.DramaPlayerView;
import com.cytevel.ui.view.FastForwardAnimation;
import com.cytevel.ui.view.SharedDramaPlayerView;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import java.util.ArrayList;

import net.pubnative.lite.sdk.utils.browser.BrowserActivity;

import app.drama.adapter.DramaFavoritesAdapter;
import app.drama.adapter.DramaGridViewHolder2;
import app.drama.feed.DramaDetailsSheet;
import app.event.EventParams;

import you.drama.shorts.R;

/** Long-click listener that dispatches on {@link #mode} to the captured target. */
public final class LongClickHandler implements View.OnLongClickListener {

    public final int mode;
    /**
     * Stored as Object and cast according to mode.
     */
    public final Object target;

    public LongClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                DramaPlayerView dramaPlayerView = (DramaPlayerView) this.target;
                // Set so that TouchHandler type 0 ends fast-forward when the finger lifts.
                dramaPlayerView.fastForwarding = true;
                // A player that is not playing is started first.
                if (!dramaPlayerView.player.isPlaying()) {
                    dramaPlayerView.play();
                }
                FastForwardAnimation animation = dramaPlayerView.fastForwardAnimation;
                animation.setVisibility(0);
                // Posting the animation runnable starts the animation; TouchHandler removes the
                // same runnable from the same handler to stop it.
                animation.handler.post(animation.animationRunnable);
                return true;
            }
            case 1: {
                SharedDramaPlayerView sharedDramaPlayerView = (SharedDramaPlayerView) this.target;
                sharedDramaPlayerView.fastForwarding = true;
                FastForwardController controller = sharedDramaPlayerView.fastForwardController;
                // The controller and the animation may be null on this view, so each is checked.
                if (controller != null) {
                    controller.startFastForward();
                }
                FastForwardAnimation animation = sharedDramaPlayerView.fastForwardAnimation;
                if (animation != null) {
                    animation.setVisibility(0);
                    animation.handler.post(animation.animationRunnable);
                }
                return true;
            }
            case 2: {
                CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = (CyteVelCarouselPreviewPlayerView) this.target;
                // Nothing happens while the preview is inactive, though the long press is still
                // consumed.
                if (!cyteVelCarouselPreviewPlayerView.isInactive()) {
                    cyteVelCarouselPreviewPlayerView.startFastForward();
                    cyteVelCarouselPreviewPlayerView.fastForwarding = true;
                    TXVodPlayer player = cyteVelCarouselPreviewPlayerView.player;
                    if (player != null && !player.isPlaying()) {
                        cyteVelCarouselPreviewPlayerView.player.resume();
                    }
                    FastForwardAnimation animation = cyteVelCarouselPreviewPlayerView.fastForwardAnimation;
                    animation.setVisibility(0);
                    animation.handler.post(animation.animationRunnable);
                }
                return true;
            }
            case 3: {
                DramaGridViewHolder2 holder = (DramaGridViewHolder2) this.target;
                DramaFavoritesAdapter dramaFavoritesAdapter = (DramaFavoritesAdapter) holder.getBindingAdapter();
                // A holder that is no longer bound to an adapter yields null, and nothing happens.
                if (dramaFavoritesAdapter != null) {
                    int position = holder.currentPosition();
                    // Only the first long press enters selection mode, selecting the pressed item;
                    // once in selection mode a long press changes nothing.
                    if (!dramaFavoritesAdapter.selectionMode) {
                        dramaFavoritesAdapter.toggleSelection(position);
                        dramaFavoritesAdapter.selectionMode = true;
                        // Every row is notified with the payload_check payload, so holders receive
                        // it as a partial update instead of a full rebind.
                        dramaFavoritesAdapter.notifyItemRangeChanged(0, dramaFavoritesAdapter.getItemCount(), "payload_check");
                        EventParams listener = dramaFavoritesAdapter.selectionListener;
                        if (listener != null) {
                            // The listener's target must be a DRFavoritesActivity.
                            DRFavoritesActivity activity = (DRFavoritesActivity) listener.target;
                            activity.onEnterSelectionMode();
                        }
                        EventParams selectionListener = dramaFavoritesAdapter.selectionListener;
                        if (selectionListener != null) {
                            DRFavoritesActivity activity = (DRFavoritesActivity) selectionListener.target;
                            activity.selectAllButton.setVisibility(0);
                            activity.normalToolbar.setVisibility(8);
                            activity.selectionToolbar.setVisibility(0);
                            // The count is shown as 1, the single item just toggled.
                            activity.selectedCountText.setText(activity.getString(R.string.dr_selected_count, Integer.valueOf(1)));
                            activity.deleteButton.setVisibility(0);
                            DramaFavoritesAdapter favoritesAdapter = activity.favoritesAdapter;
                            // With a null list the select-all icon is left unchanged.
                            ArrayList items = favoritesAdapter.items;
                            if (items != null) {
                                // For example, in a one-item list a single long press selects
                                // everything, so the all-selected icon shows.
                                int itemCount = items.size();
                                int selectedCount;
                                synchronized (favoritesAdapter.selectionLock) {
                                    selectedCount = favoritesAdapter.selectedItems.size();
                                }
                                // Everything is selected: show the "all selected" icon.
                                if (itemCount == selectedCount) {
                                    activity.selectAllButton.setImageResource(R.drawable.dr_icon_selected);
                                }
                            }
                            activity.deleteButton.setEnabled(true);
                        }
                    }
                }
                return true;
            }
            case 4:
                return BrowserActivity.a((BrowserActivity) this.target, view);
            case 5: {
                BaseAboutActivity baseAboutActivity = (BaseAboutActivity) this.target;
                // Reads the framework_config preferences in private mode (0);
                // developer_door_opened defaults to false when unset.
                SharedPreferences sharedPreferences = baseAboutActivity.getSharedPreferences("framework_config", 0);
                if (sharedPreferences != null && sharedPreferences.getBoolean("developer_door_opened", false)) {
                    baseAboutActivity.startActivity(new Intent(baseAboutActivity, DeveloperActivity.class));
                } else {
                    new BaseAboutActivity.DeveloperPanelConfirmDialog()
                            .show(baseAboutActivity.getSupportFragmentManager(), "developerPanelConfirmDialog");
                }
                return true;
            }
            default: {
                // Copies the drama id as plain text labelled drama_shorts_id and shows a short
                // toast with the id; it returns false, so the long press is reported as not
                // consumed.
                DramaDetailsSheet dramaDetailsSheet = (DramaDetailsSheet) this.target;
                ClipboardManager clipboardManager =
                        (ClipboardManager) dramaDetailsSheet.requireContext().getSystemService("clipboard");
                ClipData clipData = ClipData.newPlainText("drama_shorts_id", dramaDetailsSheet.drama.getId());
                Toast.makeText(dramaDetailsSheet.requireContext(),
                        "id: " + dramaDetailsSheet.drama.getId() + " 已复制到剪贴板", 0).show();
                clipboardManager.setPrimaryClip(clipData);
                return false;
            }
        }
    }
}
