package purchase.api;

import app.account.ValuePair;

/**
 * Told the ids a purchase is made under.
 */
public interface ResultListener {
    void onResult(ValuePair ids);
}
