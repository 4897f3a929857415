// Stands in for the BidMachine SDK's link-launch callback (not served): told whether a link opened.
package t3;

import q00.LaunchError;

public interface LaunchCallback {
    void onSuccess();

    void onFailure(LaunchError error);
}
