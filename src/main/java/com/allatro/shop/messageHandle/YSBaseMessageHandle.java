package com.allatro.shop.messageHandle;

import android.content.Context;

import org.json.JSONObject;

/**
 *  父类方法
 *  自定义添加协议处理 继承父类 messageHandle 重写实现
 **/
public class YSBaseMessageHandle {


    /**
     * The default does nothing. Subclasses override it to handle their own message type.
     */
    public void messageHandle(Context context, JSONObject params){

    }

}
