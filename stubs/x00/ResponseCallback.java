// Stands in for the BidMachine SDK's redirect-check callback (not served).
package x00;

import app.carousel2.ResponseMetadata;

public interface ResponseCallback {
    void onResponse(ResponseMetadata response);
}
