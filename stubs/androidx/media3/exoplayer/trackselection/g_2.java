// Stands in for an obfuscated media3 track-selection candidate (app's own media3 build, not in the served jar), ranked by its score.
package androidx.media3.exoplayer.trackselection;

public class g_2 implements Comparable<g_2> {
    public final int score;

    public g_2(int score) {
        this.score = score;
    }

    public int c(g_2 other) {
        return Integer.compare(score, other.score);
    }

    @Override
    public int compareTo(g_2 other) {
        return c(other);
    }
}
