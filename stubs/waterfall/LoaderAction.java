// Stands in for BidMachine's loader callbacks posted to the loader's handler (the BidMachine SDK is not served).
package waterfall;

public final class LoaderAction implements Runnable {
    public final WaterfallLoader loader;
    public final int kind;

    public LoaderAction(WaterfallLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    /** The SDK's listener events are not part of this stand-in. */
    @Override
    public void run() {
    }
}
