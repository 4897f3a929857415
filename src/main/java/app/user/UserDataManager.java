/*
 * Holds the signed-in user's state in one process-wide instance, created on the first getInstance
 * call. It opens the user_data preferences and keeps lists and fields that callers read and write
 * directly. After changing that state, callers call notifyDataChanged to run every registered
 * listener.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** The signed-in user's state: tokens, account, membership flags and cached items. */
public final class UserDataManager {
    /** Membership and binding flags of the current user. */
    public static final class Status {
        /**
         * A new Status starts as a guest, with every other flag false and both info objects null.
         */
        public boolean isGuest = true;
        public boolean isVip;
        public boolean isSubscribed;
        public boolean hasPurchased;
        public boolean hasTrial;
        public Object bindInfo;
        public Object expireInfo;
        public boolean isLoggedIn;
        public boolean isBound;
        public boolean isRenewing;
        public boolean isExpired;
        public boolean isBlocked;
    }

    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile UserDataManager instance;

    public final SharedPreferences preferences;
    public final ArrayList<Object> cachedItems = new ArrayList<>();
    public final ArrayList<Object> pendingItems = new ArrayList<>();
    public final ArrayList<Object> recentItems = new ArrayList<>();
    public final Status status = new Status();
    /** Told after the user's data changed. */
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
    public Object currentAccount;
    public String uuid;
    public String accessToken;
    public String refreshToken;
    public Object userInfo;
    public String loginType;
    public boolean isSynced;
    public boolean isLoaded;
    public Object lastResponse;

    private UserDataManager(Context context) {
        this.preferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static UserDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDataManager.class) {
                if (instance == null) {
                    // Uses the application context to open the preferences; later calls ignore
                    // their context argument.
                    instance = new UserDataManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void notifyDataChanged() {
        // Listeners run on the caller's thread, in the order they were added. The copy-on-write
        // list lets a listener add or remove listeners during the loop without a
        // ConcurrentModificationException.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
