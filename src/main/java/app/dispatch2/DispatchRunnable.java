/*
 * Runs one deferred action on a playback, ad, list, favorites, slider or license object, chosen by
 * an integer type fixed at construction. run() casts target to the class that branch expects and
 * passes arg through, so each caller must pair a type with a matching target. Types 20 and 21
 * serve two target classes each and use instanceof to pick one. Any type without its own case
 * falls to the default branch, which treats target as a license refresh listener.
 */
package app.dispatch2;

import app.drama.background.TelteRelListFragment;
import app.drama.shorts.GridAutoplayAdapter;

import ads_mobile_sdk.sh3;

import adretry.AdRetryController;
import adretry.AdRetryTask;

import analytics.AnalyticsDispatcher;

import analyticsevents.AnalyticsEvent;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import audiofocus.FocusController;
import audiofocus.FocusListener;
import audiofocus.PlayerCore;

import callbacks.IndexCallback;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.telterel.activities.DRFavoritesActivity;
import com.telterel.presenters.DRFavoritesPresenter;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.Ca;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;
import com.cytevel.ui.activities.DramaPlayActivity;

import checks.Checks;
import app.deeplink.ValueHolder;

import handlers.HandlerWrapper;

import media.sdk.TaggedHolder;

import java.lang.ref.Reference;
import java.util.List;

import app.drama.list.SelectionDialogFragment;

import app.license.LicenseRefreshListener;

import licenseui.LicenseUpgradeView;

import logging.LogHelper;

import net.pubnative.lite.sdk.mraid.MRAIDView;

import pager.PageTracker;

import playback.PlaybackRenderer;
import playback.PlaybackSession;
import playback.PlayerHolder;
import playback.ValueUpdate;

import playerevents.EventAction;
import playerevents.EventDispatcher;

import playerkit.PlayerSession;
import playerkit.RendererSlot;
import callbacks.SwitchRunnable;

import state.StateHolder;

import status.StatusReceiver;

import tasks.NetworkTaskRunnable;

import you.drama.shorts.R;

// Runs one of several deferred callbacks, chosen by type, on target with arg.
public final class DispatchRunnable implements Runnable
{
    /**
     * Selects the branch in run(); values without their own case, such as 2, 3, 15, 16 and 17,
     * reach the default branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on; if its class does not match that branch,
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Passed through to the branch; its meaning depends on type: a focus change code, a renderer
     * index, a page or episode position, a count, or a result flag.
     */
    public final int arg;

    /**
     * The second parameter becomes arg and the third becomes type, so new DispatchRunnable(slider,
     * 4, 18) later moves that slider to page 4.
     */
    public DispatchRunnable(Object adapter, int id, int index)
    {
        this.type = index;
        this.target = adapter;
        this.arg = id;
    }

    /**
     * Maps its arguments the same way as the first constructor: id becomes arg and index becomes
     * type.
     */
    public DispatchRunnable(Handler.Callback callback, int id, boolean nativePlacement, int index)
    {
        this.type = index;
        this.target = callback;
        this.arg = id;
    }

    /**
     * Type is fixed at 21, so run() takes the retry branch; the task, not the helper, becomes
     * target, and arg is the retry count that branch logs.
     */
    public DispatchRunnable(ads3.AdRetryHelper adapter, int id, AdRetryTask killOld_NativeTask)
    {
        this.type = 21;
        this.arg = id;
        this.target = killOld_NativeTask;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            case 0:
                ((sh3) target).a(arg);
                return;
            case 1:
                ((MaterialButton) target).setIconSize(arg);
                return;
            case 4:
                MaxAdPlacer.a((MaxAdPlacer) target, arg);
                return;
            case 5:
                ((AudioManager.OnAudioFocusChangeListener) ((ValueHolder) target).value).onAudioFocusChange(arg);
                return;
            case 6:
            {
                    FocusController focusManager = (FocusController) ((ValueHolder) target).value;

                    // Codes follow AudioManager: 1 gain, -1 loss, -2 transient loss, -3 transient
                    // loss where ducking is allowed; any other value is only logged.
                    if (arg != -3 && arg != -2)
                    {
                        if (arg != -1)
                        {
                            if (arg != 1)
                            {
                                LogHelper.logWithValue(arg, "Unknown focus change type: ", "AudioFocusManager");
                            }
                            else
                            {
                                // On gain the state becomes 1 and the player is updated with its
                                // current play-when-ready flag unchanged.
                                focusManager.setFocusState(1);

                                FocusListener listener = focusManager.listener;

                                if (listener != null)
                                {
                                    PlayerCore player = listener.player;
                                    player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                                }
                            }
                        }
                        else
                        {
                            // On permanent loss the listener is told first, with 2 if the player
                            // was set to play and 1 if not, and only then is focus abandoned.
                            FocusListener listener = focusManager.listener;

                            if (listener != null)
                            {
                                PlayerCore player = listener.player;
                                boolean playWhenReady = player.getPlayWhenReady();
                                player.updatePlayWhenReady(-1, playWhenReady ? 2 : 1, playWhenReady);
                            }

                            focusManager.abandonFocus();
                        }
                    }
                    else
                    {
                        // A -3 change records state 3 without touching the player; a -2 change
                        // updates the player with code 0 before recording state 2.
                        if (arg != -2)
                        {
                            focusManager.setFocusState(3);
                        }
                        else
                        {
                            FocusListener listener = focusManager.listener;

                            if (listener != null)
                            {
                                PlayerCore player = listener.player;
                                boolean playWhenReady = player.getPlayWhenReady();
                                player.updatePlayWhenReady(0, playWhenReady ? 2 : 1, playWhenReady);
                            }

                            focusManager.setFocusState(2);
                        }
                    }

                }

                return;

            case 7:
                {
                    PlaybackSession session = (PlaybackSession) target;
                    AnalyticsDispatcher dispatcher = session.analytics;

                    int trackType = ((PlaybackRenderer) session.renderers[arg].renderer).trackType;
                    // Sends event 1033 stamped with the dispatcher's current event time; arg must
                    // be a valid renderer index or the array read above throws.
                    dispatcher.send(dispatcher.currentEventTime(), 1033, new AnalyticsEvent(18));
                }

                return;

            case 8:
                DramaPlayActivity dramaPlayActivity = (DramaPlayActivity) target;

                // The episode is recorded even when the user has moved to another one, so the
                // record does not depend on the check below.
                dramaPlayActivity.reportedEpisodes.add(arg);

                // Only when that episode is still the selected one does the screen get touch input
                // back and show the swipe-up prompt.
                if (dramaPlayActivity.lastSelectedPosition == arg)
                {
                    dramaPlayActivity.restoreTouchInput();

                    dramaPlayActivity.swipePromptText.setText(dramaPlayActivity.getString(R.string.swipe_prompt_swipe_up));

                    dramaPlayActivity.swipePromptIcon.setImageResource(R.drawable.ic_vector_swipe_unlock);
                }

                return;
            case 9:
            {
                final PageTracker tracker = ((PageTracker) target);

                // A callback for an earlier target position, or one arriving after release, is
                // dropped.
                if (arg == tracker.targetPosition && !tracker.released)
                {
                    tracker.onTargetReached();
                }
            }

                return;
            case 10:
            {
                final TaggedHolder taggedHolder = (TaggedHolder)target;
                final PlayerHolder playerHolder = (PlayerHolder)taggedHolder.secondary;
                final StateHolder stateHolder = playerHolder.player.stateHolder;
                final ValueUpdate update = new ValueUpdate(arg);
                // This branch must run on the looper of the state holder's handler, or the check
                // fails before any state changes.
                Checks.checkState(Looper.myLooper() == ((HandlerWrapper)stateHolder.handlerWrapper).handler.getLooper());
                // The pending count is raised before the update task is posted, and the value is
                // set to arg after posting.
                ++stateHolder.pendingUpdates;
                
                stateHolder.post(new NetworkTaskRunnable(7, stateHolder, update));
                
                final Integer currentValue = (Integer)stateHolder.value;
                stateHolder.setValue(arg);
            } 
            
            return;
            
            case 11:
            {
                SelectionDialogFragment receiver = (SelectionDialogFragment)target;
                
                // The result is sent only while the fragment is added, has a view and reports
                // ready; otherwise the index is silently dropped.
                if (receiver.isAdded() && receiver.getView() != null && receiver.isReady()) 
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("selected_index", arg);

                    // The index goes out under the "on_dismiss" key on the child fragment manager,
                    // so a listener must register there with that key to receive it.
                    receiver.getChildFragmentManager().setFragmentResult("on_dismiss", bundle);
                }
            }

                return;

            case 12:
            {
                PlayerSession session = (PlayerSession) target;
                EventDispatcher dispatcher = session.analytics;

                int trackType = ((RendererSlot) session.renderers[arg].renderer).trackType;
                // Same flow as type 7 but for player sessions, sending EventAction(3) under event
                // 1033.
                dispatcher.send(dispatcher.currentEventTime(), 1033, new EventAction(3));
            }
                return;
            case 13:
                ((IndexCallback) target).onIndex(arg);
                return;
            case 14:
            {
                DRFavoritesPresenter presenter = (DRFavoritesPresenter) target;
                final Object view = presenter.view;

                if (view != null)
                {
                    DRFavoritesActivity activity = (DRFavoritesActivity) view;

                    // A value of -1 marks a failed delete; any other value is the count shown in
                    // the success message.
                    if (arg != -1)
                    {
                        Toast.makeText(activity,
                                activity.getString(R.string.dr_delete_dramas_from_favorites, Integer.valueOf(arg)),
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(activity, R.string.dr_delete_failed, Toast.LENGTH_SHORT).show();
                    }

                    // After either toast the list is redrawn and the favorites are reloaded
                    // through the activity's own presenter.
                    activity.favoritesAdapter.notifyDataSetChanged();
                    ((DRFavoritesPresenter) activity.presenterDelegate.getPresenter()).loadFavorites();
                }
            }

                return;


            case 18:
            {
                VerticalThumbnailTopSlider tt = (VerticalThumbnailTopSlider)target;

                List list = (List) tt.adapter.data;
                // Null data counts as zero items, so on an empty slider nothing moves.
                final int count = (list == null) ? 0 : list.size();

                if (0 < count)
                {
                    tt.currentPosition = arg;
                    // Passing false jumps straight to page arg with no smooth scroll.
                    tt.viewPager.setCurrentItem(arg, false);
                    tt.updateThumbnails();

                    // Posted to the pager's queue, so the follow-up runs after this pass has set
                    // the new item.
                    tt.viewPager.post(new SwitchRunnable(tt, 26));

                    tt.viewPager.invalidate();
                    tt.updateIndicator();
                }
            }

                return;
            case 19:
                ((StatusReceiver)target).onStatus(arg);
                return;
            case 20:
                // Type 20 serves two targets: for the grid adapter, arg is a generation number;
                // otherwise target must be a SideSheetBehavior and arg is the state to set.
                if (target instanceof GridAutoplayAdapter) {
                    // The grid preview's start timer: no first frame came for this generation.
                    if (((GridAutoplayAdapter) target).generation == arg) {
                        ((GridAutoplayAdapter) target).stopPreview();
                    }
                    return;
                }
                ((SideSheetBehavior) target).setState(arg);
                return;

            case 21:
            {
                // Type 21 serves two targets: for the list fragment, arg is a category; otherwise
                // target must be an AdRetryTask.
                if (target instanceof TelteRelListFragment) {
                    ((TelteRelListFragment) target).selectCategory(arg);
                    return;
                }
                AdRetryTask task = (AdRetryTask)target;

                AdRetryController.log.debug("==> retryAd, retriedTimes: " + arg);

                // The retry count in arg is only logged; the task decides how to retry.
                task.retry();
            }

            return;

            default:
            {
                // Target must be a LicenseRefreshListener whose presenter is a
                // BaseLicenseUpgradePresenter; when that presenter has no view, nothing happens.
                final LicenseUpgradeView upgradeView = (LicenseUpgradeView) ((BaseLicenseUpgradePresenter) ((LicenseRefreshListener) target).presenter).view;

                if (upgradeView != null)
                {
                    upgradeView.hideLoadingSkuList();

                    final BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) upgradeView;

                    // Only arg 1 shows the billing-unavailable dialog; every other value shows the
                    // dialog that finishes on confirm, each under its own fragment tag.
                    if (arg == 1)
                    {
                        new BaseLicenseUpgradeActivity.GPBillingUnavailableDialogFragment().showSafely(baseLicenseUpgradeActivity, "GPBillingUnavailableDialogFragment");
                    }
                    else
                    {
                        new BaseLicenseUpgradeActivity.FinishOnConfirmDialogFragment().showSafely(baseLicenseUpgradeActivity, "GPPriceLaidFailedDialogFragment");
                    }
                }
            }
        }
    }
}
