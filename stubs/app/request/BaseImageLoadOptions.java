// Stands in for the image loader's base request options under the name the drama adapter gives them (Glide's generated API, not served): ub.a_2 holds the options.
package app.request;

import com.bumptech.glide.k_2;

public abstract class BaseImageLoadOptions {
    public abstract BaseImageLoadOptions priority(k_2 priority);
}
