/*
 * Public-field shop summary, with counts and amounts kept as strings, plus a link builder.
 */
package com.allatro.shop.bean;

import com.allatro.shop.http.api.ApiConfig;

public class ZOLShopInfoBean {
    public String ShopName;
    public String ShopLogo;
    public String WaitPayOrderNum;
    public String PaidOrderNum;
    public String FinishOrderNum;
    public String SalesAmount;
    public String NewCustomerNum;
    public String ClubSN;
    public String ShopUrl;
    public String ContactsPhone;
    
    /**
     * A p2b of true picks the TOB base and false picks TOC; then clubSN is appended and partnerSN
     * is left empty. A null p2b throws on unboxing.
     */
    public String getShopUrl(Boolean p2b) {
        if (p2b) {
            return ApiConfig.ZOLWEB_VIEW_URL_TOB + "?clubSN=" + ClubSN + "&partnerSN=";
        } else {
            return ApiConfig.ZOLWEB_VIEW_URL_TOC + "?clubSN=" + ClubSN + "&partnerSN=";
        }
    }
}
