package adsconfig;

import android.content.Context;

/** The context the ad progress dialogs take their texts from. */
public class AdsDialogConfig {

    public final Context context;

    public AdsDialogConfig(Context context) {
        this.context = context;
    }
}
