// Stands in for GMA next-gen's ad load callback (ads_mobile_sdk, not served).
package zj;

public interface i_2 {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(x_2 error);
}
