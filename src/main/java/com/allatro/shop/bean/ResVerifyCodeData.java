/*
 * Verification-code reply whose resCode comes from the JSON key flag, with a message.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class ResVerifyCodeData extends Bean{
    public String msg;

    @SerializedName("flag")
    public int resCode;
}
