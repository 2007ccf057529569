/*
 * Base for a poster design: caches its rendered bitmap, its strip thumbnail URL and selection, and
 * builds its view, calling the delegate when loaded.
 */
package com.allatro.shop.postCard;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.io.Serializable;

public abstract class PostCardModel implements Serializable {
    interface CompleteDelegate {
        void loadViewCompleted();
    }

    public Bitmap bitmap = null;
    public String thumbImageUrl;
    public boolean selected = false;

    public PostCardModel() {
    }

    public abstract void updateView(RelativeLayout relativeLayout, CompleteDelegate completeDelegate);
}
