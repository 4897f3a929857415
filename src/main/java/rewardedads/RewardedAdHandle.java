package rewardedads;

/**
 * A loaded rewarded ad; destroy releases it.
 */
public class RewardedAdHandle {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
