// Stands in for an obfuscated media3 text-track candidate (app's own media3 build, not in the served jar), ranked by its score.
package androidx.media3.exoplayer.trackselection;

public class l_2 {
    public final int score;

    public l_2(int score) {
        this.score = score;
    }

    public int c(l_2 other) {
        return Integer.compare(score, other.score);
    }
}
