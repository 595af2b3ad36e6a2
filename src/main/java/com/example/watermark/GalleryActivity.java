/*
 * Lists the device's videos grouped into one album per parent folder and shows them in a
 * RecyclerView. onCreate sets up the small native ad area, finds the views and calls
 * getAlbumsData, which restarts loader 101. onLoadFinished hands that loader's cursor to
 * initAlbumAsync, which groups paths into mImagesModel on a worker thread and then calls
 * sortAlbums on the main thread to sort them and attach an AdFlowHost adapter. The static
 * sortByAsc and sortByTime flags are shared by every instance and set the order albumComparator
 * gives. needToRefresh lets an activity start grouping only once until it is set back to true.
 */
package com.example.watermark;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.ad.open.AppOpenManager;
import com.android.adshelper.ad.smallnative.CustomLinkSmallNativeHelper;
import com.android.adshelper.outbrain.nativeads.OutbrainSmallNative;
import com.google.android.material.button.MaterialButton;

import app.ads.AdFlowHost;
import model.AlbumDirectoryModel;
import helpers.ProgressDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recycler;
    public AdFlowHost albumAdapter;

    public ImageView img_back;
    public int mType;

    public static boolean sortByTime = false;
    public static boolean sortByAsc = false;

    public static boolean restartAlbumLoader = false;
    public LinearLayout lnrNoData;
    public ProgressBar mProgressBar;
    public TextView tvNoData;
    /**
     * Cleared in onPreExecute, filled by doInBackground on the worker thread, then sorted in place
     * by sortAlbums once onPostExecute runs.
     */
    public ArrayList<AlbumDirectoryModel> mImagesModel = new ArrayList<>();
    /**
     * List handed to the adapter; getAlbumsData clears it before each load.
     */
    private ArrayList<AlbumDirectoryModel> m_FragmentImages_images = new ArrayList<>();
    public ImageView ivNoPhotos;
    public long startTime;
    public long endTime;

    /**
     * Gate for onLoadFinished: set to false when a grouping task starts, so later cursors are
     * ignored until the restart branch sets it to true again.
     */
    public boolean needToRefresh = true;

    /**
     * Builds a loader for id 101 only, querying just the file path column of external videos,
     * newest first by date added; any other id returns null. The collection URI depends on
     * ProgressDialogHelper.isNewApi().
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case 101:
                String[] projection = {MediaStore.Video.Media.DATA};
                Uri videoCollection = null;

                if (ProgressDialogHelper.isNewApi()) {
                    videoCollection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }

                cursorLoader = new CursorLoader(GalleryActivity.this,
                        videoCollection, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                break;
        }
        return cursorLoader;
    }

    /**
     * Tolerates null, so calls made before the views are found do nothing.
     */
    private void manageViews(View v, int state) {
        if (v != null) {
            v.setVisibility(state);
        }
    }

    /**
     * By time it uses Long.compare on time; by name it compares the upper-cased text after the
     * last slash, e.g. "/storage/emulated/0/DCIM/Camera" gives "CAMERA". Descending order just
     * swaps the operands.
     */
    public static Comparator<AlbumDirectoryModel> albumComparator = new Comparator<AlbumDirectoryModel>() {
        public int compare(AlbumDirectoryModel lhs, AlbumDirectoryModel rhs) {
            if (sortByAsc) {
                if (sortByTime) {
                    // Long.compare keeps the sign of gaps beyond int range.
                    return Long.compare(lhs.time, rhs.time);
                } else {
                    String name1 = lhs.folderPath.substring(lhs.folderPath.lastIndexOf("/") + 1).toUpperCase();
                    String name2 = rhs.folderPath.substring(rhs.folderPath.lastIndexOf("/") + 1).toUpperCase();
                    return name1.compareTo(name2);
                }
            } else {
                if (sortByTime) {
                    return Long.compare(rhs.time, lhs.time);
                } else {
                    String name1 = lhs.folderPath.substring(lhs.folderPath.lastIndexOf("/") + 1).toUpperCase();
                    String name2 = rhs.folderPath.substring(rhs.folderPath.lastIndexOf("/") + 1).toUpperCase();
                    return name2.compareTo(name1);
                }
            }
        }
    };

    /**
     * Stores the order in the static flags the comparator reads and sorts mImagesModel in place.
     * If albums exist, it appends them to the adapter list and sets a new AdFlowHost on a
     * one-column vertical grid; otherwise it shows the empty-state layout. Exceptions are printed
     * and the views are left as they were.
     */
    private void sortAlbums(boolean sortByAsc, boolean sortByTime) {
        GalleryActivity.sortByAsc = sortByAsc;
        GalleryActivity.sortByTime = sortByTime;
        startTime = System.currentTimeMillis();
        Collections.sort(mImagesModel, albumComparator);
        try {
            if (mImagesModel != null && mImagesModel.size() > 0) {
                manageViews(recycler, View.VISIBLE);
                manageViews(lnrNoData, View.GONE);
                m_FragmentImages_images.addAll(mImagesModel);
                albumAdapter = new AdFlowHost(this, m_FragmentImages_images, mType);
                recycler.setAdapter(albumAdapter);
                recycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
            } else {
                manageViews(recycler, View.GONE);
                manageViews(lnrNoData, View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = System.currentTimeMillis();
    }


    /**
     * Non-static, so it reads and writes the activity's fields directly; onPreExecute and
     * onPostExecute run on the main thread, doInBackground on a worker. The private constructor
     * means only code inside GalleryActivity can create it.
     */
    public final class initAlbumAsync extends AsyncTask<Cursor, Void, String> {
        public String absolutePathOfImage = null;
        public int column_index_data;
        public boolean foundBucket = false;

        private initAlbumAsync() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            mImagesModel.clear();
        }

        /**
         * Groups the first cursor's paths by parent folder into mImagesModel; a null, empty or
         * closed input returns at once with nothing added. The result string is always empty.
         */
        @Override
        public String doInBackground(Cursor... params) {
            if (params == null)
                return "";
            if (params.length <= 0)
                return "";
            Cursor cur = params[0];
            if (cur.isClosed()) return "";

            try {
                if (!cur.isClosed()) {

                    if (cur.getCount() > 0) {
                        column_index_data = cur.getColumnIndex(MediaStore.Video.Media.DATA);
                        cur.moveToFirst();
                        do {
                            boolean isEmpty = false;

                            absolutePathOfImage = cur.getString(column_index_data);
                            // Skips rows whose path is null, empty or the text "null" in any case.
                            if (absolutePathOfImage == null || absolutePathOfImage.isEmpty()
                                    || absolutePathOfImage.equalsIgnoreCase("null"))
                                isEmpty = true;
                            if (!isEmpty) {
                                foundBucket = false;
                                // Each row scans every album built so far for an exact parent-path
                                // match.
                                for (int i = 0; i < mImagesModel.size(); i++) {
                                    if (mImagesModel.get(i).folderPath
                                            .equals(new File(absolutePathOfImage).getParent())) {
                                        // Each path goes in at index 0 and the cursor comes newest
                                        // first, so each album ends up oldest first: newest
                                        // /a/x.mp4 gives [x], then /a/y.mp4 gives [y, x].
                                        mImagesModel.get(i).getImagePaths().add(0, absolutePathOfImage);
                                        foundBucket = true;
                                        break;
                                    }
                                }
                                if (!foundBucket) {
                                    String folderPath = new File(absolutePathOfImage).getParent();

                                    // A new album is made only for a non-null parent that is not
                                    // the external storage root, so videos lying directly in the
                                    // root, or with no parent, are dropped.
                                    if (folderPath != null && !folderPath.equalsIgnoreCase(Environment.getExternalStorageDirectory().toString())) {
                                        AlbumDirectoryModel imagesModel = new AlbumDirectoryModel(folderPath);
                                        imagesModel.getImagePaths().add(0, absolutePathOfImage);
                                        mImagesModel.add(imagesModel);
                                    }
                                }
                            }

                        } while (cur.moveToNext());
                        // Closed only when the cursor had rows; an empty cursor stays open.
                        cur.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        /**
         * Hides the spinner, then sorts by name ascending and shows the list, or shows the
         * empty-state layout when no album was found.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);

                int size = mImagesModel.size();
                if (mImagesModel != null && mImagesModel.size() > 0) {
                    endTime = System.currentTimeMillis();

                    sortAlbums(true, false);
                } else {
                    manageViews(recycler, View.GONE);
                    manageViews(lnrNoData, View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void callLoader() {
        // A new load each time: the cursor a retained loader holds was closed after grouping, so
        // an activity recreated on rotation could not read it again.
        LoaderManager.getInstance(GalleryActivity.this).restartLoader(101, null, GalleryActivity.this);
    }

    public boolean checkPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Clears both album lists, shows the spinner and restarts the loader. If mProgressBar is still
     * null, the exception is printed and no load starts, so this must run after the views are
     * found.
     */
    public void getAlbumsData() {
        try {
            mImagesModel.clear();
            m_FragmentImages_images.clear();

            mProgressBar.setVisibility(View.VISIBLE);

            callLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ///==========ADS==========///
        RelativeLayout mImgSmallNativeAdview = findViewById(R.id.mRelSmallNativeAdview);
        FrameLayout mFlSmallNative = findViewById(R.id.mFlSmallNative);
        LinearLayout mLLCustomAdsView = findViewById(R.id.mLLCustomAdsView);
        ImageView mIvCustomview = findViewById(R.id.mIvCustomview);
        TextView mTxtAd = findViewById(R.id.mTxtAd);
        MaterialButton mbtnNativeAds = findViewById(R.id.mbtnNativeAds);

        // With the first AdsID flag false, the custom-link helper always runs. With it true, only
        // the blank-screen flag leads on: network value "c" uses the custom-link helper, "ob"
        // builds OutbrainSmallNative in mFlSmallNative, and anything else, including empty, hides
        // the container. If the blank-screen flag is false, the ad views are left untouched.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {
            if (AdsID.isAllAppAD_Admob_with_BlankScreenCustomTrue) {
                if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative_BlankScreenCustom)) {
                    if (AdsID.Network_SmallNative_BlankScreenCustom.equalsIgnoreCase("c")) {
                        CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(GalleryActivity.this,
                                mFlSmallNative,
                                mLLCustomAdsView,
                                mIvCustomview,
                                mbtnNativeAds,
                                mTxtAd);
                    } else if (AdsID.Network_SmallNative_BlankScreenCustom.equalsIgnoreCase("ob")) {
                        new OutbrainSmallNative(GalleryActivity.this, mFlSmallNative);
                    } else {
                        mImgSmallNativeAdview.setVisibility(View.GONE);
                    }
                } else {
                    mImgSmallNativeAdview.setVisibility(View.GONE);
                }
            }
        } else {
            CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(GalleryActivity.this,
                    mFlSmallNative,
                    mLLCustomAdsView,
                    mIvCustomview,
                    mbtnNativeAds,
                    mTxtAd);
        }

        // Defaults to 1 without a "Type" extra; passed to each AdFlowHost built in sortAlbums.
        mType = getIntent().getIntExtra("Type", 1);

        mProgressBar = findViewById(R.id.mProgressBar);
        recycler = findViewById(R.id.recycler);
        ivNoPhotos = findViewById(R.id.iv_no_photos);
        tvNoData = findViewById(R.id.tv_noData);
        lnrNoData = findViewById(R.id.lnr_no_data);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because it shows mProgressBar, and the load callbacks use recycler and
        // lnrNoData.
        getAlbumsData();

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * A live cursor starts one grouping task while needToRefresh is true. A null or closed cursor
     * calls initLoader for id 101 again only when the static restartAlbumLoader flag is set; that
     * flag is cleared and needToRefresh reset so the next cursor is grouped.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null && !data.isClosed()) {
            if (needToRefresh) {
                // Cleared before the task starts, so a later delivery from the same loader is
                // ignored.
                needToRefresh = false;
                new GalleryActivity.initAlbumAsync().execute(data);
            }
        } else {
            Objects.toString(data);
            if (restartAlbumLoader) {
                restartAlbumLoader = false;
                needToRefresh = true;
                LoaderManager.getInstance(GalleryActivity.this).initLoader(101, null, GalleryActivity.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Both flags are cleared as they are read, so the selected album opens once per return
        // from an ad link click.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            if (AdsID.isFromAdpAdClick) {
                AdsID.isFromAdpAdClick = false;
                AppOpenManager.isFromApp = true;
                // Skipped when no adapter has been built yet, i.e. before any album list was
                // shown.
                if (albumAdapter != null)
                    albumAdapter.openSelectedItem();

            }
        }
    }
}
