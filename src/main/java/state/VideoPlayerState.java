package state;

/** The video the player was opened on. */
public class VideoPlayerState {
    /**
     * A plain field with no checks; it starts out null.
     */
    public String filename;
}
