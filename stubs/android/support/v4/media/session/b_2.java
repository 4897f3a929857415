/* Stand-in for an obfuscated class of androidx.media's MediaSessionCompat build (not served): a media session, and the merged content query helper T. */
package android.support.v4.media.session;

/** A media session: s sets its playback state, G releases it. */
public final class b_2 {
    public int state;
    public boolean released;

    public void s(int state) {
        this.state = state;
    }

    public void G() {
        released = true;
    }

    /** The "_data" column of the first row that uri answers for the selection, or null. */
    public static String T(android.content.Context context, android.net.Uri uri, String selection, String[] selectionArgs) {
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException e) {
            // A null or unreadable uri has no path.
        }
        return null;
    }
}
