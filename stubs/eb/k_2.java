// Stands in for the obfuscated disk cache strategy of the app's Glide build (renamed, not served in this form): wraps Glide's DiskCacheStrategy.
package eb;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    public final DiskCacheStrategy strategy;

    public k_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
