package common;

/**
 * Process-wide flags in static fields; they are lost when the process dies.
 */
public class AppState {
    /** Set when the language changed, so the screen showing it recreates on resume. */
    public static boolean isRecreateNeeded = false;
}
