/*
 * Language picker: one checkable row per entry of languageCodes, labeled by LanguageNames, with
 * the row for the saved "language" preference checked, or row 0 when none is saved or it matches
 * no entry. Rows are built after a SecurityChecker gate and title bar styling. When debug_enabled
 * is set, each label except row 0 also shows its code in braces.
 */
package com.zenvovia.activities;

import actions.LanguageItemClickListener;
import actions.TitleBarActionListener;

import ads.helpers.StringUtils;

import resources.ResourceColors;

import prefs.AppPreferences;
import prefs.PrefsStore;
import app.deeplink.Typefaces;

import app.torvetor.CheckItemView;
import app.torvetor.CheckableItemFactory;
import app.torvetor.ListItemView;

import locale.LanguageNames;

import app.core3.AppLogger;

import app.callbacks2.BasePresenter;


import android.graphics.Typeface;
import android.os.Bundle;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.drama.ui.TitleBarController;

import java.util.ArrayList;

import app.util.LocaleUtils;

import np.SecurityChecker;

/**
 * This activity displays a list of language options that the user can choose from.
 */
public class ChooseLanguageActivity extends ThemedBaseActivity<BasePresenter> {

    public static final AppLogger logger = AppLogger.forClass(ChooseLanguageActivity.class);

    /**
     * The language codes offered in the list.
     * The order defines the order they're listed in.
     */
    public final String[] languageCodes = {
            null, // Selected when no language is saved
            "en",
            "ar",
            "be",
            "bg",
            "cs",
            "da",
            "de",
            "el",
            "es",
            "fr",
            "fi",
            "he",
            "hi",
            "hu",
            "in",
            "it",
            "ja",
            "ko",
            "ms",
            "my",
            "nl",
            "no",
            "pl",
            "pt",
            "ro",
            "ru",
            "sk",
            "sl",
            "sr",
            "sv",
            "th",
            "tr",
            "uk",
            "ur",
            "vi",
            "zh",
            "zh_HK",
            "zh_TW",
    };

    /**
     * One listener shared by every row; each row's id is its index in languageCodes.
     */
    public final LanguageItemClickListener languageClickListener =
            new LanguageItemClickListener(this, 0);

    /** Makes the chosen language (null: the system's) the locale of the screens created from now on. */
    public final void applyLanguage(String langCode) {
        LocaleUtils.appLocale = LanguageNames.toLocale(langCode);
        LocaleUtils.applyLocale(getApplication());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // The same color is used for the status bar and the title bar background.
        final int statusBarColorId = 2131100656;
        getWindow().setStatusBarColor(ResourceColors.getColor(this, statusBarColorId));
        setContentView(2131558440);

        // Setup TitleBar
        TitleBar titleBar = findViewById(2131363693);
        TitleBarController configure = titleBar.getConfigure();
        configure.setMenuText(getString(2131951837));
        Typeface titleTypeface = Typefaces.MEDIUM_TYPEFACE;
        configure.setMenuTypeface(titleTypeface);
        titleBar.titleBackgroundColor = ResourceColors.getColor(this, statusBarColorId);
        configure.setNavigationClickListener(new TitleBarActionListener(this, 0));
        titleBar.buttonTintColor = ResourceColors.getColor(this, 2131100718);
        titleBar.titleTextColor = ResourceColors.getColor(
                titleBar.getContext(), 2131100718);
        titleBar.elevation = 0.0f;
        // Overwrites the background set above, this time using the title bar's context.
        titleBar.titleBackgroundColor = ResourceColors.getColor(
                        titleBar.getContext(), statusBarColorId);
        configure.resetTitleBar();

        // Create thinkItemList
        ArrayList<ListItemView> thinkItemList = new ArrayList<>();
        // Stays 0, the null row, unless the saved code matches a later entry.
        int selectedIndex = 0;
        String prefLanguageCode;
        String label;
        PrefsStore appPreferences = AppPreferences.INSTANCE;
        for (int i = 0; i < languageCodes.length; i++) {
            prefLanguageCode = languageCodes[i];
            label = LanguageNames.getName(prefLanguageCode);
            // Adds the code in braces, e.g. "de" gets " {de}" after its name; the null row never
            // gets a suffix. The preference is read again for each row.
            if (appPreferences.getBoolean(this, "debug_enabled", false) &&
                    prefLanguageCode != null) {
                label = StringUtils.concat(StringUtils.concat(label, " {"),
                        prefLanguageCode, "}");
            }
            // The row id is the index i, so it maps straight back into languageCodes.
            CheckItemView item = new CheckItemView(
                        this,
                        i,
                        label);
            item.setThinkItemClickListener(languageClickListener);
            thinkItemList.add(item);
        }

        // Setup TorveTor
        TorveTor torveTor = findViewById(2131363703);
        // prefLanguageCode is reused here to hold the saved code.
        prefLanguageCode = appPreferences.getString(this, "language", null);
        if (prefLanguageCode != null) {
            // A selectedPosition will be 0 if cannot find this language.
            for (int j = 1; j < languageCodes.length; j++) {
                // Exact match only: a saved "de" selects index 7 and "zh_TW" selects 38, while
                // "zh-TW" matches nothing and leaves 0.
                if (!languageCodes[j].equals(prefLanguageCode)) {
                    continue;
                }
                selectedIndex = j;
                break;
            }
        }
        CheckableItemFactory languageAdapter =
                new CheckableItemFactory(thinkItemList);
        // Set before setAdapter so the list first appears with that row checked.
        languageAdapter.checkedIndex = selectedIndex;
        torveTor.setAdapter(languageAdapter);
    }
}
