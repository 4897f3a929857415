// Stands in for the obfuscated request listener of the app's Glide build (renamed, not served in this form): a Glide RequestListener.
package ub;

import com.bumptech.glide.request.RequestListener;

public interface f_2 extends RequestListener<Object> {
}
