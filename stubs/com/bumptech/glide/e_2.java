// Stand-in for an obfuscated class of the BidMachine SDK build that shrank into Glide's package (not in the served Glide jar): the SDK's preferences.
package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

import emojifont.FontLoader;

public final class e_2 {
    private e_2() {
    }

    /** The emoji font provider: its loader answers through emojifont.FontLoader (obfuscated androidx.emoji2 role). */
    public static FontProvider i(Context context) {
        return new FontProvider(new FontLoader());
    }

    public static final class FontProvider {
        public final FontLoader loader;

        public FontProvider(FontLoader loader) {
            this.loader = loader;
        }
    }

    public static SharedPreferences b(Context context) {
        return context.getSharedPreferences("BidMachinePref", Context.MODE_PRIVATE);
    }
}
