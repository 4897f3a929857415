// Stands in for the obfuscated decode option of the app's Glide build (renamed, not served in this form): wraps Glide's Option.
package cb;

import com.bumptech.glide.load.Option;

public final class i_2 {
    public final Option<?> option;

    public i_2(Option<?> option) {
        this.option = option;
    }
}
