package com.raed.drawingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.watermark.R;

import brush.BrushConfig;
import history.DrawAction;
import history.DrawHistory;

/**
 * Stands in for Raed-Mughaus DrawingView (JitPack com.github.Raed-Mughaus:DrawingView, not served):
 * a view the user draws on with the brush settings' colour and size, keeping undo and redo stacks.
 * DrawingActivity reaches its members: the drawing and background bitmaps, the background colour,
 * the history (null until setUndoAndRedoEnable(true)), whether a stroke is under way, the action
 * that reverts an action, performing an action, and whether the undo / redo stack is empty.
 * XML attrs: brush_color, drawing_background_color.
 */
public class DrawingView extends View {
    public Bitmap drawingBitmap;
    public Bitmap backgroundBitmap;
    public int backgroundColor;
    public DrawHistory history;
    public final DrawingPerformer drawingPerformer = new DrawingPerformer();
    private final BrushConfig brushSettings = new BrushConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Canvas drawingCanvas;

    /** Stands in for the library's DrawingPerformer: isDrawing is set while a finger draws. */
    public static class DrawingPerformer {
        public boolean isDrawing;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawingView);
        brushSettings.setColor(a.getColor(R.styleable.DrawingView_brush_color, Color.BLACK));
        backgroundColor = a.getColor(R.styleable.DrawingView_drawing_background_color, Color.WHITE);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        brushSettings.addListener(this::applyBrush);
        applyBrush();
    }

    private void applyBrush() {
        float maxWidth = 40 * getResources().getDisplayMetrics().density;
        paint.setColor(brushSettings.getColor());
        // Every brush here draws as the same round stroke in the brush colour, 1 px plus its size
        // fraction of 40 dp wide, unlike the library, where each brush kind, such as the eraser,
        // draws in its own way.
        paint.setStrokeWidth(1 + brushSettings.brushes.brushAt(brushSettings.selectedBrush).sizeFraction * maxWidth);
    }

    public BrushConfig getBrushSettings() {
        return brushSettings;
    }

    public void setUndoAndRedoEnable(boolean enabled) {
        history = enabled ? new DrawHistory() : null;
    }

    public boolean isUndoStackEmpty() {
        return history.undoStack.isEmpty();
    }

    public boolean isRedoStackEmpty() {
        return history.redoStack.isEmpty();
    }

    public DrawAction createReverseAction(DrawAction action) {
        return new DrawAction(Bitmap.createBitmap(drawingBitmap, action.x, action.y, action.bitmap.getWidth(), action.bitmap.getHeight()), action.x, action.y);
    }

    public void performAction(DrawAction action) {
        Paint copy = new Paint();
        copy.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        drawingCanvas.drawBitmap(action.bitmap, action.x, action.y, copy);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = drawingBitmap;
        drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawingBitmap);
        if (old != null) {
            drawingCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }
        canvas.drawBitmap(drawingBitmap, 0, 0, null);
        if (drawingPerformer.isDrawing) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawingPerformer.isDrawing = true;
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                commitStroke();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Draws the stroke into the drawing; first keeps the pixels it covers as the undo action. */
    private void commitStroke() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float half = paint.getStrokeWidth() / 2 + 1;
        Rect area = new Rect((int) (bounds.left - half), (int) (bounds.top - half), (int) Math.ceil(bounds.right + half), (int) Math.ceil(bounds.bottom + half));
        if (history != null && area.intersect(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight())) {
            history.push(history.undoStack, new DrawAction(Bitmap.createBitmap(drawingBitmap, area.left, area.top, area.width(), area.height()), area.left, area.top));
            history.redoStack.clear();
        }
        drawingCanvas.drawPath(path, paint);
        path.reset();
        drawingPerformer.isDrawing = false;
    }
}
