// Stands in for BidMachine's view ad object (BidMachine SDK, not served): a loaded view ad and its measured size.
package io.bidmachine;

import bidding.AdObjectBase;
import bidding.AdObjectParams;

public class ViewAdObject<T> extends AdObjectBase {
    public final T adapter;
    private MeasureMode widthMeasureMode = MeasureMode.Exactly;
    private int width;
    private int height;

    public ViewAdObject(ContextProvider contextProvider, AdProcessCallback callback, AdRequest request,
            AdObjectParams params, T adapter) {
        super(request);
        this.adapter = adapter;
    }

    /** How the ad's view is measured across. */
    public enum MeasureMode {
        Exactly,
        Match
    }

    public void setWidthMeasureMode(MeasureMode mode) {
        widthMeasureMode = mode;
    }

    public MeasureMode getWidthMeasureMode() {
        return widthMeasureMode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
