/*
 * Shows one album's media in a three-column grid and keeps that list in step with MediaStore.
 * onCreate fills the shared static thumbPath and filePath lists from the static directoryModel,
 * which a caller must set before launch, and builds the adapter over those same list objects. A
 * reload runs fetchAlbumMedias, then onCreateLoader's bucket query for loader 101, then
 * onLoadFinished, then GetAlbumsImages; the task reads paths in the background and refills the
 * lists in place before notifying the adapter. The static flags refreshData, isFromShowMedia and
 * isForCopyFiles decide whether a load result is used, skipped, retried or closes the screen.
 */
package com.example.watermark;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.open.AppOpenManager;
import com.android.adshelper.ad.smallnative.AlternateSmallNative;
import com.android.adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.adshelper.ad.smallnative.FbSmallNativeUtils;
import com.android.adshelper.ad.smallnative.SmallNativeHelper;
import com.android.adshelper.outbrain.nativeads.OutbrainSmallNative;
import com.example.utils.NpaGridLayoutManager;
import com.google.android.material.button.MaterialButton;

import app.ads.AlbumPhotoAdapter;
import helpers.ProgressDialogHelper;
import model.AlbumDirectoryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumsPhotoActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    public static final String KEY_CURRENT_POSITION = "currentPosition";
    /**
     * Static, so it outlives any one instance; in this class only the saved-state restore assigns
     * it.
     */
    public static int currentPosition;
    /**
     * Request codes passed to startIntentSenderForResult so the delete and write consent results
     * can be told apart.
     */
    private static final int REQUEST_PERM_DELETE = 444;
    private static final int REQUEST_PERM_MODIFY = 333;
    /**
     * Set in onCreate, set to null in onDestroy and returned by getInstance, so it is null
     * whenever no instance is alive.
     */
    public static AlbumsPhotoActivity activity;

    /**
     * Both lists always get the same paths; the adapter holds these very objects, so clearing and
     * refilling them is what changes the grid.
     */
    public static ArrayList<String> thumbPath = new ArrayList<>();
    public static ArrayList<String> filePath = new ArrayList<>();
    /**
     * Must be set before this activity starts; when null, onCreate builds no adapter and
     * onCreateLoader's query throws inside its try, so loader 101 gets null.
     */
    public static AlbumDirectoryModel directoryModel;
    /**
     * When true, a closed cursor in the background task does not close the screen; onDestroy
     * resets it.
     */
    public static boolean isForCopyFiles = false;
    /**
     * True means onRestart reloads and a null or closed cursor triggers one restartLoader; a
     * successful load, back press or that retry sets it false.
     */
    public static boolean refreshData = true;
    /**
     * Combined with refreshData being false, the next load result is dropped once and this flag is
     * cleared.
     */
    public static boolean isFromShowMedia = false;

    public ImageView img_back;
    public TextView mTxtName;
    public RecyclerView recycler;
    public int mType;
    public Cursor cursor;
    public RelativeLayout mRelSmallNativeAdview;
    /**
     * Remembered ad-row visibility that onResume reapplies, so the album-size rule in onCreate
     * survives pause and resume.
     */
    private int mSmallNativeVisibility = View.VISIBLE;
    private AlbumPhotoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photos);
        activity = this;

        mRelSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        TextView mTxtAd = findViewById(R.id.mTxtAd);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);
        // The row is hidden whenever isShowRewardAds is set; otherwise the two AdsID flags pick
        // which helper fills mFlSmallNative.
        if (!AdsID.isShowRewardAds) {
            if (!AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative, mLLCustomAdsView, mIvCustomview, mbtnNativeAds, mTxtAd);
            } else {
                mFlSmallNative.setVisibility(View.VISIBLE);
                mLLCustomAdsView.setVisibility(View.GONE);
                if (AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                } else {
                    // Network_SmallNative is compared case-insensitively against fixed values,
                    // each routing to a different helper; an empty or unrecognised value hides the
                    // row.
                    if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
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
                }
            }

        } else {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        }
        // Captures whatever visibility the chosen setup branch left on the row, before the
        // album-size check below may replace it with GONE.
        mSmallNativeVisibility = mRelSmallNativeAdview.getVisibility();

        // Defaults to 1 when the launching intent carries no "Type" extra; the value is only
        // passed on to the adapter.
        mType = getIntent().getIntExtra("Type", 1);

        img_back = findViewById(R.id.img_back);
        mTxtName = findViewById(R.id.mTxtName);
        recycler = findViewById(R.id.recycler);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            if (savedInstanceState != null) {
                currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            }

            if (directoryModel != null) {
                File imgFile = new File(directoryModel.folderPath);
                // Only the last path segment is shown, e.g. a folderPath ending in "/DCIM/Camera"
                // shows "Camera"; a finished load later replaces it with the item count.
                mTxtName.setText("" + imgFile.getName());
                mTxtName.setTextColor(getResources().getColor(R.color.white));
                thumbPath.clear();
                filePath.clear();
                // Both lists start with identical copies of the model's paths; the background task
                // later replaces them with the queried video paths.
                thumbPath.addAll(directoryModel.getImagePaths());
                filePath.addAll(directoryModel.getImagePaths());
                int size = thumbPath.size();
                // The native ad row keeps what the ad setup left only when the album has more
                // than 3 items; otherwise it is hidden. onResume restores that visibility.
                if (thumbPath.size() > 3) {
                    mRelSmallNativeAdview.setVisibility(mSmallNativeVisibility);
                } else {
                    mSmallNativeVisibility = View.GONE;
                    mRelSmallNativeAdview.setVisibility(View.GONE);
                }
                // The adapter is created only on this path, so with a null directoryModel it stays
                // null and later reloads update the lists without notifying any adapter.
                adapter = new AlbumPhotoAdapter(AlbumsPhotoActivity.this, thumbPath, filePath, mType);

                recycler.setNestedScrollingEnabled(true);
                // Three columns, vertical, not reversed.
                NpaGridLayoutManager gridLayoutManager = new NpaGridLayoutManager(AlbumsPhotoActivity.this, 3, RecyclerView.VERTICAL, false);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.setAdapter(adapter);
                // No item animator, so the full notifyDataSetChanged after each reload redraws
                // without change animations.
                recycler.setItemAnimator(null);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 101 is served; any other id, or an exception while building the query,
        // returns null.
        if (id == 101) {
            try {
                // Of these columns, GetAlbumsImages reads only DATA and SIZE.
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED};
                String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
                // MediaStore's BUCKET_ID for a folder is the hash of its lower-cased path, so this
                // selects only the videos of the album whose directory is directoryModel.folderPath. If
                // that path is cased differently from the stored one, the query returns no rows.
                String[] selectionArgs = new String[]{String.valueOf(directoryModel.folderPath.toLowerCase().hashCode())};
                // Newest DATE_TAKEN first; the path list and grid keep this order.
                String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

                Uri uri;
                // Both branches target external storage; ProgressDialogHelper.isNewApi() only
                // chooses which MediaStore form of that URI is used.
                if (ProgressDialogHelper.isNewApi()) {
                    uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                return new CursorLoader(this,
                        uri,
                        projection, selection, selectionArgs, sortOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the live instance or null once onDestroy has run.
     */
    public static AlbumsPhotoActivity getInstance() {
        return activity;
    }

    /**
     * createDeleteRequest needs API 30, hence the annotation; the system consent screen reports
     * back under REQUEST_PERM_DELETE, and a failed launch is only logged.
     */
    @TargetApi(Build.VERSION_CODES.R)
    private void requestDeletePermission(Context context, List<Uri> uriList) {
        PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
        try {
            startIntentSenderForResult(pi.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    private void requestWritePermission(Context context, List<Uri> uriList) {
        PendingIntent pi = MediaStore.createWriteRequest(context.getContentResolver(), uriList);
        try {
            startIntentSenderForResult(pi.getIntentSender(), REQUEST_PERM_MODIFY, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 30 and above the result is READ_EXTERNAL_STORAGE's grant state, below that
     * WRITE_EXTERNAL_STORAGE's; below API 23 it is always true. E.g. an API 30 device without read
     * access returns false.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AlbumsPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AlbumsPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public void fetchAlbumMedias() {
        try {
            // initLoader keeps an existing loader 101 rather than querying again, which is how a
            // cursor the task already closed can reach onLoadFinished.
            getSupportLoaderManager().initLoader(101, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Cleared before leaving because the static flag would otherwise make a later instance
            // reload or retry.
            refreshData = false;
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Resets all static state so the next launch starts fresh; clearing the shared lists
            // also empties what the adapter holds.
            activity = null;
            directoryModel = null;
            isForCopyFiles = false;
            thumbPath.clear();
            filePath.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            // One result is swallowed when the caller marked the return from another screen and no
            // refresh is pending.
            if (isFromShowMedia && !refreshData) {
                isFromShowMedia = false;
                return;
            }
            // A null or already-closed cursor cannot be read; with refreshData set the loader is
            // restarted for a fresh query, and clearing the flag stops a second retry.
            if (cursor == null || cursor.isClosed()) {
                if (refreshData) {
                    getSupportLoaderManager().restartLoader(101, null, this);
                    refreshData = false;
                }
                return;
            }

            // The task reads the cursor through this field and closes it when done.
            this.cursor = cursor;
            new AlbumsPhotoActivity.GetAlbumsImages().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public class GetAlbumsImages extends AsyncTask<Void, Integer, String> {
        public String TAG = this.getClass().getSimpleName();
        // Filled in the background from an open cursor; the grid's lists take it on the UI thread.
        private ArrayList<String> paths;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Activity activity = AlbumsPhotoActivity.this;
            if (activity != null)
                try {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AlbumsPhotoActivity.this);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    dialogBuilder.setView(inflater.inflate(R.layout.progressbar, null));
                    // The dialog lives in ProgressDialogHelper.dialog and is built only when that
                    // field is null, so an existing dialog is reused and just its window settings
                    // are reapplied.
                    if (ProgressDialogHelper.dialog == null) {
                        ProgressDialogHelper.dialog = dialogBuilder.create();
                    }
                    ProgressDialogHelper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ProgressDialogHelper.dialog.setCancelable(false);
                    WindowManager.LayoutParams lp = ProgressDialogHelper.dialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.CENTER;
                    // Replaces all window flags with dim-behind only; dimAmount 0.5 darkens the
                    // screen behind by half.
                    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    lp.dimAmount = 0.5f;
                    ProgressDialogHelper.dialog.getWindow().setAttributes(lp);
                    if (!ProgressDialogHelper.dialog.isShowing())
                        ProgressDialogHelper.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // Only an open cursor is read; a closed one leaves paths null, so onPostExecute
                // keeps the current lists.
                if (!cursor.isClosed()) {
                    /***
                     * Cursor still open
                     */
                    paths = new ArrayList<>();

                    // Rows reporting size 0 are skipped, e.g. five rows with one empty file give
                    // four paths; an empty cursor leaves paths empty, not null.
                    if (cursor.moveToFirst()) {
                        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                        do {
                            String data = cursor.getString(dataColumn);
                            long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));

                            if (fileSize > 0) {
                                paths.add(data);
                            }
                        } while (cursor.moveToNext());
                    }
                    // Closed here after reading, which is why onLoadFinished treats a closed
                    // cursor as one to requery.
                    cursor.close();

                } else {
                    // With a closed cursor the screen closes unless a copy is in progress or no
                    // refresh is pending.
                    if (!isForCopyFiles && refreshData) {
                        ProgressDialogHelper.dismiss();
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the posted update; the update dismisses again, so either path
            // leaves no spinner.
            ProgressDialogHelper.dismiss();
            if (!isFinishing()) {
                // The 1 ms delay puts the list swap in a later main-thread message; it is skipped
                // entirely if the activity is already finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (paths != null) {
                                thumbPath.clear();
                                thumbPath.addAll(paths);
                                filePath.clear();
                                filePath.addAll(paths);
                            }
                            // An album with nothing left, e.g. every video size 0, closes the
                            // screen; otherwise the title becomes the count followed by the items
                            // string.
                            if (thumbPath != null && thumbPath.size() > 0) {
                                refreshData = false;
                                mTxtName.setText(thumbPath.size() + " " + getString(R.string.items));
                                if (adapter != null) {
                                    // Old view holders are dropped so the full rebind creates
                                    // fresh ones for the replaced paths.
                                    recycler.getRecycledViewPool().clear();
                                    adapter.notifyDataSetChanged();
                                }
                                ProgressDialogHelper.dismiss();
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen reloads only while a refresh is still pending.
        if (refreshData) {
            try {
                fetchAlbumMedias();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Acts only when both ad-click flags are set; it clears them, sets
        // AppOpenManager.isFromApp and calls the adapter's openEditor when an adapter exists.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            if (AdsID.isFromAdpAdClick) {
                {
                    AdsID.isFromAdpAdClick = false;
                    AppOpenManager.isFromApp = true;
                    if (adapter != null)
                        adapter.openEditor();

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reward mode overrides the remembered state; otherwise the visibility captured and
        // adjusted in onCreate is restored.
        if (AdsID.isShowRewardAds) {
            mRelSmallNativeAdview.setVisibility(View.GONE);
        } else {
            mRelSmallNativeAdview.setVisibility(mSmallNativeVisibility);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static position so onCreate can restore it after recreation.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

}
