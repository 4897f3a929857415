// Stand-in for an obfuscated class of the BidMachine SDK build that shrank into Glide's package (not in the served Glide jar): the SDK's preferences.
package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

public final class e_2 {
    private e_2() {
    }

    public static SharedPreferences b(Context context) {
        return context.getSharedPreferences("BidMachinePref", Context.MODE_PRIVATE);
    }
}
