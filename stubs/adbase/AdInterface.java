// Stands in for BidMachine's loading ad (BidMachine SDK, not served): told when its load is skipped or fails.
package adbase;

public interface AdInterface {
    void onLoadSkipped();

    void onLoadFailed(Object error);
}
