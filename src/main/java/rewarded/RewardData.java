package rewarded;

/** The reward a rewarded ad grants: its type and amount. */
public final class RewardData {

    public final String type;
    public final int amount;

    public RewardData(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
