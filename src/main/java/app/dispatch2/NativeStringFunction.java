/*
 * One Function1 serves three uses chosen by mode. Mode 1 appends one encoded byte to a
 * StringBuilder, mode 0 passes an InMobiNative with the flag to Pc.a, and other modes pass privacy
 * settings to BidMachine.n with target used as a String. The two-argument constructor fixes mode 1
 * for encoding.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Pc;

import app.signals2.PublisherPrivacySettings;
import app.urlcodec.UrlCodec;

import io.bidmachine.BidMachine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NativeStringFunction
    implements Function1
{
    public final int mode;
    public final boolean flag;
    public final Object target;

    /**
     * Each invoke appends to this one builder, so calling it over a byte sequence builds the
     * encoded text in input order.
     */
    public NativeStringFunction(StringBuilder builder, boolean flag)
    {
        this.mode = 1;
        this.target = builder;
        this.flag = flag;
    }

    public NativeStringFunction(int mode, Object target, boolean flag)
    {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input)
    {
        InMobiNative nativeAd;
        switch(mode)
        {
        default:
            PublisherPrivacySettings settings = (PublisherPrivacySettings)input;
            return BidMachine.n(flag, (String)target, settings);

        case 0: // '\0'
            nativeAd = (InMobiNative)input;
            return Pc.a(flag, (Pc)target, nativeAd);

        case 1: // '\001'
            // Appends one byte: allowed bytes as-is, space as '+' when flag is set, others percent-encoded
            byte value = ((Byte)input).byteValue();
            // Set membership is tested first, so a byte found in either set is appended as its own
            // character even when flag is set. For example, if 32 is in neither set, it becomes
            // '+' when flag is true and goes to percentEncode when flag is false.
            if(UrlCodec.unreservedBytes.contains(Byte.valueOf(value)) || UrlCodec.specialBytes.contains(Byte.valueOf(value)))
                ((StringBuilder)target).append((char)value);
            else
            if(flag && value == 32)
                ((StringBuilder)target).append('+');
            else
                ((StringBuilder)target).append(UrlCodec.percentEncode(value));
            // Returns Unit because the real result is the text added to the builder.
            return Unit.INSTANCE;
        }
    }
}
