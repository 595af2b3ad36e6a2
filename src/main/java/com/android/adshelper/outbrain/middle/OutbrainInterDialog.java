/*
 * Shows a full-screen, non-cancelable dialog fragment that fetches recommendation documents over
 * HTTP and displays the first one as an ad. The static show method creates the fragment, stores
 * the dismiss callback and adds it through the activity's fragment manager. onCreateView binds the
 * views and starts loadAd, whose OkHttp callback parses JSON off the main thread and fills
 * documentsList. It then posts to the UI thread either to show the ad or to notify the listener
 * and dismiss. Tapping the ad opens its landing page and loads a new batch, while tapping close
 * notifies the listener and dismisses.
 */
package com.android.adshelper.outbrain.middle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.adshelper.outbrain.Documents;
import com.android.adshelper.outbrain.Global;
import com.android.adshelper.outbrain.ObtainUtils;
import com.example.watermark.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutbrainInterDialog extends androidx.fragment.app.DialogFragment {
    private static final String TAG = "OutbrainInterDialog";
    public View view;
    /**
     * Captured in onCreateView so the network callbacks, which run on an OkHttp worker thread, can
     * post UI work with runOnUiThread.
     */
    public Activity mActivity;
    /**
     * Replaced with a new list at the start of each load; only the first entry is ever displayed.
     */
    public ArrayList<Documents> documentsList = new ArrayList<>();

    public TextView title;
    public TextView desc;

    public ImageView recImageView;
    public ImageView mIv_Close;
    public LinearLayout mLl_Loading;
    public LinearLayout mLl_Ads;

    private void loadAd() {

        // Cleared per load, so tapping the ad and reloading never mixes old entries with new ones.
        documentsList = new ArrayList<>();

        // Create request for remote resource.
        HttpUrl.Builder urlBuilder
                = HttpUrl.parse("https://mv.outbrain.com/Multivac/api/platforms").newBuilder();

        final String url;
        // Every parameter value is added through the builder, which percent-encodes it, so values
        // with reserved characters do not break the query.
        urlBuilder.addQueryParameter("bundleUrl", Global.getPlaystoreUrl(getContext()));
        urlBuilder.addQueryParameter("widgetJSId", Global.getWidgetId(2));
        urlBuilder.addQueryParameter("key", Global.getApiKey(getContext()));
        urlBuilder.addQueryParameter("api_user_id", Global.getApiUserId(getContext()));
        urlBuilder.addQueryParameter("lang", "en");
        urlBuilder.addQueryParameter("idx", "0");
        urlBuilder.addQueryParameter("format", "vjnc");
        urlBuilder.addQueryParameter("testMode", Global.isTestMode());

        Global.printLog(TAG, "onCreateView: " + urlBuilder);

        url = urlBuilder.build().toString();

        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("user-agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36");
        requestBuilder.header("Cookie", "obuid=" + "YOUR_OUTBRAIN_USER_ID");
        Request mRequest = requestBuilder.build();

        Global.printLog(TAG, "request: " + mRequest);

        // enqueue returns at once; both callbacks run on a background thread, which is why each UI
        // change below goes through mActivity.runOnUiThread.
        client.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Global.printLog(TAG, "onFailure: " + e.getMessage());
                call.cancel();
                // The views may only be touched on the main thread; the listener is told before
                // dismiss so the caller learns the ad ended even if the dismissal has no effect.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLl_Loading.setVisibility(View.GONE);
                        mIv_Close.setVisibility(View.VISIBLE);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Global.printLog(TAG, "onResponse: " + response.body());

                // string() reads and consumes the whole body, so it is read once here and all
                // parsing works from mMessage.
                String mMessage = response.body().string();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(mMessage);
                    Global.printLog(TAG, "jsonObject: " + jsonObject);

                    JSONObject responseObject;
                    JSONObject documentsObject;
                    JSONArray docArray;

                    // Expected shape is response.documents.doc, an array of objects; a missing
                    // level only logs and leaves the list empty, which then takes the no-documents
                    // branch below.
                    if (jsonObject.has("response")) {
                        responseObject = jsonObject.getJSONObject("response");

                        if (responseObject.has("documents")) {
                            documentsObject = responseObject.getJSONObject("documents");
                            Global.printLog(TAG, "responseObject: " + documentsObject);
                            if (documentsObject != null && documentsObject.has("doc")) {
                                docArray = documentsObject.getJSONArray("doc");
                                Global.printLog(TAG, "docArray: " + docArray);

                                for (int i = 0; i < docArray.length(); i++) {
                                    // Each entry must carry thumbnail.url and all five string
                                    // fields; one missing key throws JSONException and abandons
                                    // the whole batch, even entries already added.
                                    String thumbnailUrl = docArray.getJSONObject(i).getJSONObject("thumbnail").getString("url");
                                    Documents documents = new Documents(
                                            docArray.getJSONObject(i).getString("source_name"),
                                            docArray.getJSONObject(i).getString("content"),
                                            docArray.getJSONObject(i).getString("url"),
                                            docArray.getJSONObject(i).getString("orig_url"),
                                            docArray.getJSONObject(i).getString("adv_name"),
                                            thumbnailUrl);
                                    documentsList.add(documents);
                                }

                            } else {
                                Global.printLog(TAG, "docArray: " + "else ");
                            }
                        } else {
                            Global.printLog(TAG, "documents: " + "else ");
                        }
                    } else {
                        Global.printLog(TAG, "response: " + "else ");
                    }


                    Global.printLog(TAG, "documents_size: " + documentsList.size());

                    // A non-empty list shows its first document; for example, a doc array of three
                    // entries yields size 3 and only index 0 is rendered.
                    if (documentsList.size() != 0) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLl_Loading.setVisibility(View.GONE);
                                mIv_Close.setVisibility(View.VISIBLE);
                                Global.printLog(TAG, "populateInterAds: " + getActivity());
                                Global.printLog(TAG, "populateInterAds: " + isDetached());
                                // The fragment can be detached while the request is in flight;
                                // without an activity, getContext in populateInterAds would be
                                // null, so the ad is skipped.
                                if (getActivity() != null) {
                                    populateInterAds(documentsList.get(0));
                                } else {
                                    Global.printLog(TAG, "Interads not crash: ");
                                }
                            }
                        });

                    } else {
                        // With no documents the dialog closes, on the UI thread like the failure
                        // path.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onDismissListener != null) {
                                    onDismissListener.onDismiss();
                                }
                                dismiss();
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or an entry missing a field, closes the dialog
                    // like a failed request.
                    onFailure(call, new IOException(e));
                }


            }
        });


    }

    /**
     * One callback for every way the dialog ends: close tap, failed request, unparsable body or an
     * empty result.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The listener is set before show so it is in place before onCreateView starts the load.
     */
    public static OutbrainInterDialog show(AppCompatActivity activity, OnDismissListener onDismissListener) {
        final OutbrainInterDialog mOutbrainInterDialog = new OutbrainInterDialog();
        mOutbrainInterDialog.setOnDismissListener(onDismissListener);
        mOutbrainInterDialog.show(activity.getSupportFragmentManager(), "");
        return mOutbrainInterDialog;
    }

    /**
     * Checked for null before each call, since it is cleared after a close tap and may never be
     * set if the fragment is created directly.
     */
    public OnDismissListener onDismissListener;

    @Override
    public int getTheme() {
        // Returning a style here makes the dialog use the full-screen theme instead of the default
        // dialog frame.
        return R.style.FullScreenDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep this fragment instance across configuration changes
        setRetainInstance(true);
        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // close button or the outcome of a load does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.outbrain_inter_dialog, container, false);

        // Every view field and mActivity must be assigned before loadAd, because its callbacks
        // read them from another thread.
        mActivity = getActivity();
        mIv_Close = view.findViewById(R.id.mIv_Close);
        mLl_Loading = view.findViewById(R.id.mLl_Loading);
        title = view.findViewById(R.id.mTxt_TitleAds);
        desc = view.findViewById(R.id.mTxt_BodyAds);
        recImageView = view.findViewById(R.id.mIv_ContainerAds);
        mLl_Ads = view.findViewById(R.id.mLl_Ads);


        // The load starts before the close listener is attached; both happen on the main thread,
        // so no callback can run in between.
        loadAd();
        mIv_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLl_Loading.setVisibility(View.GONE);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                // Dropped once told, so a load still running (after an ad tap) that ends in
                // failure or no documents does not close the caller's ad a second time.
                onDismissListener = null;
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Runs on the main thread; the description shows the source name in parentheses, such as
     * "(Example News)".
     */
    public void populateInterAds(Documents obRecommendation) {
        Global.printLog(TAG, "populateInterAds: " + obRecommendation.getTitle());
        title.setText(obRecommendation.getTitle());
        desc.setText("(" + obRecommendation.getSourceName() + ")");
        // Glide loads the thumbnail asynchronously and ties the request to this fragment's
        // context.
        com.bumptech.glide.Glide.with(getContext()).load(obRecommendation.getThumbnailUrl()).into(recImageView);
        mLl_Ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObtainUtils.openURLInBrowser(obRecommendation.getLandingURl(), getContext());
                // A fresh fetch replaces the shown ad when it completes; if that fetch fails or
                // returns nothing, the dialog closes and notifies the listener if it is still set.
                loadAd();
            }
        });
    }

}
