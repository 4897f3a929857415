/*
 * Immutable pair of a name and an integer count, both fixed at construction.
 */
package app.remoteconfig;

public final class NameCountPair {

    public final String name;
    public final int count;
    public NameCountPair(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
