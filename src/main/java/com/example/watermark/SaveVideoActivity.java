/*
 * Plays the video at the path held in SelectedItemHolder on a SurfaceView sized to the screen
 * width, and offers buttons to go home, to pause or resume, and to share the file through a
 * FileProvider URI. initView reads the path, fills the small native ad slot, sizes the preview
 * from the file's metadata and registers this activity as the surface callback. The MediaPlayer
 * follows the surface: surfaceCreated attaches and prepares it, surfaceDestroyed releases it and
 * sets the field to null, and the next surfaceCreated builds a new one. mImgPlay shows the pause
 * icon while the video plays and the play icon otherwise.
 */
package com.example.watermark;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.open.AppOpenManager;
import com.android.adshelper.ad.smallnative.AlternateSmallNative;
import com.android.adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.adshelper.ad.smallnative.SmallNativeHelper;
import com.android.adshelper.outbrain.nativeads.OutbrainSmallNative;
import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

import util.ScreenUtils;
import util.SelectedItemHolder;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;

public class SaveVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.mImgHome)
    public ImageView mImgHome;
    @BindView(R.id.mImgPlay)
    public ImageView mImgPlay;
    @BindView(R.id.mImgShare)
    public ImageView mImgShare;
    @BindView(R.id.mPreview)
    public SurfaceView mPreview;
    /**
     * Read once from SelectedItemHolder in initView and used for sizing, playback and sharing; a
     * null value makes setLayoutParams close the screen.
     */
    public String VideoPath;
    /**
     * Becomes null after mRelease or onDestroy, so each method that uses it outside surfaceCreated
     * checks for null first.
     */
    public MediaPlayer mMediaPlayer;
    private SurfaceHolder holder;
    /**
     * Rotation in degrees from the file's metadata; 90 and 270 make setLayoutParams swap which
     * side is matched to the screen width.
     */
    public int rotatiobDegree;
    public int mVideoWidth;
    public int mVideoHeight;
    public int screenWidth;
    public RelativeLayout mRelSmallNativeAdview;
    /**
     * Holds the ad slot's visibility as it stood at the end of initView's ad setup, for onResume
     * to restore.
     */
    private int mSmallNativeVisibility = View.VISIBLE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mMediaPlayer = new MediaPlayer();
        VideoPath = SelectedItemHolder.selectedPath;
        mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        TextView mTxtAd = findViewById(R.id.mTxtAd);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);
        // The ad slot is hidden whenever reward ads are active; onResume repeats that check on
        // every return and otherwise restores the visibility set here.
        if (!AdsID.isShowRewardAds) {
            // The flag chooses between the code-selected helpers below and the custom-link helper
            // alone. On the first path, Network_SmallNative picks one helper by code, compared
            // ignoring case, and an empty or unrecognised code hides the whole slot.
            if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
                mFlSmallNative.setVisibility(View.VISIBLE);
                mLLCustomAdsView.setVisibility(View.GONE);
                if (AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("ob")) {
                    new OutbrainSmallNative(this, mFlSmallNative);
                } else {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }
            } else {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
            }
        } else {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        }
        // Captured after all the branches above, so it records whether any of them hid the slot.
        mSmallNativeVisibility = mRelSmallNativeAdview.getVisibility();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setLayoutParams calls finish() when the path is null or when its metadata cannot be
        // read.
        setLayoutParams();
        playVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handlers of this activity against its decor
        // view.
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }

    /**
     * The generated binding wires this to the home, play and share images. The switch picks the
     * action by view id, and any other id does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImgHome:
                mGoHome();
                break;
            case R.id.mImgPlay:
                mSetPausePlay();
                break;
            case R.id.mImgShare:
                // Pauses playback and switches the icon to play before the share chooser covers
                // the screen.
                stop();
                mShareVideo();
                break;
        }
    }

    /**
     * Resumes playback and shows the pause icon; the icon names the action the next tap will take.
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mImgPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mImgPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }

    private void mGoHome() {
        openTopActivity(HomeActivity.class);
        finish();
    }

    /**
     * Toggles on the player's actual isPlaying state rather than on a stored flag, so the icon
     * follows the real state. Taps are ignored while the player is released (null).
     */
    private void mSetPausePlay() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mImgPlay.setImageDrawable(ContextCompat.getDrawable(SaveVideoActivity.this, R.drawable.ic_play));
            } else {
                mMediaPlayer.start();
                mImgPlay.setImageDrawable(ContextCompat.getDrawable(SaveVideoActivity.this, R.drawable.ic_pause));
            }
        }
    }

    private void mShareVideo() {
        try {
            if (VideoPath != null) {
                // FileProvider resolves this authority, so a provider must be declared as
                // packageName + ".provider". getUriForFile throws IllegalArgumentException when
                // the file lies outside the provider's configured paths, and the catch below only
                // logs it.
                String authority = getPackageName() + ".provider";
                File videofile = new File(VideoPath);
                Uri fileUri = FileProvider.getUriForFile(this, authority, videofile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // A generic video MIME type lets any app that accepts video appear in the chooser.
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                AppOpenManager.isFromApp = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if surfaceDestroyed has not already done so; the null check
        // prevents a second release.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Called from surfaceDestroyed. Nulling the field lets surfaceCreated build a fresh player
     * when the surface comes back.
     */
    private void mRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void playVideo() {
        // Registering the callback is what sets playback up, because the player only gets a
        // display and its data in surfaceCreated.
        holder = mPreview.getHolder();
        holder.addCallback(this);
        // Tapping the video itself toggles playback the same way the play button does.
        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSetPausePlay();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null player here means an earlier surfaceDestroyed released it, so a new one is
        // created and loaded again from VideoPath.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setDisplay(holder);
        try {
            // VideoPath is parsed as a URI, and prepare() runs synchronously. A bad path or an
            // unreadable file lands in one of the catches below, which only log it and leave the
            // player unprepared.
            mMediaPlayer.setDataSource(this, Uri.parse(VideoPath));
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mImgPlay.setImageDrawable(ContextCompat.getDrawable(SaveVideoActivity.this, R.drawable.ic_pause));
                    mMediaPlayer.start();
                }
            });
            // When the video reaches its end, playback pauses and the icon returns to play.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mMediaPlayer != null)
                        mMediaPlayer.pause();
                    mImgPlay.setImageDrawable(ContextCompat.getDrawable(SaveVideoActivity.this, R.drawable.ic_play));
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls the completion listener above, which shows the play icon.
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    // Sizes the preview to the screen width, keeping the video's aspect ratio
    private void setLayoutParams() {
        try {
            if (VideoPath != null) {
                screenWidth = ScreenUtils.getScreenWidth();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(VideoPath);
                // parseInt throws when a metadata value is missing (null), and the outer catch
                // then closes the screen. A preview whose parent is not a RelativeLayout fails the
                // cast below and closes the screen the same way.
                mVideoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                mVideoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotatiobDegree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreview.getLayoutParams();
                // In every branch the longer side as shown on screen is set to screenWidth, so the
                // preview fits in a screenWidth square. With rotation 0 and screenWidth 1080, a
                // 1920x1080 video gets 1080x607 and a 1080x1920 video gets 607x1080. Within each
                // pair, the else branch computes the same scale with a different expression.
                if (rotatiobDegree != 90 && rotatiobDegree != 270) {
                    if (mVideoWidth < mVideoHeight) {
                        if (mVideoHeight >= screenWidth) {
                            params.width = (int) (screenWidth / ((float) mVideoHeight / (float) mVideoWidth));
                        } else {
                            params.width = (int) (1.0f * screenWidth / mVideoHeight * mVideoWidth);
                        }
                        params.height = screenWidth;
                    } else {
                        if (mVideoWidth >= screenWidth) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / ((float) mVideoWidth / (float) mVideoHeight));
                        } else {
                            params.width = screenWidth;
                            params.height = (int) (1.0f * screenWidth / mVideoWidth * mVideoHeight);
                        }
                    }
                } else {
                    // With 90 or 270 the stored width and height appear swapped on screen, so the
                    // roles flip. A 1920x1080 file rotated 90 gets 607 wide by 1080 tall, and a
                    // 1080x1920 one gets 1080x607.
                    if (mVideoWidth < mVideoHeight) {
                        if (mVideoHeight >= screenWidth) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / ((float) mVideoHeight / (float) mVideoWidth));
                        } else {
                            params.width = screenWidth;
                            params.height = (int) (1.0f * screenWidth / mVideoHeight * mVideoWidth);
                        }
                    } else {
                        if (mVideoWidth >= screenWidth) {
                            params.height = screenWidth;
                            params.width = (int) (screenWidth / ((float) mVideoWidth / (float) mVideoHeight));
                        } else {
                            params.width = (int) (1.0f * screenWidth / mVideoWidth * mVideoHeight);
                            params.height = screenWidth;
                        }
                    }
                }
                mPreview.setLayoutParams(params);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly without the superclass handling. The player is then released by
        // surfaceDestroyed or onDestroy.
        finish();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRelSmallNativeAdview.setVisibility(AdsID.isShowRewardAds ? View.GONE : mSmallNativeVisibility);
    }
}
