/* Stand-in for okio's Options as the shaded copy in an ad SDK uses it (that copy is not served): the option strings and the int trie that selects among them. */
package bytes;

public final class SelectOptions {
    public final ByteSequence[] byteStrings;
    public final int[] trie;

    public SelectOptions(ByteSequence[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }
}
