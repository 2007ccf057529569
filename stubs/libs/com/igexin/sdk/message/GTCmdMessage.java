// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage (Getui SDK not served here).
package com.igexin.sdk.message;

/**
 * Receipt of a push command. The stand-in never sends one.
 */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
