// Stands in for the BidMachine SDK's link-launch errors (not served).
package q00;

public enum LaunchError {
    GENERIC,
    NO_ACTIVITY
}
