/*
 * Queries the purchase-data content provider through the application's ContentResolver, first with
 * no licence stored and then after saving one. It reads the first two columns of the first row.
 * LicenseManager.licenses is cleared first, so a licence saved by another test cannot show up in
 * the unpaid query.
 */
package com.welvelix.license.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core3.AppContextHolder;
import app.license2.LicenseManager;
import purchase.AdRequest2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseDataContentProviderTest {

    @Test
    public void answersTheGroupsPurchaseData() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        LicenseManager.licenses.clear();
        // Registers the provider under the authority that the query URI uses, so the resolver
        // routes the query to it.
        Robolectric.setupContentProvider(PurchaseDataContentProvider.class, "you.drama.shorts.licenseprovider");
        Uri uri = Uri.parse("content://you.drama.shorts.licenseprovider/purchase_data");

        Cursor free = app.getContentResolver().query(uri, null, null, null, null);
        free.moveToFirst();
        // With no licence, column 0 is null and column 1 still names the group, default.
        assertNull(free.getString(0));
        assertEquals("default", free.getString(1));

        JSONObject data = new JSONObject().put("type", "subs").put("is_active", true);
        // After a subscription licence is saved for default, column 0 returns exactly the JSON
        // string that was saved.
        LicenseManager.saveLicense("default", new AdRequest2(data));
        Cursor paid = app.getContentResolver().query(uri, null, null, null, null);
        paid.moveToFirst();
        assertEquals(data.toString(), paid.getString(0));
    }
}
