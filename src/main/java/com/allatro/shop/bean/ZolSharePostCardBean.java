/*
 * Poster background option with the same fields as ZOLShopPostCardBGItemBean, all strings.
 */
package com.allatro.shop.bean;

public class ZolSharePostCardBean {
    //"Id": "1",
    //"Name": "横版(1)",
    //"PosterType": 1

    public String Id;
    public String Name;
    public String PosterBgImage;
    public String PosterType;
}
