/*
 * Public-field holder for a status code with its description, frozen time, failure message and
 * display flag.
 */
package com.allatro.shop.bean;

public class PastDueBean {
    
    public int Status;
    public String StatusDesc;
    public String FrozenTime;
    public String AuditeFailMsg;
    public int IsShow;
    public String ShowDesc;
    public String JdhServiceEndTime;
}
