/* Stand-in for an obfuscated class of an ad SDK's broken-creative check (not served): one detector run on one bitmap. */
package yz;

import android.graphics.Bitmap;

import b1.AppUpdateOptions;
import detector.BrokenCreativeDetector;

/** Runs its detector on the bitmap and hands the verdict (null when undecided) to the callback. */
public final class DetectionJob implements Runnable {
    public final BrokenCreativeDetector detector;
    public final Bitmap bitmap;
    public final AppUpdateOptions callback;
    public volatile Boolean broken;

    public DetectionJob(BrokenCreativeDetector detector, Bitmap bitmap, AppUpdateOptions callback) {
        this.detector = detector;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        broken = detector.detect(bitmap);
        callback.onJobDone(this);
    }
}
