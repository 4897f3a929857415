// Stand-in for an obfuscated class of the GMA next-gen SDK (not served): a custom native ad.
package ads_mobile_sdk;

/** A loaded custom native ad. */
public class d80 {
}
