// Stands in for a GMA adapter's reward item (adapter not served): the reward data as a GMA reward item.
package rewards;

import com.google.android.gms.ads.rewarded.RewardItem;

import rewarded.RewardData;

public final class RewardItemAdapter implements RewardItem {
    private final RewardData data;

    public RewardItemAdapter(Object data, int kind) {
        this.data = (RewardData) data;
    }

    @Override
    public String getType() {
        return data.type;
    }

    @Override
    public int getAmount() {
        return data.amount;
    }
}
