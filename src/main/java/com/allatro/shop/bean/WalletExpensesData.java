package com.allatro.shop.bean;

/**
 * One wallet income row: {req_time, amountyuan}.
 */
public class WalletExpensesData {
    private String req_time;
    private String amountyuan;

    public String getReq_time() {
        return req_time;
    }

    public String getAmountyuan() {
        return amountyuan;
    }
}
