/*
 * Routes a view click to one of many handlers, chosen by the integer action code fixed at
 * construction. The target object must be of the type that the chosen branch casts to, or the cast
 * throws ClassCastException. Most branches forward the click to a method of the target or finish
 * the target activity. A few read and write SharedPreferences, update list items, or show and
 * dismiss popups and dialogs. Codes without a case of their own, including 25 and 27, fall to the
 * default branch, which treats the target as a BasicDialog and dismisses it.
 */
package app.ui.clicks;

import app.animation.listeners.CarouselHelper;
import app.animation.listeners.SettingsListAdapter;
import app.core2.ActionAdapter;
import app.core3.AppLogger;
import app.drama.adapter.SectionAdapter;
import app.drama.feed.PlaySpeedDialogFragment;
import app.drama.shorts.SpeedViewHolder;
import app.drama2.TelteRelConfig;
import app.torvetor.ListItemView;
import app.torvetor.ToggleItemView;
import app.util.DeviceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.velvotra.director.activity.AdsDebugActivity;
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.activity.WebViewActivity;
import com.welvelix.framework.ui.activity.BaseDeveloperActivity;
import com.zenvovia.activities.ChooseLanguageActivity;
import com.zenvovia.activities.MiscInfoActivity;
import com.zenvovia.activities.PrivacyPolicyActivity;

import controls.Cancellable;
import controls.SettingsViewHolder;
import controls.TrackAdapter;

import dialogs.BasicDialog;

import java.util.ArrayList;
import java.util.Iterator;

import net.pubnative.lite.sdk.models.NativeAd;


import app.drama.model.SpeedItem;


import ui.exit.ExitAppDialog;

import you.drama.shorts.R;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it must agree with the runtime type of target.
     */
    public final int action;
    public final Object target;

    /**
     * The object comes first and the code second; swapping call sites changes nothing at compile
     * time but sends clicks to the wrong branch.
     */
    public ClickDispatcher(Object object, int action) {
        this.action = action;
        this.target = object;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Shared across branches: case 12 stores the found list item here, and case 17 stores the
        // preferences editor here as a non-null marker.
        Object obj = null;
        SharedPreferences.Editor editor;
        SharedPreferences.Editor editor2;
        SharedPreferences.Editor editor3;
        switch (this.action) {
            // Codes 0 to 8 pass both the component and the clicked view to that component class's
            // static handler.
            case 0:
                ComponentHorizontalScrollView.a((ComponentHorizontalScrollView) this.target, view);
                return;
            case 1:
                ComponentImageView.a((ComponentImageView) this.target, view);
                return;
            case 2:
                ComponentInduceClickView.a((ComponentInduceClickView) this.target, view);
                return;
            case 3:
                ComponentLinearLayout.a((ComponentLinearLayout) this.target, view);
                return;
            case 4:
                ComponentListView.a((ComponentListView) this.target, view);
                return;
            case 5:
                ComponentRelativeLayout.a((ComponentRelativeLayout) this.target, view);
                return;
            case 6:
                ComponentScrollView.a((ComponentScrollView) this.target, view);
                return;
            case 7:
                ComponentTextView.a((ComponentTextView) this.target, view);
                return;
            case 8:
                ComponentWebView.a((ComponentWebView) this.target, view);
                return;
            // The ad object receives the click view itself.
            case 9:
                ((NativeAd) this.target).onNativeClick(view);
                return;
            case 10:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) this.target;
                AppLogger appLogger = RuntimePermissionRequestActivity.LOGGER;
                runtimePermissionRequestActivity.finish();
                return;
            case 11:
                BaseDeveloperActivity baseDeveloperActivity = (BaseDeveloperActivity) this.target;
                int i = BaseDeveloperActivity.DEFAULT_VALUE;
                baseDeveloperActivity.finish();
                return;
            // Empty text shakes the field and leaves the dialog open. Other input is trimmed and
            // upper-cased, so " us " becomes "US" before it is stored in memory and in
            // preferences.
            case 12:
                BaseDeveloperActivity.FakeRegionDialog fakeRegionDialog = (BaseDeveloperActivity.FakeRegionDialog) this.target;
                Context activity = fakeRegionDialog.getActivity();
                Editable text = fakeRegionDialog.editText.getText();
                text.getClass();
                String regionText = text.toString();
                if (TextUtils.isEmpty(regionText)) {
                    fakeRegionDialog.editText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                    return;
                }
                String upperCase = regionText.trim().toUpperCase();
                DeviceUtils.mockRegion = upperCase;
                SharedPreferences preference = activity.getSharedPreferences("framework_config", 0);
                if (preference == null) {
                    editor = null;
                } else {
                    editor = preference.edit();
                }
                if (editor != null) {
                    // The value is saved under "FakeRegion" in "framework_config", next to the
                    // in-memory DeviceUtils.mockRegion set above.
                    editor.putString("FakeRegion", upperCase);
                    editor.apply();
                }
                // A second editor is opened and committed with no edits of its own; commit runs
                // synchronously on the clicking thread.
                SharedPreferences preference2 = activity.getSharedPreferences("framework_config", 0);
                if (preference2 == null) {
                    editor2 = null;
                } else {
                    editor2 = preference2.edit();
                }
                if (editor2 != null) {
                    editor2.commit();
                }
                // Only a BaseDeveloperActivity host has its list refreshed. The list must hold an
                // item with id 19 that is a ToggleItemView; otherwise obj stays null and
                // setToggleButtonStatus throws NullPointerException.
                if (activity instanceof BaseDeveloperActivity) {
                    Iterator it = ((BaseDeveloperActivity) activity).diagnosticAdapter.items.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((ListItemView) next).getId() == 19) {
                            obj = next;
                            break;
                        }
                    }
                    ToggleItemView toggleItemView = (ToggleItemView) obj;
                    toggleItemView.setToggleButtonStatus(true);
                    toggleItemView.setComment(upperCase.toUpperCase());
                }
                // The dialog closes and the toast appears whether or not the host list was
                // updated.
                fakeRegionDialog.dismiss();
                Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                ChooseLanguageActivity chooseLanguageActivity = (ChooseLanguageActivity) this.target;
                chooseLanguageActivity.finish();
                return;
            case 14:
                MiscInfoActivity miscInfoActivity = (MiscInfoActivity) this.target;
                AppLogger appLogger2 = MiscInfoActivity.LOG;
                miscInfoActivity.finish();
                return;
            case 15:
                // Same target type and action as case 13; both just finish the language screen.
                ChooseLanguageActivity dramaChooseLanguageActivity = (ChooseLanguageActivity) this.target;
                dramaChooseLanguageActivity.finish();
                return;
            case 16:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.target;
                privacyPolicyActivity.finish();
                return;
            // The speed comes from the item at this holder's binding position. Nothing happens
            // when no ActionAdapter is attached, or when the chosen speed equals the stored one,
            // so the dialog then stays open.
            case 17:
                SpeedViewHolder speedViewHolder = (SpeedViewHolder) this.target;
                SectionAdapter sectionAdapter = speedViewHolder.presenter;
                ActionAdapter actionAdapter = (ActionAdapter) sectionAdapter.titles;
                if (actionAdapter != null) {
                    float f = ((SpeedItem) ((ArrayList) sectionAdapter.items).get(speedViewHolder.getBindingAdapterPosition())).speed;
                    PlaySpeedDialogFragment playSpeedDialogFragment = (PlaySpeedDialogFragment) actionAdapter.target;
                    // Float.compare treats 1.0f and 1.0f as equal, so picking the current speed
                    // again writes nothing.
                    if (Float.compare(f, TelteRelConfig.getPlaySpeed(playSpeedDialogFragment.requireContext())) != 0) {
                        SharedPreferences preference3 = playSpeedDialogFragment.requireContext().getSharedPreferences("th_drama_shorts_config", 0);
                        if (preference3 == null) {
                            editor3 = null;
                        } else {
                            editor3 = preference3.edit();
                            // obj doubles as a flag so that putFloat and apply run only when an
                            // editor was obtained.
                            obj = editor3;
                        }
                        if (obj != null) {
                            editor3.putFloat("play_speed", f);
                            editor3.apply();
                        }
                        // The dialog is looked up by its "play_speed" tag in the parent manager
                        // and dismissed if it is showing.
                        PlaySpeedDialogFragment playSpeedDialogFragment2 = (PlaySpeedDialogFragment) playSpeedDialogFragment.getParentFragmentManager().findFragmentByTag("play_speed");
                        if (playSpeedDialogFragment2 != null) {
                            playSpeedDialogFragment2.dismiss();
                        }
                        // An empty Bundle is posted as the "set_play_speed" result; listeners
                        // learn only that the speed changed and read the value from preferences.
                        playSpeedDialogFragment.getParentFragmentManager().setFragmentResult("set_play_speed", new Bundle());
                        return;
                    }
                    return;
                }
                return;
            case 18:
                DialogFragmentActivity dialogFragmentActivity = (DialogFragmentActivity) this.target;
                dialogFragmentActivity.finish();
                return;
            case 19:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                AppLogger appLogger3 = WebViewActivity.LOG;
                webViewActivity.finish();
                return;
            case 20:
                FlexibleUpdateByGpDialogActivity flexibleUpdateByGpDialogActivity = (FlexibleUpdateByGpDialogActivity) this.target;
                int i6 = FlexibleUpdateByGpDialogActivity.defaultCode;
                flexibleUpdateByGpDialogActivity.finish();
                return;
            case 21:
                UpdateDialogActivity updateDialogActivity = (UpdateDialogActivity) this.target;
                int i7 = UpdateDialogActivity.defaultCode;
                updateDialogActivity.finish();
                return;
            case 22:
                ((ExitAppDialog) this.target).onExit();
                return;
            case 23:
                AdsDebugActivity adsDebugActivity = (AdsDebugActivity) this.target;
                AppLogger appLogger4 = AdsDebugActivity.LOG2;
                adsDebugActivity.finish();
                return;
            case 24:
                // Handling is delegated entirely to the static Cancellable.handleClick.
                Cancellable.handleClick((Cancellable) this.target);
                return;
            // Row 0 opens the settings list popup and row 1 the track popup, both anchored at
            // anchorView. Any other position, including NO_POSITION, closes the settings window.
            case 26:
                SettingsViewHolder viewHolder = (SettingsViewHolder) this.target;
                Cancellable cancellable2 = viewHolder.owner;
                int adapterPosition = viewHolder.getAdapterPosition();
                View view2 = cancellable2.anchorView;
                if (adapterPosition == 0) {
                    SettingsListAdapter settingsListAdapter = (SettingsListAdapter) cancellable2.settingsListAdapter;
                    // getClass here only forces a NullPointerException if anchorView is null,
                    // before showPopup is reached.
                    view2.getClass();
                    cancellable2.showPopup(settingsListAdapter, view2);
                    return;
                } else if (adapterPosition == 1) {
                    TrackAdapter trackAdapter = cancellable2.trackAdapter;
                    view2.getClass();
                    cancellable2.showPopup(trackAdapter, view2);
                    return;
                } else {
                    cancellable2.settingsWindow.dismiss();
                    return;
                }
            // The hide timer is reset on every click, so a click on a view with another id still
            // postpones hiding.
            case 28:
                CarouselHelper carouselHelper = (CarouselHelper) this.target;
                carouselHelper.resetHideTimer();
                // Only the overflow show and hide buttons start an animator; each id starts its
                // matching one.
                if (view.getId() == R.id.exo_overflow_show) {
                    carouselHelper.showOverflowAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    carouselHelper.hideOverflowAnimator.start();
                    return;
                } else {
                    return;
                }
            // Covers codes 25, 27 and any code above 28, all of which require a BasicDialog
            // target.
            default:
                ((BasicDialog) this.target).dismiss();
                return;
        }
    }
}
