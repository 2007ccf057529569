// Stand-in for toolsfinal's cn.finalteam.toolsfinal.StringUtils (GalleryFinal's helper library, not served here).
package cn.finalteam.toolsfinal;

/**
 * String checks used by the app.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
