// Stands in for the image loader's size multiplier (coil internals in this form, not served).
package common;

public final class ScaleMath {
    private ScaleMath() {
    }

    /**
     * How much to scale the source to meet the destination: scale 0 (fill) takes the larger of the
     * two ratios, any other (fit) the smaller. E.g. 100x50 into 50x50 gives 1.0 to fill, 0.5 to fit.
     */
    public static double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int scale) {
        double widthPercent = (double) dstWidth / srcWidth;
        double heightPercent = (double) dstHeight / srcHeight;
        return scale == 0 ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
    }
}
