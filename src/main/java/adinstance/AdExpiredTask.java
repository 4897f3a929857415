package adinstance;

/** Tells the ad's listener that it expired (kind 0); with no listener nothing is told. */
public final class AdExpiredTask implements Runnable {
    private final AdInstance ad;
    private final int kind;

    public AdExpiredTask(AdInstance ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdInstance.Listener listener = ad.listener;
        if (listener != null) {
            listener.onAdExpired(ad);
        }
    }
}
