/*
 * Shows each name in assetDir as a Glide thumbnail loaded from its android_asset URI. A tap sends
 * that same full URI string to the listener, not the bare name, so the receiver gets a path Glide
 * can load again. The names list is the caller's own object, so changes to it need a notify call
 * on this adapter.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.watermark.R;

import java.util.ArrayList;

/** Grid of the pictures in one asset folder; a tap hands the picture's asset URI to the listener. */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    public interface OnItemClickListener {
        void onItemClick(String shape);
    }

    private final Context context;
    private final String assetDir;
    private final ArrayList<String> names;
    private final OnItemClickListener listener;

    public ShapeAdapter(Context context, String assetDir, ArrayList<String> names, OnItemClickListener listener) {
        this.context = context;
        this.assetDir = assetDir;
        this.names = names;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        return new ShapeHolder(LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeHolder holder, int position) {
        String uri = "file:///android_asset/" + assetDir + "/" + names.get(position);
        Glide.with(context).load(uri).into(holder.image);
        // The lambda captures this bind's uri, so a recycled holder reports the picture it
        // currently shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(uri));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return names == null ? 0 : names.size();
    }

    static class ShapeHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ShapeHolder(View view) {
            super(view);
            image = view.findViewById(R.id.mIVShape);
        }
    }
}
