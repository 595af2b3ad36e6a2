package brush;

/** Stands in for Raed-Mughaus DrawingView's Brushes: the brushes by index; the app uses only brush 0, the pen. */
public class Brushes {
    private final Brush[] brushes = {new Brush()};

    public Brush brushAt(int index) {
        return brushes[index];
    }
}
