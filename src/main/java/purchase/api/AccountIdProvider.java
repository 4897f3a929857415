package purchase.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import app.account.ValuePair;
import app.core3.AppContextHolder;
import app.core3.ThreadPools;

/**
 * The ids a purchase is made under: the advertising id, when the device gives one, and a client
 * id kept in the app's preferences.
 */
public final class AccountIdProvider {
    private static volatile AccountIdProvider instance;
    public volatile String adId;
    public volatile String clientId;

    public static AccountIdProvider getInstance() {
        if (instance == null) {
            synchronized (AccountIdProvider.class) {
                if (instance == null) instance = new AccountIdProvider();
            }
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("purchase_account_ids", Context.MODE_PRIVATE);
    }

    /**
     * Makes sure a client id exists; the first call creates it.
     */
    public static void prepare(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("client_id", null) == null) {
            prefs.edit().putString("client_id", UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * Reads both ids. Blocks while the advertising id is asked for, so it runs off the main thread;
     * without Play services the advertising id stays null.
     */
    public final void load(Context context) {
        clientId = prefs(context).getString("client_id", null);
        try {
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            adId = null;
        }
    }

    /**
     * Loads the ids in the background and hands them to the listener on the main thread.
     */
    public final void fetch(Context context, ResultListener listener) {
        Context app = context.getApplicationContext();
        ThreadPools.mediumExecutor.execute(() -> {
            prepare(app);
            load(app);
            AppContextHolder.post(() -> listener.onResult(new ValuePair(adId, clientId)));
        });
    }
}
