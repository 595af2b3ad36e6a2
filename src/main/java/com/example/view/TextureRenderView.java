/*
 * Lets a caller fix the preview's size in pixels. updateRenderSize stores the size and requests
 * layout, and onMeasure then reports exactly that size, ignoring the parent's measure specs. While
 * either value is 0 or less, normal TextureView measuring applies. For example,
 * updateRenderSize(1080, 0) still falls back.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The video preview: a TextureView that takes the render size it is given. */
public class TextureRenderView extends TextureView {

    private int renderWidth, renderHeight;

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateRenderSize(int width, int height) {
        renderWidth = width;
        renderHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (renderWidth > 0 && renderHeight > 0) {
            setMeasuredDimension(renderWidth, renderHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
