// Stands in for the obfuscated cache key (signature) of the app's Glide build (renamed, not served in this form): a Glide Key.
package cb;

import com.bumptech.glide.load.Key;

public interface f_2 extends Key {
}
