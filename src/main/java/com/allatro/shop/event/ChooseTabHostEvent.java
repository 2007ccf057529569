/*
 * Carries a tab index whose range the sender decides; nothing here checks it.
 */
package com.allatro.shop.event;

public class ChooseTabHostEvent {
    public int index;

    public ChooseTabHostEvent(int index) {
        this.index = index;
    }
}
