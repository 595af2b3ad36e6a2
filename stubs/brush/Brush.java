package brush;

/** Stands in for Raed-Mughaus DrawingView's Brush (com.raed.drawingview.brushes): a brush's size as a fraction 0..1 of its largest width. */
public class Brush {
    public float sizeFraction = 0.5f;

    public void applySize(float sizeFraction) {
        this.sizeFraction = sizeFraction;
    }
}
