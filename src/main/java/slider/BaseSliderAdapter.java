package slider;

import android.content.Context;
import android.database.DataSetObservable;

import androidx.annotation.NonNull;

import counter.CountView;
import indicator.IndicatorView;

/**
 * Feeds a dots indicator: how many pages there are, the row of dots and the moving highlight.
 * Notify {@link #dataSetObservable} when the count changes so the indicator rebuilds.
 */
public abstract class BaseSliderAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    @NonNull
    public abstract CountView createItemView(@NonNull Context context);

    @NonNull
    public abstract IndicatorView createIndicator(@NonNull Context context);
}
