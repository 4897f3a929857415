/*
 * Exposes stored purchase data to other components through a read-only content provider. A query
 * whose last path segment is purchase_data gets a one-row cursor holding a SKU group's purchase
 * data JSON and the group name. Insert, delete and update change nothing.
 */
package com.welvelix.license.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.license2.LicenseManager;
import purchase.AdRequest2;

public class PurchaseDataContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Any other path yields a null cursor rather than an empty one.
        if (!"purchase_data".equals(uri.getLastPathSegment())) {
            return null;
        }

        String skuGroup = uri.getQueryParameter("sku_group");
        // A missing or blank group falls back to "default"; for example, sku_group=%20 decodes to
        // a space, trims to empty and becomes "default".
        if (skuGroup == null || skuGroup.trim().isEmpty()) {
            skuGroup = "default";
        }

        AdRequest2 data = LicenseManager.getInstance().getPurchaseData(skuGroup);
        // When the manager has no data for the group, the row is still returned, with a null JSON
        // column.
        final String dataString = data == null ? null : data.data.toString();
        final String subGroup = skuGroup;
        
        // Column order is fixed: the JSON first, then the group that was actually used after the
        // fallback.
        MatrixCursor cursor = new MatrixCursor(new String[] {"purchase_data_json", "sku_group"}, 1);
        cursor.addRow(new Object[] {
            dataString,
            subGroup
        });
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // Only the purchase_data path has a MIME type, and it is an item type because the cursor
        // holds a single row.
        if ("purchase_data".equals(uri.getLastPathSegment())) {
            return "vnd.android.cursor.item/vnd.welvelix.purchase_data";
        }
        return null;
    }

    /**
     * Inserts are not supported: nothing is stored and null is returned.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Deletes and updates report zero affected rows.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
