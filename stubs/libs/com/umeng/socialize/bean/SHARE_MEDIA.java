// Stand-in for UMeng share's com.umeng.socialize.bean.SHARE_MEDIA (UMeng share not served here).
package com.umeng.socialize.bean;

/**
 * Share targets the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
