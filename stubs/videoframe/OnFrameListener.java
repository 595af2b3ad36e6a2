package videoframe;

import android.graphics.Bitmap;

/** Stands in for lansosdk's onExtractVideoFrameProgressListener: one extracted frame. */
public interface OnFrameListener {
    void onFrame(Bitmap frame, long ptsUs);
}
