// Stands in for the obfuscated image-loader priority of the app's Glide build (renamed, not served in this form); hands on to Glide's Priority.
package com.bumptech.glide;

public enum k_2 {
    IMMEDIATE, HIGH, NORMAL, LOW;

    public Priority glide() {
        return Priority.valueOf(name());
    }
}
