/*
 * Shows a two-page introduction, then opens HomeActivity. click_count tracks the page: the first
 * Next click swaps in the second image, title and message, relabels the button and slides the
 * image in, and any later click calls getNextActvity. setUpindicator redraws two bullet dots with
 * the current page highlighted.
 */
package com.example.watermark;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class IntroduceActivity extends AppCompatActivity {

    public ImageView mIv_intro_img;
    public TextView mTxtTitle;
    public TextView mTxtMsg;
    /**
     * 1 while the first page shows, 2 afterwards.
     */
    private int click_count = 1;

    private Animation animSlide;

    public MaterialButton mBtn_Next;

    public TextView[] dots;
    public LinearLayout mDotLayout;
    public int pos = 0;
    /**
     * Static, so HomeActivity is opened at most once per process, even from a new instance of this
     * activity.
     */
    public static boolean calledOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);

        mIv_intro_img = findViewById(R.id.mIv_intro_img);
        mBtn_Next = findViewById(R.id.mBtn_Next);
        mTxtTitle = findViewById(R.id.mTxtTitle);
        mTxtMsg = findViewById(R.id.mTxtMsg);

        mDotLayout = findViewById(R.id.indicator_layout);

        mIv_intro_img.setImageResource(R.drawable.introduce_image_1);
        mTxtTitle.setText(getResources().getString(R.string.introduce_title1));
        mTxtMsg.setText(getResources().getString(R.string.introduce_msg1));
        setUpindicator(0);

        mBtn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_count == 1) {

                    click_count = 2;
                    animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_toright);

                    mIv_intro_img.setImageResource(R.drawable.introduce_image_2);

                    mTxtTitle.setText(getResources().getString(R.string.introduce_title2));
                    mTxtMsg.setText(getResources().getString(R.string.introduce_msg2));
                    mBtn_Next.setText(getResources().getString(R.string.GetStarted));
                    setUpindicator(1);
                    mIv_intro_img.startAnimation(animSlide);

                } else {
                    getNextActvity();
                }
            }
        });

    }

    public void getNextActvity() {
        if (!calledOnce) {
            calledOnce = true;
            openTopActivity(HomeActivity.class);
        }
    }

    public void openTopActivity(Class aClass) {
        // Clears the task, so this activity is removed and Back from HomeActivity cannot return
        // here.
        Intent intent = new Intent(this, aClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes, then ends the whole process.
        this.finish();
        System.exit(0);
    }

    public void setUpindicator(int position) {

        // Rebuilt on each call: old dots are removed and two new ones added, so position must be 0
        // or 1. Colors are set only on API 23 and later, so older devices keep the default text
        // color and show no highlight.
        dots = new TextView[2];
        mDotLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226"));
            dots[i].setTextSize(35);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                dots[i].setTextColor(getResources().getColor(R.color.dot, getApplicationContext().getTheme()));
            mDotLayout.addView(dots[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            dots[position].setTextColor(getResources().getColor(R.color.blue, getApplicationContext().getTheme()));
    }
}
