// Stands in for the GMA next-gen SDK's base of its ad formats (ads_mobile_sdk, not served): an ad that can be destroyed.
package ads_mobile_sdk;

public interface jm_2 extends adsdk.Ad {
}
