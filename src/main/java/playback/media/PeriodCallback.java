/*
 * Source info listener that also receives a MediaPeriod through onPeriodPrepared.
 */
package playback.media;

public interface PeriodCallback extends SourceInfoListener {
    void onPeriodPrepared(MediaPeriod period);
}
