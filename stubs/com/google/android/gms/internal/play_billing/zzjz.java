// Stand-in for Play Billing's logged action kinds (not in billing 8.0.0).
package com.google.android.gms.internal.play_billing;

public enum zzjz {
    IN_APP_BILLING_RESULT_UPDATE_ACTION
}
