// Stands in for the AppLovin GMA mediation adapter's SDK initialization listener (adapter not served).
package com.google.ads.mediation.applovin;

public interface e_2 {
    void onInitializeSuccess();
}
