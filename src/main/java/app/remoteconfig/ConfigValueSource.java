/*
 * Single check for whether a config parameter with the given key exists.
 */
package app.remoteconfig;

public interface ConfigValueSource {
    boolean hasParameter(String key);
}
