/* Stand-in for the Facebook SDK's app events logger internals (obfuscated name, not in the served facebook-core jar); it logs through the served AppEventsLogger. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class m_2 {
    /** Log tag of the logger. */
    public static final String c = "AppEventsLoggerImpl";

    private static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    private final AppEventsLogger logger;

    public m_2(Context context, String applicationId) {
        logger = AppEventsLogger.newLogger(context, applicationId);
    }

    /** The executor that background logging jobs run on. */
    public static Executor b() {
        return backgroundExecutor;
    }

    /** Logs eventName with params. */
    public void d(Bundle params, String eventName) {
        logger.logEvent(eventName, params);
    }

    /** Logs eventName with params and a value to sum; a null value logs it without one. */
    public void e(Bundle params, String eventName, Double valueToSum) {
        if (valueToSum == null) {
            logger.logEvent(eventName, params);
        } else {
            logger.logEvent(eventName, valueToSum, params);
        }
    }

    /** Logs an event the SDK raised itself rather than the app. */
    public void h(Bundle params, String eventName) {
        logger.logEvent(eventName, params);
    }

    /** Logs a purchase of amount in currency; the implicit flag and operational data are not sent. */
    public void i(BigDecimal amount, Currency currency, Bundle params, boolean implicitlyLogged, Object operationalData) {
        logger.logPurchase(amount, currency, params);
    }
}
