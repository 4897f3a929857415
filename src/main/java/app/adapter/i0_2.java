package app.adapter;

/**
 * Receives the outcome of one ad load: A with the loaded ad, onAdFailedToLoad with the load error.
 */
public interface i0_2 {
    void A(hk.a ad);

    void onAdFailedToLoad(jk.x_2 error);
}
