// Stand-in for a view of the Google Mobile Ads next-gen SDK (ads_mobile_sdk, not served); no ad
// view is ever made here, so the app's touch dispatcher never receives one.
package ads_mobile_sdk;

public final class lv2 {
    private lv2() {
    }
}
