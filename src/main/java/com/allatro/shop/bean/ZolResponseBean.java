/*
 * Generic reply with ResponseID held as a string, plus a message.
 */
package com.allatro.shop.bean;

public class ZolResponseBean {
    public String ResponseID;
    public String Message;
}
