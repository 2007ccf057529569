package com.allatro.shop.bean;

/**
 * NoChannel carries no role; the others mark splash, buyer or seller.
 */
public enum ChannelKind {
    SplashChannel,       //是splash页面
    NoChannel,
    BuyChannel,    //是买家
    SellChannel    //是卖家

}
