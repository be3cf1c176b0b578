/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): what a rewarded ad grants. */
package com.applovin.mediation;

public final class MaxReward {
    private final int amount;
    private final String label;

    MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
