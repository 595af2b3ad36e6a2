/*
 * Handles a tap on a color item: it finds the tapped adapter position, reports it to the adapter's
 * IndexChangeListener, stores it as the selection and redraws every row.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ItemClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;

    @Override
    public void onClick(View view) {
        int position;
        // Throws NullPointerException if the adapter was never attached to a RecyclerView.
        Objects.requireNonNull(adapter.recyclerView);
        RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findContainingViewHolder(view);
        if (viewHolder != null) {
            position = viewHolder.getAdapterPosition();
        } else {
            position = RecyclerView.NO_POSITION;
        }

        adapter.recyclerView.findViewHolderForLayoutPosition(adapter.selectedIndex);
        if(adapter.selectedView!=null){
            Log.e("Adapter","selectedListItem "+position);
        }
        Log.e("Adapter","onClick "+position);
        adapter.listener.onIndexChanged(position);
        adapter.selectedIndex = position;
        adapter.selectedView = view;
        // A full refresh rebinds every row, so the old marker hides and the new one shows.
        adapter.notifyDataSetChanged();
    }

    public ItemClickListener(ColorAdapter colorAdapter) {
        this.adapter = colorAdapter;
    }
}
