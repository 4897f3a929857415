// Stand-in for a Play Billing log event (not in billing 8.0.0): carried in an envelope, never read here.
package com.google.android.gms.internal.play_billing;

public final class zzlg {
}
