// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.CoreConfig (library not served here).
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Holds the context GalleryFinal starts its picker from; given once to {@link GalleryFinal#init}.
 */
public class CoreConfig {
    final Context context;

    private CoreConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CoreConfig build() {
            return new CoreConfig(context);
        }
    }
}
