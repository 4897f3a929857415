/*
 * Immutable holder for the one WaterfallController passed to its constructor.
 */
package ads.dynamic;

public final class AdManagerHolder {

    public final WaterfallController manager;

    public AdManagerHolder(WaterfallController manager) {
        this.manager = manager;
    }

}
