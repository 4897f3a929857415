package model;

/** An ad element's secondary asset as the ad describes it: inline Base64 data or a list of URLs. */
public abstract class AssetSource {
}
