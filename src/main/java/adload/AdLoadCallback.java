package adload;

/** Told how an ad load ended: no fill, or an error. */
public interface AdLoadCallback {
    void onNoFill();

    void onLoadError(Object error);
}
