package timeline;

/** State shared by the timeline views. */
public class TimelineState {
    /**
     * Static, so one value is shared by every timeline view; it starts at 0.
     */
    public static int currentFlag;
}
