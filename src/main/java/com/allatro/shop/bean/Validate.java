package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply whose error_code maps into resCode, with a message.
 */
public class Validate extends Bean{
    @SerializedName("error_code")
    public int resCode;

    public String msg;
}
