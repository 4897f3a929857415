package app.intents;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents into Play.
 */
public final class IntentBuilder {

    /**
     * Play's page for managing the given subscription of the given app.
     */
    public static Intent build(String skuId, String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                + Uri.encode(skuId) + "&package=" + Uri.encode(packageName)));
    }
}
