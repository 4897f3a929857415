/*
 * Static helpers that read settings from remote config or JSON and turn them into app values: a
 * provider's event-name map, a Locale, a language label for display and an EventAlias. The methods
 * stand alone, except that getLanguageDisplayName relies on parseLocale. configStore opens
 * preferences under framework_config, the same name PushNotifier uses.
 */
package app.push3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.BaseConfigReader;
import app.remoteconfig.JsonObjectWrapper;

import ads.model2.EventAlias;

import prefs.PrefsStore;

import org.json.JSONObject;

import app.core3.AppContextHolder;

import you.drama.shorts.R;

public abstract class ConfigHelper
{
    public static final PrefsStore configStore = new PrefsStore("framework_config");

    
    /**
     * Types 1, 2 and 3 select Facebook, Adjust and Singular, so type 1 reads the FacebookEvents
     * value of the app section; any type outside 1 to 4 throws NullPointerException. The map is
     * empty when that value is absent, and keys whose getString gives null are left out.
     */
    public static HashMap getProviderEvents(int type)
    {
        HashMap result = new HashMap();

        BaseConfigReader configReader = RemoteConfig.getInstance();
        String key;
        switch (type)
        {
            case 1:
                key = "Facebook";
                break;
            case 2:
                key = "Adjust";
                break;
            case 3:
                key = "Singular";
                break;
            case 4:
                key = "";
                break;
            default:
                throw new NullPointerException();
        }

        JsonObjectWrapper eventsJsonObject = configReader.getValue("app", key + "Events");
        if (eventsJsonObject != null)
        {
            Iterator<String> jsonKeys = eventsJsonObject.json.keys();
            while (jsonKeys.hasNext())
            {
                String jsonKey = jsonKeys.next();
                String value = eventsJsonObject.getString(jsonKey, null);
                if (value != null)
                {
                    result.put(jsonKey, value);
                }
            }
        }

        return result;
    }

    public static Locale parseLocale(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return null;
        }

        String language = str;
        String country = null;
        if (str.contains("_"))
        {
            // Only the first two parts are used: pt_BR gives language pt and country BR, and any
            // third part, such as a variant, is dropped.
            String[] splits = str.split("_");
            language = splits[0];
            country = splits[1];
        }

        Locale locale;
        if (country != null)
        {
            locale = new Locale(language, country);
        } else
        {
            locale = new Locale(language);
        }

        return locale;
    }

    public static String getLanguageDisplayName(String language)
    {
        if ("".equals(language))
        {
            return "";
        } else if ("".equals(language))
        {
            return "\u7e41\u9ad4\u4e2d\u6587\uff08\u81fa\u7063\uff09";
        } else if ("".equals(language))
        {
            return "\u7e41\u9ad4\u4e2d\u6587\uff08\u9999\u6e2f\uff09";
        } else
        {
            // A null language reaches this point and parseLocale returns null for it, so it is
            // shown as the localized auto string.
            Locale locale = parseLocale(language);
            if (locale == null)
            {
                return AppContextHolder.context.getString(R.string.auto);
            } else
            {
                // The name is written in its own language and then capitalised, so fr gives
                // français and then Français; names shorter than two characters are left as they
                // are.
                String localDisplayName = locale.getDisplayName(locale);
                if (localDisplayName.length() >= 2)
                {
                    if (Character.isLowerCase(localDisplayName.charAt(0)))
                    {
                        localDisplayName = Character.toUpperCase(localDisplayName.charAt(0)) + localDisplayName.substring(1);
                    }
                }
                return localDisplayName;
            }
        }
    }

    /**
     * A missing or empty alias gives null; once defaults to false and multiplyRate to 1.0 when
     * they are absent.
     */
    public static EventAlias parseAlias(JSONObject jsonObj)
    {
        String alias = jsonObj.optString("alias", null);
        if (alias == null || alias.isEmpty())
        {
            return null;
        }
        boolean once = jsonObj.optBoolean("once", false);
        double multiplyRate = jsonObj.optDouble("multiplyRate", 1.0);
        return new EventAlias(alias, once, multiplyRate);
    }
}
