/*
 * Packs two unrelated deferred calls into one Function0. The chosen constructor sets mode and
 * fills two untyped slots, and invoke casts them back according to that mode.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Wl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class BannerSupplier
    implements Function0
{
    /**
     * Holds the banner or the parser, depending on which constructor ran.
     */
    public final Object first;
    public final int mode;
    /**
     * Holds the callbacks or the Wl owner, and invoke relies on mode to cast it correctly.
     */
    public final Object second;
    public final boolean enabled;

    @Override
    public final Object invoke()
    {
        // The constructors only ever set mode to 0 or 1, so the default branch here is the banner
        // path built with mode 1.
        switch(mode)
        {
        default:
            return InMobiBanner.a((InMobiBanner)first, (PublisherCallbacks)second, enabled);

        case 0: // '\0'
            XmlPullParser parser = (XmlPullParser)first;
            Wl owner = (Wl)second;
            // The arguments go in the order parser, enabled, owner, which differs from the order
            // the fields are stored in.
            return Wl.a(parser, enabled, owner);
        }
    }

    public BannerSupplier(InMobiBanner banner, PublisherCallbacks callbacks, boolean enabled)
    {
        this.mode = 1;
        this.first = banner;
        this.second = callbacks;
        this.enabled = enabled;
    }

    public BannerSupplier(XmlPullParser parser, boolean enabled, Wl owner)
    {
        this.mode = 0;
        this.first = parser;
        this.enabled = enabled;
        this.second = owner;
    }
}
