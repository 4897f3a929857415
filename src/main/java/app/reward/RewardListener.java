package app.reward;

/**
 * Marks an object that a rewarded video reports to.
 */
public interface RewardListener {
}
