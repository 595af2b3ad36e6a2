/*
 * Shows a grid of photo paths as fixed-height thumbnails loaded with Glide, and opens an editing
 * screen for one of them. onBindViewHolder sizes each cell, loads or clears its image and attaches
 * an AdClickListener that carries the cell's position. openEditor reads the position field,
 * records the chosen path in SelectedItemHolder and in static flags, and then starts an activity
 * picked by type. The paths list is stored as passed, not copied.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.adshelper.AdsID;
import com.example.watermark.AddVideoWatermarkActivity;
import com.example.watermark.AlbumsPhotoActivity;
import com.example.watermark.R;
import com.example.watermark.RemoveWaterMarkActivity;

import util.SelectedItemHolder;

import java.util.ArrayList;

public class AlbumPhotoAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<String> paths;
    /**
     * Index into paths that openEditor opens. It must hold a valid index before openEditor runs,
     * or paths.get throws IndexOutOfBoundsException.
     */
    public int position;
    /**
     * Picks the target screen in openEditor: 2 opens RemoveWaterMarkActivity, and any other value
     * opens AddVideoWatermarkActivity.
     */
    public int type;

    @Override
    public int getItemCount()
    {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        try {
            String monitorPath = this.paths.get(position);
            // Cell height is a fixed share of the screen width, not of the cell's own width. On a
            // 1080-pixel-wide screen it is 1080 / 2.5 = 432 pixels.
            float widthDiv = context.getResources().getDisplayMetrics().widthPixels / 2.5f;
            photoHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) widthDiv));
            if (monitorPath != null) {
                // Blank paths and the literal text "null" get no image load (a recycled cell is
                // cleared), but the click listener below is still attached.
                if ((!monitorPath.trim().isEmpty()) && (!monitorPath.equalsIgnoreCase("null"))) {
                    // thumbnail(0.1f) first shows a tenth-size version of the image. The same
                    // drawable is shown while loading and on failure.
                    com.bumptech.glide.Glide.with(context).load(monitorPath).placeholder(R.drawable.ic_image_thumb).error(R.drawable.ic_image_thumb).thumbnail(0.1f).into(photoHolder.imageView);
                } else {
                    com.bumptech.glide.Glide.with(context).clear(photoHolder.imageView);
                }
                // A new listener is set on every bind, so a recycled view never keeps the click of
                // the item it showed before.
                photoHolder.imageView.setOnClickListener(new AdClickListener(AlbumPhotoAdapter.this, position));
            } else {
                // A null path leaves the cell empty and without the previous item's click.
                com.bumptech.glide.Glide.with(context).clear(photoHolder.imageView);
                photoHolder.imageView.setOnClickListener(null);
            }
        }catch (Exception e)
        {
            // Any failure here, such as a position past the end of paths, is only printed. The
            // cell may then keep what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo_org, parent, false));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;
        public PhotoViewHolder(View itemView)
        {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView1);
            RelativeLayout rl_main = itemView.findViewById(R.id.rl_main);
            RelativeLayout rl_sub = itemView.findViewById(R.id.rl_sub);
        }
    }

    /**
     * Only context, paths and type are stored, and position stays 0 until something sets it.
     */
    public AlbumPhotoAdapter(Context context, ArrayList<String> paths, ArrayList<String> filePaths, int type)
    {
        this.context = context;
        this.paths = paths;
        this.type = type;
    }

    public void openEditor() {
        AdsID.isFromAdpAdClick = false;
        final String originalName = this.paths.get(position);
        AlbumsPhotoActivity.isFromShowMedia = true;
        // Static flags and SelectedItemHolder.selectedPath are written before the activity starts.
        // They are shared across the process, so the last call wins.
        SelectedItemHolder.selectedPath = this.paths.get(position);

        Intent intent;

        // Case 1 and the default both open AddVideoWatermarkActivity. Case 2 starts its own
        // activity and returns early, so that activity is not started a second time at the end.
        switch (this.type) {
            case 1:
                intent = new Intent(context, AddVideoWatermarkActivity.class);
                break;
            case 2:
                intent = new Intent(context, RemoveWaterMarkActivity.class);
                context.startActivity(intent);
                return;
            default:
                intent = new Intent(context, AddVideoWatermarkActivity.class);
        }
        context.startActivity(intent);
    }
}
