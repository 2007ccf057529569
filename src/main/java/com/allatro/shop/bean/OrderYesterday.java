/*
 * Holds the shop-days figures as Strings, exactly as sent. obj stays null when the reply has no
 * such key.
 */
package com.allatro.shop.bean;

/**
 * Legacy shop-days figures: {obj: {YesterdayOrderCount, TodayOrderCount, TodayTotalAmount}}.
 */
public class OrderYesterday {
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        /**
         * The field names match the reply's capitalised keys, so renaming one leaves it unset.
         */
        private String YesterdayOrderCount;
        private String TodayOrderCount;
        private String TodayTotalAmount;

        public String getYesterdayOrderCount() {
            return YesterdayOrderCount;
        }

        public String getTodayOrderCount() {
            return TodayOrderCount;
        }

        public String getTodayTotalAmount() {
            return TodayTotalAmount;
        }
    }
}
