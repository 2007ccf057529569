// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK not served here).
package cn.sharesdk.framework;

/**
 * A share platform. The stand-in shares through the system sheet and passes null for it.
 */
public class Platform {
}
