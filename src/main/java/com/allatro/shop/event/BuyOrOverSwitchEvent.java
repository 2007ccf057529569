/*
 * Carries one int type that the sender chooses; no values are defined here.
 */
package com.allatro.shop.event;

public class BuyOrOverSwitchEvent {
    public int type;

    public BuyOrOverSwitchEvent(int type) {
        this.type = type;
    }
}
