package app.theme;

import app.coroutines.dispatch.StringBuilderHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import ads.helpers.ValueHelpers;

import app.core3.AppLogger;

import java.util.Iterator;

import you.drama.shorts.R;

public abstract class MarketLauncher {

    public static final AppLogger LOG = new AppLogger("MarketHost");

    public static String buildMarketUrl(int mode, String packageName, String utmSource, String utmMedium) {
        StringBuilder builder = new StringBuilder();
        StringBuilderHelper.append(builder, mode == 2 ? "https://play.google.com/store/apps/details?id=" : "market://details?id=", packageName, "&referrer=utm_source%3D", utmSource);
        return ValueHelpers.appendThree(builder, "%26utm_medium%3D", utmMedium, "%26utm_campaign%3Dnull");
    }

    public static void openMarketOrFallback(Context context, String packageName, String utmSource, String utmMedium) {
        if (!tryOpenMarketUrl(context, buildMarketUrl(1, packageName, utmSource, utmMedium))) {
            if (!tryOpenMarketUrl(context, buildMarketUrl(2, packageName, utmSource, utmMedium))) {
                Toast.makeText(context, context.getString(R.string.th_dialog_content_open_android_market_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean tryOpenMarketUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id=")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The first resolved activity from the Play Store package is pinned; if none
                // resolves, the intent stays implicit.
                Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
                while (true) {
                    if (it.hasNext()) {
                        ResolveInfo resolveInfo = it.next();
                        if ("com.android.vending".equalsIgnoreCase(resolveInfo.activityInfo.applicationInfo.packageName)) {
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                            break;
                        }
                    } else {
                        break;
                    }
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException unused) {
                    // The retry drops the pinned component and lets the system choose any handler.
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (!(context instanceof Activity)) {
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent2);
                        return true;
                    } catch (ActivityNotFoundException unused2) {
                        return false;
                    }
                }
            }
        }
        // Reached for a null or empty URL and for one without either market prefix.
        net.pubnative.lite.sdk.a_2.q("Not market url. Url: ", url, LOG);
        return false;
    }

}
