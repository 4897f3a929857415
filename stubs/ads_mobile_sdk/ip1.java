// Stands in for the GMA next-gen SDK's handler of an ad's calendar-event request (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public class ip1 {
}
