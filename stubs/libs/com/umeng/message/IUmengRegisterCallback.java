// Stand-in for UMeng push's com.umeng.message.IUmengRegisterCallback (UMeng push 4.2.0 does not load on a JVM).
package com.umeng.message;

/**
 * Result of {@link PushAgent#register}.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
