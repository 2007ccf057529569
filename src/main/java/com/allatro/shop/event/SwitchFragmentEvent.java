/*
 * Pairs a url with a type meant to be one of the four Fragment_ constants (1 to 4); the
 * constructor accepts any int.
 */
package com.allatro.shop.event;

/*
* 改变fragment事件
* */

public class SwitchFragmentEvent {
    public int type;

    public static final int Fragment_buyer = 1;
    public static final int Fragment_seller = 2;
    public static final int Fragment_GroupBuy = 3;
    public static final int Fragment_Mall = 4;

    public String url;

    public SwitchFragmentEvent(int type,String url) {
        this.type = type;
        this.url = url;
    }
}
