package adload;

/** An ad a load returned. */
public interface LoadedAd {
}
