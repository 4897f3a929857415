// Stands in for an obfuscated media3 image-track candidate (app's own media3 build, not in the served jar): g is its score.
package androidx.media3.exoplayer.trackselection;

public class h_2 {
    public int g;

    public h_2(int score) {
        this.g = score;
    }
}
