package brush;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Raed-Mughaus DrawingView's BrushSettings: the selected brush, its size 0..1 and the colour (with alpha); tells its listeners (the view) of each change. */
public class BrushConfig {
    public int selectedBrush;
    public float selectedSize = 0.5f;
    public final Brushes brushes = new Brushes();
    private int color = Color.BLACK;
    private final List<Runnable> listeners = new ArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void setSelectedBrushSize(float size) {
        selectedSize = size;
        brushes.brushAt(selectedBrush).applySize(size);
        notifyListeners();
    }

    public void setColor(int color) {
        this.color = color;
        notifyListeners();
    }

    public int getColor() {
        return color;
    }
}
