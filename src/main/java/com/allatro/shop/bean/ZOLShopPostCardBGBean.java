/*
 * Shop contacts, logo, link and Base64 QR string, with a list of poster background items.
 */
package com.allatro.shop.bean;

import java.util.ArrayList;

public class ZOLShopPostCardBGBean {
    public String ShopName;
    public String ShopPhone;
    public String ShopLogo;
    public String ShopUrl;
    public String ShopQRcodeBase64;
    public ArrayList<ZOLShopPostCardBGItemBean> ShopPosterList;
}
