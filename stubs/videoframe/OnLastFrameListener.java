package videoframe;

/** Stands in for lansosdk's onExtractVideoFrameCompletedListener: every frame has been handed over. */
public interface OnLastFrameListener {
    void onLastFrame(FrameExtractor extractor);
}
