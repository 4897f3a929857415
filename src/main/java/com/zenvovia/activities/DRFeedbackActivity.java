/*
 * A feedback screen built on BaseFeedbackActivity that holds its views as public fields and uses a
 * TextWatcher to call updateSubmitState after every edit to a watched field. Most lifecycle, view
 * and data methods are native. The static helpers take plain Object arguments, cast them to
 * concrete types, and make a single library call only when a level check passes. If the check
 * fails, they return null, 0 or false, or do nothing. A static initializer calls EntryPoint.stub,
 * fills a short table and then builds the shared LOGGER from values read out of that table.
 */
package com.zenvovia.activities;

import app.core3.AppLogger;

import helper.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import market.MarketConfig;
import market.PlayAppMarker;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.ads.mediation.chartboost.h_2;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity;
import com.welvelix.feedback.ui.presenter.BaseFeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeView;

import compat.ResourceColors;

import config.FeedbackConfig;

import dialog.DialogController;

import mvp.RequiresPresenter;

import params.ActivityParams;

import java.util.ArrayList;
import java.util.List;

import np.SecurityChecker;
import np.dcc.protect.EntryPoint;

import roll.maker.RollGate;
import roll.maker.RollTable;

import store.FeedbackStore;

import support.SupportHelper;
import support.SupportPresenter;

@RequiresPresenter(BaseFeedbackPresenter.class)
public class DRFeedbackActivity extends BaseFeedbackActivity {

    /**
     * Assigned only in the static initializer, after valueTable is set, because the logger's name
     * is read from that table through getDataTable.
     */
    public static final AppLogger LOGGER;

    /**
     * Built in the constructor with this activity, so it exists before onCreate or any other
     * lifecycle callback runs.
     */
    public final ActivityHelper helper;

    // Views
    public ScrollView   scrollView;
    public LinearLayout feedbackTypeContainer;
    public FeedbackTypeView feedbackTypeView;
    public EditText     feedbackEditText;
    public TextView     counterText;
    public EditText     contactEditText;
    public CheckBox     agreeCheckBox;
    public View         emptyView;
    public Button       submitButton;

    /**
     * One shared watcher instance; which fields it watches depends on what setTextWatcher is
     * given.
     */
    public final TextWatcher textWatcher;

    public DRFeedbackActivity() {
        super();
        this.helper = new ActivityHelper(this);
        this.textWatcher = new TextWatcher() {

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Only the after-change hook acts: each edit rechecks whether submitting is
                // allowed, so the button state follows the current text.
                updateSubmitState();
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    public static native void setupFeedbackTypes(Object obj);

    @Override
    public final native void initViews();

    public static native void setupViewState(Object obj, Object obj2);

    @Override
    public final native int getContentViewId();

    public static native SupportPresenter createPresenter(Object obj);

    @Override
    public final native void initData();

    public static native void applyColor(Object obj, int color);

    @Override
    public final native void setupTitleBar();

    @Override
    public final native void onFeedbackTypesLoaded(int index, ArrayList arrayList);

    @Override
    public final native void showErrorMessage(String str);

    public static native void refreshOptions(Object obj);

    public static native h_2 getAdapter(Object obj);

    /**
     * Stores the pair only when the RollGate level is strictly above zero; at zero or below the
     * call is silently skipped. Wrong argument types fail with ClassCastException.
     */
    public static void postFeedback(Object o, Object first, Object second) {
        if (RollGate.level() > 0) {
            ((FeedbackStore) o).putPair(((String) first), ((String) second));
        }
    }

    @Override
    public final native void onFeedbackTypeInfosReady(ArrayList arrayList);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public final native void onAgreeStateChanged(boolean checked);

    public static TitleBar.Configure fetchTitleBarConfigure(Object o) {
        // Yields null whenever the status is zero or below, so callers must handle a missing
        // Configure.
        return ActivityStatus.status() > 0 ? ((TitleBar) o).getConfigure() : null;
    }

    public static List fetchFeedbackTypeInfos(Object o) {
        // Uses >= 0, so a level of exactly zero still returns the list; only a negative level
        // gives null.
        return RollGate.level() >= 0 ? ((FeedbackTypeView) o).getFeedbackTypeInfos() : null;
    }

    public static MarketConfig obtainConfig() {
        return FeatureFlags.level() >= 0 ? MarketConfig.getInstance() : null;
    }

    public static int checkPlayServicesAvailable(Object obj, Object context) {
        // When the gate fails this returns 0, which is the same value as ConnectionResult.SUCCESS,
        // so a skipped check reads the same as an available service.
        return androidx.fragment.app._____________.___________________________________() > 0 ? ((GoogleApiAvailability) obj).isGooglePlayServicesAvailable((Context) context) : 0;
    }

    public static void setRoundedStrokeColor(Object o, int color) {
        // The stroke color is left unchanged unless the status is strictly positive.
        if (ActivityStatus.status() > 0) {
            ((RCRelativeLayout) o).setStrokeColor(color);
        }
    }

    public static void bindOptionSelectedListener(Object o, Object listener) {
        // The listener is bound only when the FeatureFlags level is above zero; otherwise the view
        // keeps whatever listener it had.
        if (FeatureFlags.level() > 0) {
            ((FeedbackTypeView) o).setOptionSelectedListener(((FeedbackTypeView.OnOptionSelectedListener) listener));
        }
    }

    public static native void setupSubmit(Object obj);

    @Override
    public final native void onStart();

    @Override
    public final native void onStop();

    @Override
    public final native int getTitleBarResId();

    @Override
    public final native void onCreate(Bundle bundle);

    public static void attachToActivity(Object obj, Object activity) {
        // Unlike postFeedback, this gate also passes at level zero.
        if (RollGate.level() >= 0) {
            ((DialogController) obj).attach(((FragmentActivity) activity));
        }
    }

    public static Fragment findFragmentByTag(Object manager, Object tag) {
        // A null result can mean either that the gate failed or that no fragment has the tag.
        return RollGate.level() > 0 ? ((FragmentManager) manager).findFragmentByTag(((String) tag)) : null;
    }

    public static short[] getDataTable() {
        // Returns the shared static array itself, so any write through the result changes the data
        // that LOGGER construction reads.
        return FeatureFlags.level() >= 0 ? valueTable : null;
    }

    public static DialogController getDialogFragment(Object o) {
        // Reads the builder's controller field directly; null can come from the gate or from an
        // unset field.
        return ActivityStatus.status() > 0 ? ((BaseDialog.Builder) o).controller : null;
    }

    public final native void bindViews();

    public static native int getLimit(Object obj);

    public static native void onPostError(Object obj, Object obj2, Object obj3);

    public static native void setTextWatcher(Object obj, Object obj2);

    public final native void updateSubmitState();

    public static native PlayAppMarker getAppMarker();

    public static native void setupListeners(Object obj, Object obj2, Object obj3, Object obj4);

    public static native ActivityParams getActivityParams(Object obj);

    public static native GoogleApiAvailability getApiAvailability();

    public static int getThemeColor(Object o, int colorRes) {
        // Falls back to 0 when the gate fails; as a color int that is fully transparent black.
        return FeatureFlags.level() >= 0 ? ResourceColors.getColor((Context) o, colorRes) : 0;
    }

    public static void invokeTitleBarAction(Object o) {
        // The apply call is made for any non-negative status.
        if (ActivityStatus.status() >= 0) {
            ((TitleBar.Configure) o).apply();
        }
    }

    public static int getFeedbackConstant() {
        // Returns 0 instead of the configured value when the check is not strictly positive.
        return androidx.fragment.app._____________.___________________________________() > 0 ? FeedbackConfig.value : 0;
    }

    /**
     * Returns AppLogger.level only when the flag level is above zero, otherwise 0.
     */
    public static int getDefaultOptionId() {
        return FeatureFlags.level() > 0 ? AppLogger.level : 0;
    }

    /**
     * This writes the shared AppLogger level, not a per-screen value, so it affects every user of
     * AppLogger.
     */
    public static void setDefaultOptionId(int val) {
        // A status of exactly zero still passes this check.
        if (ActivityStatus.status() >= 0) {
            AppLogger.setLevel(val);
        }
    }

    public static SupportHelper obtainHelper(Object o) {
        // Passes the object as a Context to SupportHelper.getInstance; a non-Context argument
        // throws ClassCastException.
        return FeatureFlags.level() >= 0 ? SupportHelper.getInstance((Context) o) : null;
    }

    public static Pair fetchFeedbackPair(Object o) {
        // Strictly positive level needed; otherwise null, even if the store holds a pair.
        return FeatureFlags.level() > 0 ? ((FeedbackStore) o).getPair() : null;
    }

    public static TitleBar getOuterTitleBar(Object o) {
        // Returns the TitleBar that encloses this Configure instance, gated on a non-negative
        // value from the helper class.
        return androidx.fragment.app._____________.___________________________________() >= 0 ? ((TitleBar.Configure) o).this$0 : null;
    }

    public static boolean isFeatureAvailable(Object o) {
        // Reports false when the RollGate level is negative, without calling SecurityChecker.
        return RollGate.level() >= 0 ? SecurityChecker.isSecure((Context) o) : false;
    }

    public static void showFeedbackMessage(Object activity, Object message) {
        // The message is shown only for a strictly positive level.
        if (RollGate.level() > 0) {
            ((BaseFeedbackActivity) activity).showMessage(((String) message));
        }
    }

    public static void dismissDialog(Object o) {
        // Dismisses for any non-negative status; otherwise the dialog stays open.
        if (ActivityStatus.status() >= 0) {
            ((DialogFragment) o).dismiss();
        }
    }

    /**
     * Declared here but filled in the static block below; LOGGER depends on it, so it must be
     * assigned first.
     */
    private static final short[] valueTable;

    static {
        // Runs before the table is filled or LOGGER is created, so it comes first in class
        // initialization.
        EntryPoint.stub(22);
        valueTable = new short[]{993, 1015, 995, 960, 960, 961, 967, 964, 966, 974, 996, 966, 977, 972, 979, 972, 977, 988, 1511, 1515, 1514, 1520, 1505, 1514, 1520, 2427, 2423, 2421, 2358, 2431, 2423, 2423, 2431, 2420, 2429, 1569, 1584, 1571, 1584, 1596, 1588, 1573, 1588, 1571, 2380, 2383, 2383, 2382, 2376, 2379, 2377, 2369, 2421, 2394, 2392, 2373, 2381, 2392, 2383, 2393, 2393, 2421, 2382, 2371, 2379, 2374, 2373, 2381, 2546, 2545, 2545, 2544, 2550, 2549, 2551, 2559, 2507, 2532, 2534, 2555, 2547, 2534, 2545, 2535, 2535, 2507, 2544, 2557, 2549, 2552, 2555, 2547, 2463, 2443, 2442, 2454, 2495, 2461, 2461, 2449, 2443, 2448, 2442, 1000, 996, 997, 1023, 1006, 997, 1023, 1449, 1451, 1468, 1441, 1470, 1441, 1468, 1457, 1510, 1471, 1441, 1446, 1452, 1447, 1471, 1126, 1124, 1139, 1134, 1137, 1134, 1139, 1150, 1065, 1121, 1134, 1129, 1123, 1105, 1134, 1122, 1136, 1093, 1150, 1102, 1123, 1071, 1126, 1129, 1123, 1141, 1128, 1134, 1123, 1065, 1109, 1065, 1134, 1123, 1065, 1124, 1128, 1129, 1139, 1122, 1129, 1139, 1070, 2525, 2527, 2510, 2553, 2517, 2516, 2510, 2527, 2516, 2510, 2536, 2517, 2517, 2510, 2450, 2523, 2521, 2510, 2515, 2508, 2515, 2510, 2499, 2451, 2452, 2504, 2517, 2517, 2510, 2540, 2515, 2527, 2509, 1880, 1897, 1914, 1897, 1893, 1901, 1916, 1901, 1914, 1842, 1897, 1899, 1916, 1889, 1918, 1889, 1916, 1905, 1832, 1919, 1889, 1894, 1900, 1895, 1919, 1832, 1883, 1895, 1902, 1916, 1857, 1894, 1912, 1917, 1916, 1861, 1901, 1916, 1888, 1895, 1900, 1832, 1889, 1915, 1832, 1883, 1863, 1870, 1884, 1879, 1857, 1862, 1880, 1885, 1884, 1879, 1865, 1868, 1858, 1885, 1883, 1884, 1879, 1862, 1863, 1884, 1856, 1857, 1862, 1871, 1830, 1832, 1857, 1894, 1832, 1916, 1888, 1889, 1915, 1832, 1899, 1897, 1915, 1901, 1832, 1919, 1889, 1894, 1900, 1895, 1919, 1832, 1919, 1889, 1892, 1892, 1832, 1894, 1895, 1916, 1832, 1898, 1901, 1832, 1914, 1901, 1915, 1889, 1906, 1901, 1900};
        // Reads the logger name from the table by passing 0, 18 and 933 to RollTable.decodeString.
        // Because getDataTable is gated, this relies on the FeatureFlags level being non-negative
        // during class initialization.
        LOGGER = new AppLogger(RollTable.decodeString(getDataTable(), 0, 18, 933));
    }
}
