/*
 * Carries one isShow flag, kept as given in a public field.
 */
package com.allatro.shop.event;

public class TabHideAndShowEvent {
    public boolean isShow;

    public TabHideAndShowEvent(boolean isShow) {
        this.isShow = isShow;
    }

}
