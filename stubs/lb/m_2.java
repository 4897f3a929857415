// Stands in for the obfuscated downsample strategy of the app's Glide build (renamed, not served in this form): wraps Glide's DownsampleStrategy.
package lb;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class m_2 {
    /** The option a strategy is set under. */
    public static final cb.i_2 g = new cb.i_2(DownsampleStrategy.OPTION);

    public final DownsampleStrategy strategy;

    public m_2(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
