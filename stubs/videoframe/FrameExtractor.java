package videoframe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for lansosdk's frame extractor (com.lansosdk.box.ExtractVideoFrame; no registry serves
 * it). One class for the names the callers use (frames.FrameExtractor, frames.FrameHolder). Run on
 * its own thread, it takes {@link #FRAME_COUNT} frames evenly over the video with
 * MediaMetadataRetriever, scaled to fit outWidth x outHeight, hands them one by one to
 * {@link #onFrame} on the main thread, then calls {@link #onLastFrame}.
 */
public class FrameExtractor implements Runnable {

    public static final int FRAME_COUNT = 10;

    public int outWidth;
    public int outHeight;
    public OnFrameListener onFrame;
    public OnLastFrameListener onLastFrame;
    /** True once the extraction has been started. */
    public volatile boolean isRunning;
    /** True while frames are being taken; callers clear it and call {@link #cancel()} to stop. */
    public volatile boolean extracting;

    private final String path;
    private volatile boolean cancelled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FrameExtractor(String path) {
        this.path = path;
    }

    public void startExtract() {
        isRunning = true;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        isRunning = true;
        extracting = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            for (int k = 0; k < FRAME_COUNT && !cancelled; k++) {
                final long timeUs = durationUs * k / FRAME_COUNT;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                final Bitmap scaled = scale(frame);
                mainHandler.post(() -> {
                    if (!cancelled && onFrame != null) {
                        onFrame.onFrame(scaled, timeUs);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            extracting = false;
        }
        mainHandler.post(() -> {
            if (!cancelled && onLastFrame != null) {
                onLastFrame.onLastFrame(this);
            }
        });
    }

    private Bitmap scale(Bitmap frame) {
        if (outWidth <= 0 || outHeight <= 0) {
            return frame;
        }
        float ratio = Math.min((float) outWidth / frame.getWidth(), (float) outHeight / frame.getHeight());
        int w = Math.max(1, Math.round(frame.getWidth() * ratio));
        int h = Math.max(1, Math.round(frame.getHeight() * ratio));
        return Bitmap.createScaledBitmap(frame, w, h, true);
    }
}
