/*
 * Token-check reply; code reads error_code, and the class does not extend Bean.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyTokenBean {

    /**
     * msg : 操作成功
     * error_code : 0
     */

    @SerializedName("error_code")
    public int code;

    public String msg;
}
