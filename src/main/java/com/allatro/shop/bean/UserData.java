package com.allatro.shop.bean;

import java.io.Serializable;

/**
 * Shop and contact data from the legacy shop-info reply ({data: UserData}); field names are the
 * JSON keys.
 */
public class UserData implements Serializable {
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String contactor;
    private String tel;
    private String address;
    private String email;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getContactor() {
        return contactor;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }
}
