/*
 * Function1 that passes the stored flag and its input, cast to the type the chosen kind expects,
 * to one of two static calls.
 */
package app.dispatch2;

import app.signals2.PublisherPrivacySettings;

import com.inmobi.media.Ca;
import com.inmobi.media.pi_2;

import io.bidmachine.BidMachine;

import kotlin.jvm.functions.Function1;

public final class CaBidFunction1 implements Function1 {
    public final int kind;
    public final boolean enabled;
    public CaBidFunction1(boolean z, int i) {
        this.kind = i;
        this.enabled = z;

    }

    @Override
    public final Object invoke(Object input) {
        // Kind 0 requires a pi_2 input and calls Ca.a; any other kind requires
        // PublisherPrivacySettings and calls BidMachine.l, so a mismatched input throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return Ca.a(enabled, (pi_2) input);
            default:
                return BidMachine.l(enabled, (PublisherPrivacySettings) input);
        }
    }

}
