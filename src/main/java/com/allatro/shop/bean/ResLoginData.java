/*
 * Login reply mapped by Gson: error_code fills resCode, and data fills Content with a token and
 * member identifiers.
 */
package com.allatro.shop.bean;

import com.google.gson.annotations.SerializedName;

public class ResLoginData extends Bean {
    @SerializedName("error_code")
    public int resCode;

    public String msg;

    @SerializedName("data")
    public Content content;

    public class Content {
        public String token;
        public String member_id;
        public String member_name;

    }
}
