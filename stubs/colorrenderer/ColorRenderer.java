package colorrenderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Stands in for QuadFlask colorpicker's ColorWheelRenderer (also named wheel.WheelRenderer; its SimpleColorWheelRenderer): draws `density` rings of dots, ring i holding 6*i dots, hue by angle, saturation by ring. */
public class ColorRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float dotRadius(float radius, int density) {
        return radius / (2f * density - 1f);
    }

    private float ringRadius(int ring, float radius, int density) {
        return ring * (radius - dotRadius(radius, density)) / (density - 1);
    }

    private int dotColor(int ring, int dot, int density) {
        int dots = Math.max(1, 6 * ring);
        return Color.HSVToColor(new float[]{360f * dot / dots, ring / (float) (density - 1), 1f});
    }

    public void draw(Canvas canvas, float cx, float cy, float radius, int density) {
        float dotRadius = dotRadius(radius, density);
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, 6 * ring);
            float r = ringRadius(ring, radius, density);
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                paint.setColor(dotColor(ring, dot, density));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dotRadius, paint);
            }
        }
    }

    /** Colour of the dot nearest to the point (dx, dy) from the centre. */
    public int colorAt(float dx, float dy, float radius, int density) {
        float step = ringRadius(1, radius, density);
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
        int dots = Math.max(1, 6 * ring);
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        int dot = (int) Math.round((angle < 0 ? angle + 360 : angle) * dots / 360) % dots;
        return dotColor(ring, dot, density);
    }

    /** Where a colour sits on the wheel (its hue and saturation). */
    public float[] positionOf(int color, float cx, float cy, float radius, int density) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float r = hsv[1] * ringRadius(density - 1, radius, density);
        double angle = Math.toRadians(hsv[0]);
        return new float[]{cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle))};
    }
}
