/*
 * Routes menu taps from onViewClicked to their screens. The two gallery buttons pass through a
 * storage permission check. The requested mode is kept in pendingType, so the permission result
 * can retry with it. My files builds an AlbumDirectoryModel from the save folder by hand. It hands
 * that album to AlbumsPhotoActivity through the static directoryModel field, the same handoff
 * AdFlowHost uses, but with no "Type" extra.
 */
package com.example.watermark;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.adshelper.AdsID;

import java.io.File;
import java.net.URLConnection;

import base.BaseActivity;
import model.AlbumDirectoryModel;
import util.SelectedItemHolder;

/** The home menu: add or remove a watermark, the saved videos, and the settings. */
public class HomeActivity extends BaseActivity {
    public LinearLayout mMCVRemove;
    public LinearLayout mMCVAdd;
    public LinearLayout mLLMyFile;
    public LinearLayout mLlMain;
    public ImageView mImgRewardads;
    /** The gallery mode (1 add, 2 remove) waiting for the storage permission. */
    private int pendingType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The flag is read only here, so a later change shows only once the activity is created
        // again.
        mImgRewardads.setVisibility(AdsID.isShowRewardAds ? View.GONE : View.VISIBLE);
    }

    /**
     * Ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMCVAdd:
                openGallery(1);
                break;
            case R.id.mMCVRemove:
                openGallery(2);
                break;
            case R.id.mLLMyFile:
                openMyFiles();
                break;
            case R.id.mImgSetting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    /** Opens the video folders once the storage read permission is granted, asking for it first. */
    private void openGallery(int type) {
        // The mode is stored before the check, so a grant can replay the same request.
        pendingType = type;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, GalleryActivity.class).putExtra("Type", type));
        } else {
            // Request code 100 is the one onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array, as when the request is cancelled, does nothing. A
        // grant calls openGallery again, which now passes the check.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery(pendingType);
        }
    }

    /** Shows the saved videos as an album. */
    private void openMyFiles() {
        File folder = SelectedItemHolder.getSaveFolder(getString(R.string.save_folder));
        AlbumDirectoryModel album = new AlbumDirectoryModel(folder.getAbsolutePath());
        // listFiles returns null when the path is not a readable directory, which leaves the album
        // empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The type is guessed from the file name's extension only. A name with no known
                // mapping gives null and is skipped.
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                if (mime != null && mime.startsWith("video/")) {
                    album.getImagePaths().add(file.getAbsolutePath());
                }
            }
        }
        // A non-video file in the folder never reaches the album, because only matching paths were
        // added above.
        AlbumsPhotoActivity.directoryModel = album;
        startActivity(new Intent(this, AlbumsPhotoActivity.class));
    }
}
