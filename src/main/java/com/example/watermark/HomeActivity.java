package com.example.watermark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.adshelper.AdsID;

import base.BaseActivity;

/** The home menu: add or remove a watermark, the saved videos, and the settings. */
public class HomeActivity extends BaseActivity {
    public LinearLayout mMCVRemove;
    public LinearLayout mMCVAdd;
    public LinearLayout mLLMyFile;
    public LinearLayout mLlMain;
    public ImageView mImgRewardads;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mImgRewardads.setVisibility(AdsID.isShowRewardAds ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgSetting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }
}
