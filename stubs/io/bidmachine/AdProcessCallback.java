// Stands in for BidMachine's ad-process callback (BidMachine SDK, not served): the steps an ad reports back.
package io.bidmachine;

public interface AdProcessCallback {
    void processLoadSuccess();

    void processLoadFail(Object error);

    void processShown();

    void processClicked(Object clickData);

    void processFinished();

    void processClosed();

    void setVisibilitySource(Object visibilitySource);

    void onBrokenCreativeEvent(Object params);

    void onNetworkViewabilityEvent(Object event, Object failure);
}
