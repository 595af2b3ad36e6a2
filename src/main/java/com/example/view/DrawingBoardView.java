/*
 * A finger-drawing surface that keeps committed strokes in an offscreen ARGB_8888 bitmap and the
 * stroke in progress in a Path. Touch down starts the path and moves extend it. Lifting the finger
 * draws the path onto the bitmap through bitmapCanvas and then clears the path. onDraw paints the
 * bitmap first and the live path on top. bitmap and bitmapCanvas exist only after onSizeChanged
 * has run.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DrawingBoardView extends View {

    public Path path;
    public Paint paint;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint bitmapPaint;
    public int paintColor = Color.BLACK;
    public float lastBrushSize;
    /**
     * Remembers the drawing colour so setErase(false) can put it back after erase mode switched
     * the paint to white.
     */
    public int lastColor = Color.BLACK;
    public boolean erase = false;
    public int brushAlpha = 255;

    public int getBrushAlpha() {
        return brushAlpha;
    }

    /**
     * setBrushSize never updates this field, so it keeps the initial 20 unless set through
     * setLastBrushSize.
     */
    public float getLastBrushSize() {
        return lastBrushSize;
    }

    public void setLastBrushSize(float lastBrushSize) {
        this.lastBrushSize = lastBrushSize;
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        path = new Path();
        paint = new Paint();
        //设置画笔的颜色
        paint.setColor(Color.WHITE);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置填充方式为描边
        paint.setStyle(Paint.Style.STROKE);
        //定义画笔转弯处的联接风格
        paint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔线端的形状
        paint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔的透明度
        paint.setAlpha(brushAlpha);
        //绘制位图用的画笔
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // This starting width is raw pixels, whereas setBrushSize converts its argument from dp.
        lastBrushSize = 20;
        paint.setStrokeWidth(lastBrushSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //把整张图片绘制到手机画布上
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        //绘制路径
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap oldBitmap = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Strokes drawn before the resize are carried over to the new bitmap.
        if (oldBitmap != null) {
            // Copied at the origin: shrinking crops the right and bottom, growing leaves the new
            // area transparent.
            bitmapCanvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // getAction() is not masked, so secondary-finger events carry pointer bits, match no case
        // and return false, as do other actions such as cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //把画笔移动到（eventX,eventY）坐标处
                path.moveTo(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                //画线（eventX,eventY）坐标处
                path.lineTo(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                // CLEAR is applied only while committing, so erased pixels become transparent in
                // the bitmap while the live preview was drawn in plain white.
                if (erase)
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                // Cleared after every commit so the next live stroke draws normally.
                paint.setXfermode(null);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void setBrushSize(float newSize) {
        // E.g. 10 dp at density 2 gives a 20 px stroke.
        float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize, getResources().getDisplayMetrics());
        paint.setStrokeWidth(pixelAmount);
    }

    public void setColor(int newColor) {
        //利用ARGB方式表示颜色
        invalidate();
        paintColor = newColor;
        // Paint.setColor also replaces the paint's alpha with the colour's own alpha, so a value
        // from setPenAlpha does not carry over.
        paint.setColor(paintColor);
        lastColor = paintColor;
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        if (erase) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(lastColor);
            paint.setXfermode(null);
        }
    }

    public void setPenAlpha(int alpha) {
        Log.e("onclick==", alpha + "");
        brushAlpha = alpha;
        paint.setAlpha(brushAlpha);
    }
}
