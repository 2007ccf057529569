/*
 * One poster background entry with every field a String, PosterType included.
 */
package com.allatro.shop.bean;

public class ZOLShopPostCardBGItemBean {
    //"Id": "1",
    //"Name": "横版(1)",
    //"PosterType": 1

    public String Id;
    public String Name;
    public String PosterBgImage;
    public String PosterType;
}
