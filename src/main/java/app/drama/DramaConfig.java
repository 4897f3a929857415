/*
 * Static accessors for drama settings kept in the drama_shorts_config preference store.
 */
package app.drama;

import android.content.Context;

import app.util.LocaleUtils;
import prefs.PrefsStore;

/** Preference-backed settings for drama content. */
public abstract class DramaConfig {

  public static final PrefsStore store = new PrefsStore("drama_shorts_config");

  /**
   * Passes the language code of the app's current locale as the default for content_language.
   */
  public static String getContentLanguage(Context context) {
    String language = LocaleUtils.getAppLocale().getLanguage();
    return store.getString(context, "content_language", language);
  }

  public static String getSearchString(Context context) {
    // Passes null as the default, so callers have to handle a missing value.
    return store.getString(context, "search_str_concat", null);
  }
}
