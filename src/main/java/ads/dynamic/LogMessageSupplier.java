/*
 * Lazily builds a log line that names a DynamicAd event and its ad unit.
 */
package ads.dynamic;

import ads.helpers.StringUtils;

import logging.MessageSupplier;

public final class LogMessageSupplier implements MessageSupplier {

    public final int kind;
    public final DynamicAd ad;

    public LogMessageSupplier(DynamicAd ad, int kind) {
        this.kind = kind;

        this.ad = ad;
    }

    @Override
    public final Object get() {

        // Kind selects the label: 0 is load, 1 is onExpired, 2 is destroy and any other value is
        // onAdShown. For example, kind 1 passes "onExpired (", the unit description and ")" to
        // StringUtils.wrap.
        return StringUtils.wrap(this.kind != 0 ? this.kind != 1 ? this.kind != 2 ? "onAdShown (" : "destroy (" : "onExpired (" : "load (", AdUnitFormatter.describeAdUnit(this.ad.adUnit), ")");
    }

}
