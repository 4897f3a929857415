/*
 * Receives an incoming intent, tries to pull an address out of shared plain text, logs what it
 * finds and then finishes without showing anything. A VIEW intent with data and any other action
 * fall straight through to finish. A missing intent, action or extras bundle ends the activity
 * early.
 */
package com.zenvovia.activities;


import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvelix.common.ui.activity.BaseActivity;
import utils.UrlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core3.AppLogger;

public class DetectByShareActivity extends BaseActivity {
    public static final AppLogger logger = AppLogger.forClass(DetectByShareActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            logger.warn("intent is null", null);
            finish();
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            logger.warn("action is null", null);
            finish();
            return;
        }

        logger.debug("Action:" + action);

        if (action.equals(Intent.ACTION_VIEW) && intent.getData() != null) {
            // View intents that carry data are not handled
        } else if (action.equals(Intent.ACTION_SEND)) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                logger.warn("extra is null", null);
                finish();
                return;
            }

            String type = intent.getType();
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            // Requires a text/ MIME type and non-empty EXTRA_TEXT; anything else is logged as
            // invalid share text.
            if (type != null && type.startsWith("text/") && !TextUtils.isEmpty(text)) {
                logger.debug("Text: " + text);
                String url = null;

                if (TextUtils.isEmpty(text)) {
                    logger.debug("Text is null");
                } else {
                    // Value unused; the read only loads UrlUtils
                    AppLogger urlUtilsLogger = UrlUtils.logger;
                    // Text starting with a slash is not searched, so url stays null and the code
                    // logs that no url was found.
                    if (!text.startsWith("/")) {
                        // MULTILINE confines each match to one line, so find takes the first line
                        // holding an address, and the greedy leading .* picks the last address on
                        // that line. The final character class excludes punctuation such as a
                        // period or comma, so a sentence-ending period is not captured.
                        Pattern p = Pattern.compile("^.*((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]).*$", Pattern.MULTILINE);
                        Matcher m = p.matcher(text);
                        if (m.find()) {
                            url = m.group(1);
                        }
                    }

                    if (TextUtils.isEmpty(url)) {
                        logger.debug("Can not get url");
                    } else {
                        net.pubnative.lite.sdk.a_2.q("Get url: ", url, logger);
                    }
                }
            } else {
                logger.error("Invalid share text: " + text, null);
            }
        }

        finish();
    }
}
