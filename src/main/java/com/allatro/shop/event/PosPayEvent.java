/*
 * Carries one orderCode string, kept as given in a public field.
 */
package com.allatro.shop.event;

/*
Pos收款
 */

public class PosPayEvent {

    public PosPayEvent(String orderCode) {
        this.orderCode = orderCode;
    }

    public String orderCode;
}
