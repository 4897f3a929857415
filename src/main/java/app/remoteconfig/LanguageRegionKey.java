/*
 * Config key that carries locale variants, from most to least specific, beside the prefix and
 * default keys passed to the base holder.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.holder2.TaggedHolder;

import java.util.ArrayList;
import java.util.List;

public final class LanguageRegionKey extends TaggedHolder
{

    public LanguageRegionKey(String prefix, String lang, String country, String[] defaultKeys)
    {
        super(prefix, defaultKeys);
        List<String> keys = new ArrayList<>();
        // For example, lang pt with country BR gives pt_BR, pt, BR, while lang pt alone gives only
        // pt.
        if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country)) {
            keys.add(lang + "_" + country);
        }
        if (!TextUtils.isEmpty(lang)) {
            keys.add(lang);
        }
        if (!TextUtils.isEmpty(country)) {
            keys.add(country);
        }
        // When both parts are empty, slotD keeps whatever the base constructor set.
        if (keys.size() > 0) {
            this.slotD = keys.toArray(new String[0]);
        }
    }
}
