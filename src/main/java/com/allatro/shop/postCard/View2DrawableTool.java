package com.allatro.shop.postCard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Renders views to bitmaps: a poster once its model has filled and loaded it, or any laid-out
 * view such as the shop QR card.
 */
public class View2DrawableTool {
    /**
     * Receives the rendered poster on the main thread.
     */
    public interface MachiningCompleteDelegete {
        void machiningViewComplete(Bitmap bitmap);
    }

    /**
     * Lets model fill container; once all its images have loaded, renders container (after the
     * next layout pass), hides it and hands the bitmap to delegete.
     */
    public static void machiningView(final RelativeLayout container, PostCardModel model, final MachiningCompleteDelegete delegete) {
        model.updateView(container, () -> container.post(() -> {
            Bitmap bitmap = viewToBitmap(container);
            container.setVisibility(View.INVISIBLE);
            delegete.machiningViewComplete(bitmap);
        }));
    }

    /**
     * Draws view into a new bitmap of its size; a view not laid out yet is measured at its
     * wanted size first.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
