// Stands in for the GMA next-gen SDK's handler of an ad's store-picture request (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public class ln1 {
}
