package rewards;

/**
 * One showing of a rewarded ad.
 */
public class RewardedAdSession {
}
