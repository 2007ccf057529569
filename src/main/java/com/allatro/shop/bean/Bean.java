/*
 * Base for response classes, giving them the code 0 that marks a successful request.
 */
package com.allatro.shop.bean;

public class Bean {
    /**
     * 请求成功
     */
    public static final int RES_CODE_SUCCESS = 0;
}
