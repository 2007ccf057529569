/*
 * Carries one boolean flag, kept as given in a public field.
 */
package com.allatro.shop.event;

/**
 * 关闭页面事件
 */

public class FinishPageEvent {
    public boolean isFinish;

    public FinishPageEvent(boolean isFinish) {
        this.isFinish = isFinish;

    }
}
