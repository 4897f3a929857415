// Stand-in for an obfuscated class of the GMA next-gen SDK (not served): a banner ad.
package ads_mobile_sdk;

/** A loaded banner ad. */
public class bl_2 {
}
