// Stands in for the obfuscated data-fetcher callback of another glide build (not served in this form).
package com.bumptech.glide.load.data;

public interface c_2 {
    void m(Object data);

    void n(Exception e);
}
