package widget;

import android.content.Context;
import android.widget.ProgressBar;

/** A horizontal bar that shows how far an ad's video has played. */
public class ProgressView extends ProgressBar {
    public static final int MAX = 1000;

    public ProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
    }

    /** ratio is the played share (0 to 1) of duration; position and duration are in ms. */
    public void updateProgress(long position, long duration, float ratio) {
        setProgress(Math.round(Math.max(0f, Math.min(1f, ratio)) * MAX));
    }
}
