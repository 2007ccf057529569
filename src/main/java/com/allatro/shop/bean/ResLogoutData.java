/*
 * Logout reply; Gson maps error_code into resCode beside the message.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class ResLogoutData extends Bean{
    @SerializedName("error_code")
    public int resCode;

    public String msg;
}
