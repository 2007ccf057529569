/*
 * Carries one resCode string, passed in by the sender and kept public.
 */
package com.allatro.shop.event;

/**
 * 支付完成
 */

public class PayEvent {

    public PayEvent(String resCode) {
        this.resCode = resCode;
    }

    public String resCode;
}
