/*
 * Builds one tab from the shared fragment_text_style layout by showing only the views that tab
 * uses, and wires them to the AddVideoWatermarkActivity instance. Text edits go to the model of
 * the static AddVideoWatermarkActivity.mCurrentVideoSticker, read at the moment of each change, so
 * they follow whichever sticker is current then. When no sticker is current, they are skipped.
 * Blur and alpha are also kept in the activity's static fields mBlur and mAlpha. Any later tab
 * seek bar therefore starts from the last value, even if no sticker took it.
 */
package com.example.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watermark.AddVideoWatermarkActivity;
import com.example.watermark.R;

import app.ads.ColorAdapter;
import model.StickerModel;

/**
 * The text-style panel of the add editor, one per tab: 0 font, 1 text colour, 2 shadow (colour and
 * blur), 3 opacity. It restyles the selected text sticker through the activity.
 */
public class StickerFragment extends Fragment {

    /**
     * Family names are given to Typeface.create for the samples and stored as they are in
     * model.fontStyle, so the model keeps the family string.
     */
    public static final String[] FONTS = {"sans-serif", "serif", "monospace", "sans-serif-condensed", "casual", "cursive"};
    private static final String TAB = "tab";

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the tab
     * then comes back from the saved arguments.
     */
    public StickerFragment() {
    }

    /**
     * The tab goes into the arguments rather than a field, so it survives recreation.
     */
    public StickerFragment(int tab) {
        Bundle args = new Bundle();
        args.putInt(TAB, tab);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_style, container, false);
        // With no arguments, the fragment falls back to tab 0.
        int tab = getArguments() == null ? 0 : getArguments().getInt(TAB);
        // Every listener below keeps this one activity reference.
        AddVideoWatermarkActivity activity = AddVideoWatermarkActivity.getInstance();
        if (tab == 0) {
            LinearLayout fonts = view.findViewById(R.id.mLLFonts);
            for (String font : FONTS) {
                TextView item = new TextView(getContext());
                item.setText("Aa");
                item.setTextSize(22);
                item.setTextColor(0xFFFFFFFF);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 0, 24, 0);
                item.setTypeface(Typeface.create(font, Typeface.NORMAL));
                // The model is looked up at tap time, not when the samples are built.
                item.setOnClickListener(v -> {
                    StickerModel model = selectedModel();
                    if (model != null) {
                        model.fontStyle = font;
                        // The changed model is handed back to the activity through getFontBitmap.
                        activity.getFontBitmap(model);
                    }
                });
                // MATCH_PARENT height makes each sample fill the scroll row.
                fonts.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.findViewById(R.id.mHSVFonts).setVisibility(View.VISIBLE);
        } else if (tab == 1 || tab == 2) {
            // This string tells setcolorStikcer which colour to change; inside this branch, any
            // tab other than 1 is tab 2.
            String colorFor = tab == 1 ? "TEXTCOLOR" : "SHADOWCOLOR";
            RecyclerView colors = view.findViewById(R.id.mRVTextColor);
            colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The index picked in ColorAdapter is passed along with the fixed kind "color".
            colors.setAdapter(new ColorAdapter(index -> activity.setcolorStikcer(index, "color", colorFor), getContext()));
            colors.setVisibility(View.VISIBLE);
        }
        if (tab == 2 || tab == 3) {
            TextView label = view.findViewById(R.id.mTxtStyleValue);
            label.setText(tab == 2 ? R.string.shadow_blur : R.string.tab_text_4);
            label.setVisibility(View.VISIBLE);
            SeekBar seekBar = view.findViewById(R.id.mSBTextStyle);
            // Ranges are 0 to 25 for blur and 0 to 255 for alpha.
            seekBar.setMax(tab == 2 ? 25 : 255);
            // The bar opens at the stored static value; mBlur is cast, so 12.7 would show as 12.
            seekBar.setProgress(tab == 2 ? (int) AddVideoWatermarkActivity.mBlur : AddVideoWatermarkActivity.mAlpha);
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only changes from the user's finger are applied.
                    if (!fromUser) {
                        return;
                    }
                    if (tab == 2) {
                        // Blur is saved statically even when no sticker is selected, then passed
                        // to setShadow with a null second argument.
                        AddVideoWatermarkActivity.mBlur = progress;
                        activity.setShadow(progress, null);
                    } else {
                        // Alpha is saved statically first, so the next opening shows it even if no
                        // sticker was there to take it.
                        AddVideoWatermarkActivity.mAlpha = progress;
                        StickerModel model = selectedModel();
                        if (model != null) {
                            model.alpha = progress;
                            activity.getFontBitmap(model);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        return view;
    }

    private static StickerModel selectedModel() {
        // Returns null when no sticker is current; every caller checks for that.
        return AddVideoWatermarkActivity.mCurrentVideoSticker == null ? null : AddVideoWatermarkActivity.mCurrentVideoSticker.getModel();
    }
}
