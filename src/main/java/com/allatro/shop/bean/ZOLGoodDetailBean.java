/*
 * Public-field record pairing shop details with one product's name, price, images and link, with
 * QR codes held as Base64 strings, plus poster options.
 */
package com.allatro.shop.bean;

import java.util.ArrayList;

public class ZOLGoodDetailBean {
    public String CurrentPosterShopId;
    public String ShopName;
    public String ShopPhone;
    public String ShopLogo;
    public String ShopUrl;
    public String ShopQRcodeBase64;
    public String ProImages;
    public String ProName;
    public String ProUrl;
    public String ProPrice;
    public String ProQRcodeBase64;
    public ArrayList<ZolSharePostCardBean> ShopPosterList;
}
