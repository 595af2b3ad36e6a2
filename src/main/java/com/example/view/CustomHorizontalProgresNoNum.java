/*
 * Draws a horizontal progress bar as a reached and an unreached segment inside a rounded clip,
 * without drawing any text. The constructor reads colours, heights and text size from the
 * CustomHorizontalProgresStyle attributes. onMeasure sizes the view from the text metrics and bar
 * heights. onDraw reads getProgress() and getMax() on every frame.
 */
package com.example.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.example.watermark.R;

public class CustomHorizontalProgresNoNum extends ProgressBar {
    /**
     * Shared paint: its text metrics set the wanted height in onMeasure, and onDraw recolours it
     * to fill both bar segments, so the textColor set in the constructor does not survive the
     * first draw.
     */
    public Paint textPaint = new Paint();
    //进度条高度
    public int reachedHeight;
    public int unreachedHeight;
    //已完成部分的颜色
    public int reachedColor;
    //未完成部分的颜色
    public int unreachedColor;
    //文字的大小
    public int textSize;
    //文字的颜色
    public int textColor;
    public Path roundPath;
    /**
     * Eight values as x,y radius pairs for the four corners, so every corner of the clip is
     * rounded by 15 pixels.
     */
    public float[] cornerRadii = new float[]{15, 15, 15, 15, 15, 15, 15, 15};

    /**
     * The only constructor takes attributes, so the view is built from layout XML or with an
     * explicit AttributeSet; any attribute left out falls back to the default beside it.
     */
    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read from the CustomHorizontalProgresStyle styleable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresStyle);
        unreachedColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progress_unreached_color,
                getResources().getColor(R.color.lightprimary));
        reachedColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progress_reached_color,
                getResources().getColor(R.color.Card1));
        reachedHeight = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progress_reached_height,
                dpToPx(getContext(), 10));
        unreachedHeight = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progress_unreached_height,
                dpToPx(getContext(), 10));
        textColor = typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progress_text_color, 0xFFD3D6DA);
        textSize = (int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progress_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progress_text_offset, 10);
        // Recycling must follow the last read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        roundPath = new Path();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes computed below replace whatever the superclass measured, through the final
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int resultWidth = 0;
        int resultHeight = 0;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        //获取View的宽高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width the view asks for 200 dp, trimmed to the parent's limit under
        // AT_MOST; e.g. 200 dp at density 2 is 400 px, cut to 300 if the limit is 300.
        if (modeWidth != MeasureSpec.EXACTLY) {
            resultWidth = dpToPx(getContext(), 200);
            if (modeWidth == MeasureSpec.AT_MOST) {
                resultWidth = Math.min(resultWidth, sizeWidth);
            }
        } else {
            resultWidth = sizeWidth;
        }
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight != MeasureSpec.EXACTLY) {
            // Wanted height is the larger of the text line height and both bar heights, plus
            // vertical padding, again capped under AT_MOST.
            int exceptHeight = (int) (textPaint.descent() - textPaint.ascent());
            exceptHeight = Math.max(exceptHeight, Math.max(reachedHeight, unreachedHeight));
            resultHeight = exceptHeight + getPaddingTop() + getPaddingBottom();
            if (modeHeight == MeasureSpec.AT_MOST) {
                resultHeight = Math.min(resultHeight, sizeHeight);
            }
        } else {
            resultHeight = sizeHeight;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * The float result is truncated toward zero by the int cast.
     */
    public static int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saves state so the translate and clip below are undone by restore at the end.
        canvas.save();
        //平移到view的中心位置
        canvas.translate(0, getHeight() / 2);
        // For example, with progress 40 and max 100 the rate is 0.4. If the width is 300 and
        // padding is 10 on each side, the filled part ends at x = 10 + 280 * 0.4 = 122.
        float rate = 1.0f * getProgress() / getMax();
        //计算出进度条的位置
        float progress = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * rate;
        int endX = getWidth() - getPaddingRight();
        roundPath.reset();
        // Coordinates are relative to the vertical centre after the translate; with zero top
        // padding the rect spans from minus half to plus half of reachedHeight, and clipping to it
        // gives both segments rounded outer ends even though they are drawn with zero corner
        // radius.
        roundPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - reachedHeight / 2, endX, reachedHeight / 2), cornerRadii, Path.Direction.CW);
        canvas.clipPath(roundPath);
        //绘制已完成的地方
        textPaint.setColor(reachedColor);
        textPaint.setStrokeWidth(reachedHeight);
        // The part from the left edge up to the progress point is painted in reachedColor.
        canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - reachedHeight / 2, (int) (progress), reachedHeight / 2), 0, 0, textPaint);
        // The remainder is drawn only when progress has not reached the right end.
        if (progress < endX) {
            //绘制未完成的地方
            textPaint.setColor(unreachedColor);
            textPaint.setStrokeWidth(unreachedHeight);
            // This segment starts 15 pixels left of the progress point, so it overlaps the end of
            // the reached segment.
            canvas.drawRoundRect(new RectF(progress - 15, getPaddingTop() - unreachedHeight / 2, endX, unreachedHeight / 2), 0, 0, textPaint);
        }
        canvas.restore();
    }
}
