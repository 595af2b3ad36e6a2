/*
 * Keeps its own list of StickerView objects rather than child views. They are drawn in list order,
 * so later entries appear on top, and hit tests walk the list backwards so the topmost sticker
 * wins. Each touch starts on ACTION_DOWN: the current selection's handles are checked first, then
 * sticker bodies. A hit sticker becomes the only active one and the drag target until the finger
 * lifts. Moves change the target's model: one finger shifts x and y by the finger's delta. Two
 * fingers set scale and rotation relative to values captured when the second finger landed. All
 * listeners are optional and take no arguments.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerView;

/**
 * Holds the stickers over the video preview. A tap selects the sticker under the finger; dragging
 * moves the selected one, two fingers scale and rotate it, written back to its model. The selected
 * sticker shows a delete handle (top left) and, for text, an edit handle (top right); they fire
 * the listeners, which remove the sticker themselves.
 */
public class PicsGestureLayout extends FrameLayout {

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnEditListener {
        void OnEdit();
    }

    public interface OnSelectListener {
        void OnSelect();
    }

    public interface OnTimeSelectedListener {
        void OnTime();
    }

    /**
     * List order is draw order; the last element is topmost.
     */
    private final List<StickerView> stickers = new ArrayList<>();
    /**
     * The bitmap filter flag smooths stickers drawn scaled or rotated.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Equal to 12 dp. At density 3 that is 36 px, so the hit area from onHandle reaches 54 px.
     */
    private final float handleRadius;
    private OnDeleteListener deleteListener;
    private OnEditListener editListener;
    private OnSelectListener selectListener;
    private OnTimeSelectedListener timeListener;
    private StickerView dragging;
    /**
     * Baselines captured at the start of a drag or pinch.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public PicsGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this, no sticker would be painted.
        setWillNotDraw(false);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        frame.setColor(Color.WHITE);
    }

    public void setOnClickDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnClickEditListener(OnEditListener listener) {
        editListener = listener;
    }

    public void setOnSelectedListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        timeListener = listener;
    }

    public void addSticker(StickerView sticker) {
        // A new sticker goes on top of the others.
        stickers.add(sticker);
        invalidate();
    }

    public void removeSticker(StickerView sticker) {
        // Removing a sticker that is not in the list changes nothing.
        stickers.remove(sticker);
        invalidate();
    }

    public void clearSelection() {
        for (StickerView sticker : stickers) {
            sticker.setActive(false);
        }
        invalidate();
    }

    /**
     * Drops every sticker but leaves the listeners in place.
     */
    public void clearLayout() {
        stickers.clear();
        invalidate();
    }

    /** The active sticker, or null when none is. */
    public StickerView getSelectedChildImage() {
        // Searches from the top, so the topmost active sticker wins if more than one is active.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).isActive()) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerView sticker : stickers) {
            sticker.draw(canvas, paint);
            if (sticker.isActive()) {
                float[] corners = sticker.getCorners();
                // corners holds four x,y pairs. Each edge joins pair i to the next pair, with
                // modulo 8 wrapping; for example, i = 6 joins (6,7) back to (0,1), closing the
                // frame.
                for (int i = 0; i < 8; i += 2) {
                    canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], frame);
                }
                // The handle paint is shared, so its colour is set before each circle.
                handle.setColor(Color.RED);
                canvas.drawCircle(corners[0], corners[1], handleRadius, handle);
                if (sticker.getModel().isText) {
                    handle.setColor(Color.BLUE);
                    canvas.drawCircle(corners[2], corners[3], handleRadius, handle);
                }
            }
        }
    }

    private boolean onHandle(float[] corners, int corner, float x, float y) {
        // The touch target is 1.5 times the drawn radius, so small handles are easier to hit.
        return Math.hypot(x - corners[corner * 2], y - corners[corner * 2 + 1]) <= handleRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts with no drag target.
                dragging = null;
                StickerView selected = getSelectedChildImage();
                if (selected != null) {
                    float[] corners = selected.getCorners();
                    // Handles are tested before sticker bodies, so a handle over another sticker
                    // still wins. The gesture is consumed with no drag target, so later moves do
                    // nothing.
                    if (onHandle(corners, 0, x, y)) {
                        if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
                        invalidate();
                        return true;
                    }
                    // Only text stickers get the edit handle, matching what onDraw paints.
                    if (selected.getModel().isText && onHandle(corners, 1, x, y)) {
                        if (editListener != null) {
                            editListener.OnEdit();
                        }
                        invalidate();
                        return true;
                    }
                }
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    StickerView sticker = stickers.get(i);
                    if (sticker.contains(x, y)) {
                        // Clearing first keeps exactly one sticker active.
                        clearSelection();
                        sticker.setActive(true);
                        dragging = sticker;
                        if (selectListener != null) {
                            selectListener.OnSelect();
                        }
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Tapping empty space leaves the previous selection active. Returning false means
                // this view gets no more events from that gesture.
                return dragging != null;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when exactly two pointers are down; a third finger
                // does not reset it.
                if (dragging != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = dragging.getModel().scale;
                    startRotation = dragging.getModel().rotation;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A locked sticker keeps the gesture but does not move.
                if (dragging == null || dragging.isLocked()) {
                    return dragging != null;
                }
                // startDistance is 0 until a pinch baseline exists, which also prevents dividing
                // by zero. For example, a start of 200 px now at 300 px with startScale 1 gives
                // scale 1.5. An angle going from 30 to 45 degrees adds 15 degrees of rotation.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    dragging.setScale(startScale * distance(event) / startDistance);
                    dragging.setRotation(startRotation + angle(event) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    // The model moves by the delta since the last event; lastX 100 and x 110 add
                    // 10 to x.
                    dragging.getModel().x += x - lastX;
                    dragging.getModel().y += y - lastY;
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Ending the pinch stops scaling until the next second-finger-down sets a new
                // baseline.
                startDistance = 0;
                // the finger left on the screen goes on dragging from where it is
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // During ACTION_POINTER_UP the lifting pointer is still in the event, so both
                // indices 0 and 1 are valid here.
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag target is cleared, but the sticker stays selected.
                dragging = null;
                startDistance = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float distance(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Screen y grows downward, so a positive change in this angle turns the sticker clockwise.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
