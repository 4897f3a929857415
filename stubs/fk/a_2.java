// Stands in for a GMA next-gen loaded ad (ads_mobile_sdk, not served).
package fk;

public interface a_2 {
}
