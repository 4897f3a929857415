// Stands in for Lottie's network cache file extensions (the served Lottie 6.3.0 lacks GZIP): the suffix each cached file type gets.
package app.ads.util;

public enum CacheFileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheFileExtension(String extension) {
        this.extension = extension;
    }
}
