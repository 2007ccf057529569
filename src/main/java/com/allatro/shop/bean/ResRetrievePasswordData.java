/*
 * Password-retrieval reply; resCode is read from flag, while error_code keeps its own field.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class ResRetrievePasswordData extends Bean{
    public int error_code;
    public String msg;

    @SerializedName("flag")
    public int resCode;
}
