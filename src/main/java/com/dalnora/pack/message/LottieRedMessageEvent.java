package com.dalnora.pack.message;

/**
 * Posted when the new-user red packet is received, with the balance it brings.
 */
public class LottieRedMessageEvent {
    private final int type;
    private final double amount;

    public LottieRedMessageEvent(int type, double amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }
}
