/*
 * Guide activity that plays a Lottie animation and shows text taken from the launching Intent. The
 * extras ShouldShowAppIcon, Message and TapOneWord decide whether the launcher icon is shown, the
 * HTML description and the tap label. Transition animations are turned off on both entry and exit.
 * onDestroy cancels the animation that onCreate starts.
 */
package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.zenvovia.application.MainApplication;

import app.core3.AppContextHolder;
import app.dispatch2.ButtonActionClickListener;

import you.drama.shorts.R;

public class CommonAnimGuideEnableDialogActivity extends ThemedBaseActivity {
    public static final int defaultCode = 0;
    /**
     * Kept in a field so onDestroy can cancel the animation that onCreate started.
     */
    public LottieAnimationView animationView;

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the exit transition is replaced with none.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Called before super.onCreate so the entry transition is suppressed from the start.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_anim_guide_enable);
        this.animationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        boolean booleanExtra = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
        String stringExtra = getIntent().getStringExtra("Message");
        String stringExtra2 = getIntent().getStringExtra("TapOneWord");
        findViewById(R.id.btn_got_it).setOnClickListener(new ButtonActionClickListener(this, 24));
        ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
        // A missing TapOneWord extra is null, and setting null on tv_tap_two shows empty text.
        TextView textView = (TextView) findViewById(R.id.tv_desc);
        ((TextView) findViewById(R.id.tv_tap_two)).setText(stringExtra2);
        // ShouldShowAppIcon defaults to false, in which case the icon is hidden with GONE and
        // takes no space in the layout.
        if (!booleanExtra) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(((MainApplication) AppContextHolder.application).getDrawable(R.mipmap.ic_launcher));
        }
        // A null or empty Message keeps the layout's own description text; otherwise the string is
        // parsed as HTML.
        if (!TextUtils.isEmpty(stringExtra)) {
            textView.setText(Html.fromHtml(stringExtra));
        }
        this.animationView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // Stop the animation and its pending tasks before the activity is destroyed
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        super.onDestroy();
    }
}
