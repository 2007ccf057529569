// Stand-in for UMeng push's com.umeng.message.UTrack (UMeng push 4.2.0 does not load on a JVM).
package com.umeng.message;

/**
 * Holds the alias callback type.
 */
public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
