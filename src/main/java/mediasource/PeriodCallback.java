package mediasource;

/** Told when a media source wants to load more. */
public interface PeriodCallback {
    void onContinueLoadingRequested(LoadingSource source);
}
