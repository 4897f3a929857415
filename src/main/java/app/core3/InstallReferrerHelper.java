/*
 * Reads install-referrer data for the given id from the first of three referrer content providers
 * that resolves on the device and turns its first row into event parameters. buildReferrerPayload
 * splits the referrer text into numbered chunks of at most 90 characters and adds the timestamp
 * and one integer column. notifyInstallReferrerError logs the error code once for each entry in
 * the shared listeners set. A missing provider, an empty cursor or any exception ends in null.
 */
package app.core3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ads.helpers.StringUtils;

import app.params.EventParams;

import app.remoteconfig.CustomConditions;
import app.remoteconfig.InstallSourceListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class InstallReferrerHelper {
    public static final AppLogger log = new AppLogger("InstallReferrerHelper");
    /**
     * An insertion-ordered set with no locking; adding while notifyInstallReferrerError is
     * iterating may throw ConcurrentModificationException.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet();
    /**
     * Returns null when no provider resolves, when the query gives no row, or when an exception is
     * thrown; the finally block closes the cursor on every path.
     */
    public static HashMap fetchInstallReferrerParams(Context context, String id){
        log.debug("==> buildInstallReferrerEventParams");
        Uri referralUri;
        Cursor cursor = null;
        try {
            final String[] projection = {"install_referrer", "", "actual_timestamp"};
            // Providers are checked in a fixed order, and the first one found is used even if
            // later ones are also present.
            if (context.getPackageManager().resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                referralUri = Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/" + id);
                log.debug("Facebook app installed. ");
            } else if (context.getPackageManager().resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                referralUri = Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/" + id);
                log.debug("Instagram app installed. ");
            } else if (context.getPackageManager().resolveContentProvider("com.facebook.lite.provider.InstallReferrerProvider", 0) != null) {
                referralUri = Uri.parse("content://com.facebook.lite.provider.InstallReferrerProvider/" + id);
                log.debug("Facebook Lite app installed. ");
            } else {
                log.error("No meta apps installed.", null);
                return null;
            }
            cursor = context.getContentResolver().query(referralUri, projection, null, null, null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int referrerColumn = cursor.getColumnIndex("install_referrer");
                int timestampColumn = cursor.getColumnIndex("actual_timestamp");
                int extraColumn = cursor.getColumnIndex("");
                String referrer = cursor.getString(referrerColumn);
                long timestamp = cursor.getLong(timestampColumn);
                HashMap prop;
                prop = (HashMap) buildReferrerPayload(cursor.getInt(extraColumn), timestamp, referrer).map;
                return prop;
            }
            log.error("No install referrer found.", null);
        } catch (Exception e) {
            log.error(null, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * referrer must not be null; an empty one yields no chunks and only the other two entries.
     */
    public static EventParams buildReferrerPayload(int extraValue, long timestamp, String referrer){
        EventParams params = new EventParams(25);
        int referrerLength = referrer.length();
        int maxCharacters = 90;
        // The referrer is split into chunks of at most 90 characters
        int referrerEventCount = (referrerLength / maxCharacters) + (referrerLength % maxCharacters != 0 ? 1 : 0);

        for (int i = 0; i < referrerEventCount; i++) {
            int startIndex = i * maxCharacters;
            int endIndex = Math.min((i + 1) * maxCharacters, referrerLength);
            // Each chunk's key combines its index with "data_", so the chunks can be joined again
            // in order.
            params.putString(StringUtils.concat(i, "data_"), referrer.substring(startIndex, endIndex));
        }
        params.putLong(timestamp, "actual_timestamp");
        params.putInt(extraValue, "");
        return params;
    }

    public static void notifyInstallReferrerError(int error){
        final Iterator it = listeners.iterator();
        while(it.hasNext()){
            InstallSourceListener installSourceListener = (InstallSourceListener) it.next();
            // With no listeners nothing is logged; with three, the same line is logged three
            // times.
            CustomConditions.LOG.error("InstallReferrerHelper onInstallReferrerError: " + error, null);
        }
    }

}
