package app.permission;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Xml;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Resource and storage helpers: theme-independent colour lists, and the app locales appcompat
 * stores for API levels below 33.
 */
public final class PermissionChecker {
    static final String LOCALES_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private PermissionChecker() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    /** The language tags stored in appcompat's locales record, or "" when there is none. */
    public static String readStoredLocales(Context context) {
        try (FileInputStream in = context.openFileInput(LOCALES_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String tags = parser.getAttributeValue(null, "application_locales");
                    return tags == null ? "" : tags;
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            // A missing or unreadable record means no stored locales.
        }
        return "";
    }
}
