// Stand-in for the Huawei HMS Ads SDK's reward (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;
    private final int amount;

    Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
