/*
 * Binds each AlbumDirectoryModel to a row and gives the row an ItemAdClickListener built from this
 * adapter and the row's position. The album is opened later by openSelectedItem, not at bind time.
 * That method reads the album from SelectedItemHolder.selectedItem rather than from a position. It
 * hands the album over through the static AlbumsPhotoActivity.directoryModel field and passes type
 * as the "Type" extra.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.adshelper.AdsID;
import com.bumptech.glide.Glide;
import com.example.watermark.AlbumsPhotoActivity;
import com.example.watermark.R;

import java.io.File;
import java.util.List;

import model.AlbumDirectoryModel;
import util.SelectedItemHolder;

/**
 * The album rows of GalleryActivity: folder name, number of videos and the first video's
 * thumbnail. A tap runs the ad gate (ItemAdClickListener), which then opens the album.
 */
public class AdFlowHost extends RecyclerView.Adapter<AdFlowHost.AlbumViewHolder> {
    /**
     * Used for string lookups, Glide requests and starting AlbumsPhotoActivity, so it must be able
     * to start activities.
     */
    public Context context;
    public List<AlbumDirectoryModel> items;
    /**
     * Passed on unchanged as the "Type" extra when an album is opened.
     */
    public int type;

    public AdFlowHost(Context context, List<AlbumDirectoryModel> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumDirectoryModel album = items.get(position);
        // Only the last path segment is shown. For example, "/storage/x/Movies" becomes "Movies".
        holder.name.setText(new File(album.folderPath).getName());
        // The count is the number of stored paths. Three paths give "3 " followed by the items
        // string.
        holder.count.setText(album.getImagePaths().size() + " " + context.getString(R.string.items));
        // The first path is the thumbnail, so every album given to this adapter needs at least one
        // path, or get(0) throws.
        Glide.with(context).load(album.getImagePaths().get(0)).placeholder(R.drawable.ic_image_thumb).into(holder.thumb);
        // A fresh listener is made on each bind, so it carries the position the holder had when it
        // was last bound.
        holder.itemView.setOnClickListener(new ItemAdClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Opens the album in SelectedItemHolder.selectedItem (the tapped row). */
    public void openSelectedItem() {
        // The flag is cleared before the album screen is started.
        AdsID.isFromAdpAdClick = false;
        // The cast needs selectedItem to hold an AlbumDirectoryModel when this runs.
        AlbumsPhotoActivity.directoryModel = (AlbumDirectoryModel) SelectedItemHolder.selectedItem;
        Intent intent = new Intent(context, AlbumsPhotoActivity.class);
        intent.putExtra("Type", type);
        context.startActivity(intent);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public TextView count;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.mIvAlbumThumb);
            name = itemView.findViewById(R.id.mTxtAlbumName);
            count = itemView.findViewById(R.id.mTxtAlbumCount);
        }
    }
}
