// Stands in for the obfuscated transition options of the app's Glide build (renamed, not served in this form): wraps Glide's TransitionOptions.
package nb;

import com.bumptech.glide.TransitionOptions;

public final class c_2 {
    public final TransitionOptions<?, ?> options;

    public c_2(TransitionOptions<?, ?> options) {
        this.options = options;
    }
}
