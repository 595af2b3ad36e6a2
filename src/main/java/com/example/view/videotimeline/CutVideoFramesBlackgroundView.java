/*
 * Shows a strip of ten thumbnail images taken from a video. The constructor inflates a layout
 * holding ten ImageViews, collects them in order into frameViews, and sizes each one to a tenth of
 * the usable screen width. extractFrames then sets up a FrameExtractor. Its onFrame callback fills
 * the slots one by one through the shared currentIndex counter and reports progress to an optional
 * listener. Its onLastFrame callback resets the counter so a later run refills from the first
 * slot.
 */
package com.example.view.videotimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lansosdk.videoeditor.MediaInfo;
import com.example.watermark.R;

import util.SelectedItemHolder;

import java.util.ArrayList;
import java.util.List;

import videoframe.FrameExtractor;
import videoframe.OnFrameListener;
import videoframe.OnLastFrameListener;

/***
 *  thumbnail frames view of a video
 *
 */


public class CutVideoFramesBlackgroundView extends LinearLayout {

    /**
     * Receives the number of filled slots after each decoded frame, together with the extractor
     * that produced it.
     */
    public interface ExtractProgressListener {
        void OnExtract(int oneIndex, FrameExtractor oneExtract);
    }



    public Context context;
    public View rootView;
    /**
     * Holds the ten slot views in display order; its size caps how many frames can be shown.
     */
    public List<ImageView> frameViews = new ArrayList<ImageView>();


    public ExtractProgressListener progressListener;
    public ImageView frameImage0;
    public ImageView frameImage1;
    public ImageView frameImage2;
    public ImageView frameImage3;
    public ImageView frameImage4;
    public ImageView frameImage5;
    public ImageView frameImage6;
    public ImageView frameImage7;
    public ImageView frameImage8;
    public ImageView frameImage9;



    public FrameExtractor frameExtractor ;
    public String videoPath;



    /**
     * Index of the next slot to fill; onFrame advances it and onLastFrame resets it to 0.
     */
    public int currentIndex=0;

    //video duration
    public long duration=0;


    /**
     * Builds a new extractor for videoPath with a 480 by 480 output size, wires its callbacks to
     * this view, and starts it unless it already reports running. Each call replaces
     * frameExtractor but leaves currentIndex alone, so filling continues from wherever the last
     * run stopped unless onLastFrame fired.
     */
    public void extractFrames(String videoPath, final long duration) {

        this.videoPath = videoPath;
        new MediaInfo(this.videoPath);
        this.duration=duration;

        frameExtractor = new FrameExtractor(this.videoPath);
        frameExtractor.outWidth=480;
        frameExtractor.outHeight=480;

        frameExtractor.onFrame=new OnFrameListener() {
            @Override
            public void onFrame(Bitmap frame, long ptsUs) {
                // Frames past the tenth slot are not shown, but the listener below is still
                // called, with currentIndex staying at 10.
                if (currentIndex < frameViews.size()) {
                    frameViews.get(currentIndex++).setImageBitmap(frame);
                }
                if (progressListener != null) {
                    // currentIndex has already been advanced here, so after the first frame the
                    // listener receives 1.
                    progressListener.OnExtract(currentIndex, frameExtractor);
                }
            }
        };

        frameExtractor.onLastFrame=new OnLastFrameListener() {
            @Override
            public void onLastFrame(FrameExtractor extractor) {
                currentIndex = 0;
            }
        };

        // Runs the extractor on a new thread, then calls startExtract on it.
        if(!frameExtractor.isRunning){
            new Thread(frameExtractor).start();
            frameExtractor.startExtract();
        }

    }



    public CutVideoFramesBlackgroundView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;


        rootView = LayoutInflater.from(context).inflate(R.layout.cut_video_frames_blackground_layout, null);



        frameImage0=rootView.findViewById(R.id.img0);
        frameImage1=rootView.findViewById(R.id.img1);
        frameImage2=rootView.findViewById(R.id.img2);
        frameImage3=rootView.findViewById(R.id.img3);
        frameImage4=rootView.findViewById(R.id.img4);
        frameImage5=rootView.findViewById(R.id.img5);
        frameImage6=rootView.findViewById(R.id.img6);
        frameImage7=rootView.findViewById(R.id.img7);
        frameImage8=rootView.findViewById(R.id.img8);
        frameImage9=rootView.findViewById(R.id.img9);


        addView(rootView);

        // The order of these calls sets the display order, so the first extracted frame goes to
        // img0.
        frameViews.add(frameImage0);
        frameViews.add(frameImage1);
        frameViews.add(frameImage2);
        frameViews.add(frameImage3);
        frameViews.add(frameImage4);
        frameViews.add(frameImage5);
        frameViews.add(frameImage6);
        frameViews.add(frameImage7);
        frameViews.add(frameImage8);
        frameViews.add(frameImage9);


        for (ImageView view : frameViews) {
            setImgWidth(view);
        }


    }

    // 设置每个图片的宽度
    public void setImgWidth(ImageView img) {
        // The cast requires each image to sit inside a LinearLayout in the inflated layout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams para= (LinearLayout.LayoutParams) img.getLayoutParams();
        // Splits the display width minus 32dp evenly across the ten slots using integer division;
        // for example, a 1080-pixel display where dpToPx returns 96 gives (1080 - 96) / 10 = 98
        // pixels each.
        para.width = (SelectedItemHolder.getDisplayWidth(context) - SelectedItemHolder.dpToPx(context, 32)) / 10;
        img.setLayoutParams(para);
    }



    /**
     * Replaces any earlier listener; passing null stops progress reports.
     */
    public void setOnGetSomeFramesProgressListener(ExtractProgressListener listener){
        progressListener=listener;
    }
}
