// Stand-in for HyBid (the Verve/PubNative SDK is not served here): told when the SDK's database was reset.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
