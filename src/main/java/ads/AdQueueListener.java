package ads;

/** Told when the queue of preloaded ads is empty. */
public interface AdQueueListener {
    void onAdsExhausted();
}
