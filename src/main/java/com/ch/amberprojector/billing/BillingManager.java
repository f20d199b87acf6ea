/*
 * One process-wide flag that starts false. setPurchased is its only writer and nothing stores it,
 * so each new process starts unpaid.
 */
package com.ch.amberprojector.billing;

/**
 * The purchase state. The app has no purchase flow, so it stays unpaid.
 */
public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();
    private boolean purchased;

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
