/*
 * About screen: once SecurityChecker.isSecure passes, it styles the title bar, shows an underlined
 * privacy text whose clicks go to a LinkClickListener, and shows a version label with a long-click
 * handler.
 */
package com.zenvovia.activities;

import actions.AboutLongClickListener;
import actions.TitleBarActionListener;

import app.drama.ui.TitleBarController;

import handlers.LinkClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.ui.view.TitleBar;

import np.SecurityChecker;

public class AboutActivity extends AppCompatActivity {

    public static final int initialValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        // System.exit ends the process when the check fails; finish and return keep the rest of
        // onCreate, including super.onCreate, from running should the call come back.
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(bundle);
        setContentView(2131558434);
        TitleBar titleBar = (TitleBar) findViewById(2131363693);
        TitleBarController configure = titleBar.getConfigure();
        titleBar.elevation = 0.0F;
        // The navigation listener gets this activity and 0.
        configure.setNavigationClickListener(new TitleBarActionListener(this, 0));
        configure.setMenuText(getString(2131951659));
        titleBar.titleTextColor = getColor(2131100718);
        titleBar.titleBackgroundColor = Color.parseColor("#161619");
        configure.resetTitleBar();
        TextView tvPrivacy = (TextView) findViewById(2131363912);
        SpannableString spannableString = new SpannableString(getString(2131952987));
        // The underline covers the whole text, from index 0 to its length, with no span flags.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvPrivacy.setText(spannableString);
        tvPrivacy.setOnClickListener(new LinkClickListener(this, 1));
        TextView tvVersion = (TextView) findViewById(2131363995);
        // The version number is fixed text, appended after the localized label with one space.
        tvVersion.setText(getString(2131953476) + " 1.0.13");
        tvVersion.setOnLongClickListener(new AboutLongClickListener(this, 0));
    }
}
