package com.soltenix.fentu.bean;

/**
 * The user's balance in yuan.
 */
public class userBalance {
    private float amount;

    public float getAmount() {
        return amount;
    }
}
