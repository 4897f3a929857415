/*
 * Single callback receiving a ContinuableLoader when source info is refreshed.
 */
package playback.media;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(ContinuableLoader loader);
}
