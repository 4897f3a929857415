/* Stand-in for an obfuscated class of an ad SDK build (not served): an ad load listener. */
package jk;

public interface i_2 {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(x_2 error);

    void onAdImpression();
}
