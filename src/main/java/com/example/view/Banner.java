package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.watermark.R;

/** The one-time hint card: a message and its OK button (R.id.mTxtOk). */
public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so R.id.mTxtOk is found through the Banner itself.
        LayoutInflater.from(context).inflate(R.layout.layout_hint_banner, this, true);
    }
}
