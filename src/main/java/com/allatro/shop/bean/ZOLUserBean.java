/*
 * Serializable user record plus a process-wide static instance that LoginSuccess reads.
 * LoginSuccess checks that instance's token: if it is empty, the user goes to LoginActivity;
 * otherwise clubSN, token, name and password are saved through JdhShopApplication, a login request
 * goes out via SystemUtil, and HomeBuyerActivity opens. LoginOut blanks the club code, token and
 * password, then opens LoginActivity. setShareInstance must therefore run before LoginSuccess.
 */
package com.allatro.shop.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.allatro.shop.app.JdhShopApplication;
import com.allatro.shop.ui.HomeBuyerActivity;
import com.allatro.shop.ui.LoginActivity;
import com.allatro.shop.utils.SystemUtil;

import java.io.Serializable;

public class ZOLUserBean implements Serializable {
    public String userSN;
    public String token;
    public String userName;
    public String UserId;
    public String clubSN;
    public String partnerSN;
    public String RoleId;
    public String status;
    public String lianlianStatus;
    public String mustBindingDevice;
    public String password;
    public String StatusDesc;
    public String FrozenTime;
    public String auditeFailMsg;
    public String UserType;
    public int IsShowPop; //0：不提示   1：提示
    public int ShowPopType;   // 1：需要重新登录  2：提示语
    public String ShowPopMessage;
    public String DefaultAddressId;
    public String DefaultAddressDetails;
    public String DefaultAreaCode;
    public String isNeedModifyPayPwd;
    /**
     * identity, imgBase64 and IsShowPopMessage are private and reachable only through their
     * accessors, unlike the public fields above.
     */
    private String identity;
    private String imgBase64;
    private String IsShowPopMessage;
    private ZOLShopInfoBean zolShopInfoBean;
    private ZOLShopPostCardBGBean zolShopPostCardBGBean;
    /**
     * Being static, it is shared across the process and is not serialized with any instance; it
     * stays null until setShareInstance runs.
     */
    private static ZOLUserBean shareInstance;
    
    public static void setShareInstance(ZOLUserBean bean) {
        shareInstance = bean;
        
    }
    
    /**
     * An instance method that returns the static field, so the result is the same whichever object
     * it is called on.
     */
    public ZOLUserBean getShareInstance() {
        return shareInstance;
    }
    
    public static void LoginSuccess(Activity activity) {
        // Requires shareInstance to be set, since it is read without a null check;
        // TextUtils.isEmpty treats a null token and "" alike.
        if (TextUtils.isEmpty(shareInstance .token )) {
            SystemUtil.startActivity(activity, LoginActivity.class, null, true);
        } else {
            JdhShopApplication.getInstance()
                    .saveClubSN(shareInstance .clubSN);
            JdhShopApplication.getInstance()
                    .saveUserToken(shareInstance .token);
            JdhShopApplication.getInstance()
                    .saveUserName(shareInstance .userName);
            JdhShopApplication.getInstance()
                    .saveUserPassword(shareInstance .password);
            // Sent after the values are saved and before the home screen opens.
            SystemUtil.DaQianLoginRequst(shareInstance .clubSN, "1");
            
            SystemUtil.startActivity(activity, HomeBuyerActivity.class, null, true);
        }
        
    }
    
    public static void LoginOut(Activity activity) {
        
        // Clears the club code, token and password but not the saved user name, and leaves
        // shareInstance unchanged.
        JdhShopApplication.getInstance()
                .saveClubSN("");
        JdhShopApplication.getInstance()
                .saveUserToken("");
        JdhShopApplication.getInstance()
                .saveUserPassword("");
        SystemUtil.startActivity(activity, LoginActivity.class, null, true);
        
    }
    
    public String getToken() {
        return token;
    }
    
    public String getIdentity() {
        return identity;
    }
    
    public void setIdentity(String identity) {
        this.identity = identity;
    }
    
    
    public String getImgBase64() {
        return imgBase64;
    }
    
    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }
    
    public String getIsShowPopMessage() {
        return IsShowPopMessage;
    }
    
    public void setIsShowPopMessage(String isShowPopMessage) {
        IsShowPopMessage = isShowPopMessage;
    }
    
    public int getIsShowPop() {
        return IsShowPop;
    }
    
    public void setIsShowPop(int isShowPop) {
        IsShowPop = isShowPop;
    }
    
    public int getShowPopType() {
        return ShowPopType;
    }
    
    public void setShowPopType(int showPopType) {
        ShowPopType = showPopType;
    }
    
    public String getFrozenTime() {
        return FrozenTime;
    }
    
    public void setFrozenTime(String frozenTime) {
        FrozenTime = frozenTime;
    }
}
