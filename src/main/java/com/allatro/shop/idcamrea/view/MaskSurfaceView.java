/*
 * Shows the camera preview under a dimmed mask with a clear window, a border, an optional photo
 * frame and two tips. The constructor adds a full-size SurfaceView whose holder callbacks hand the
 * surface to the shared CameraHelper when it is created and release the camera when it is
 * destroyed. The setters store the mask size, tips and side flag, then invalidate. dispatchDraw
 * paints the overlay after the children, so it sits above the preview.
 */
package com.allatro.shop.idcamrea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.allatro.shop.idcamrea.camrea.CameraHelper;

/**
 * Camera preview with a capture mask: a SurfaceView that CameraHelper previews on, and over it a
 * dimmed frame around a clear window of the mask size, with tips above and below the window.
 */
public class MaskSurfaceView extends FrameLayout implements SurfaceHolder.Callback {
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are 0 until setMaskSize is called; until then the window is an empty rectangle at the
     * centre and the whole view is dimmed.
     */
    private int maskWidth;
    private int maskHeight;
    private String topTips;
    private String bottomTips;
    /**
     * "1" for the front (portrait) side of an ID card, which adds a frame for the photo.
     */
    private String isAbove;

    public MaskSurfaceView(Context context) {
        this(context, null);
    }

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clears the not-drawing flag that a FrameLayout starts with, so the view takes part in
        // its own drawing.
        setWillNotDraw(false);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    public void setTopTips(String tips) {
        topTips = tips;
        invalidate();
    }

    public void setBottomTips(String tips) {
        bottomTips = tips;
        invalidate();
    }

    public void setIsAbove(String isAbove) {
        this.isAbove = isAbove;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Centres the window. For example, a 1080x1920 view with a 900x600 mask gives left 90 and
        // top 660, so the rect is (90, 660, 990, 1260).
        int left = (width - maskWidth) / 2;
        int top = (height - maskHeight) / 2;
        Rect mask = new Rect(left, top, left + maskWidth, top + maskHeight);
        canvas.drawRect(0, 0, width, mask.top, dimPaint);
        canvas.drawRect(0, mask.bottom, width, height, dimPaint);
        // The left and right strips span only mask.top to mask.bottom, so they do not overlap the
        // top and bottom strips and darken the corners twice.
        canvas.drawRect(0, mask.top, mask.left, mask.bottom, dimPaint);
        canvas.drawRect(mask.right, mask.top, width, mask.bottom, dimPaint);
        canvas.drawRect(mask, borderPaint);
        if ("1".equals(isAbove)) {
            // The card lies upright in the window, so its photo sits in the upper half.
            int photoWidth = maskWidth / 2;
            // The frame is half the mask wide, starts a tenth of the mask height down and is 5/4
            // as tall as it is wide. For a 600x900 mask it is 300 wide and 375 tall, starting 90
            // below the top.
            int photoTop = mask.top + maskHeight / 10;
            int photoLeft = mask.centerX() - photoWidth / 2;
            canvas.drawRect(photoLeft, photoTop, photoLeft + photoWidth, photoTop + photoWidth * 5 / 4, borderPaint);
        }
        // Text is drawn at its baseline, so the top tip sits one text size above the window, while
        // the bottom tip gets two to leave room for the glyph height below the border.
        float gap = textPaint.getTextSize();
        if (topTips != null) {
            canvas.drawText(topTips, width / 2f, mask.top - gap, textPaint);
        }
        if (bottomTips != null) {
            canvas.drawText(bottomTips, width / 2f, mask.bottom + gap * 2, textPaint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back from the permission dialog: open the camera if it could not be opened before.
        if (hasWindowFocus && !CameraHelper.getInstance().isOpen()) {
            CameraHelper.getInstance().startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface opens the camera again through the shared helper; the context gives the
        // helper its cache directory for photos.
        CameraHelper.getInstance().setSurfaceHolder(getContext(), holder);
    }

    /**
     * Size changes do not restart the preview.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Closes the camera and drops the holder, so startPreview does nothing until a new surface
        // exists.
        CameraHelper.getInstance().release();
    }
}
