package com.google.android.gms.ads.reward;

/** Stand-in for the AdMob SDK's RewardItem: the reward's type and amount. */
public final class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
