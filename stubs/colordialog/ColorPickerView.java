package colordialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import colorrenderer.ColorRenderer;
import colorwheel.ColorRendererFactory;

/** Stands in for QuadFlask colorpicker's ColorPickerView: a square wheel of colour dots; a touch picks the dot under the finger (hue from the angle, saturation from the radius). */
public class ColorPickerView extends View {
    /** Told the picked colour when the finger lifts. */
    public final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private ColorRenderer renderer = ColorRendererFactory.create(1);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4f);
    }

    public void setRenderer(ColorRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size == 0) {
            size = fallback;
        }
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        renderer.draw(canvas, cx, cy, radius(), density);
        float[] at = renderer.positionOf(selectedColor, cx, cy, radius(), density);
        ring.setColor(Color.BLACK);
        canvas.drawCircle(at[0], at[1], renderer.dotRadius(radius(), density) + 2f, ring);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = renderer.colorAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f, radius(), density);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
