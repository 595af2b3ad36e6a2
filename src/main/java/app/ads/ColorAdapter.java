/*
 * Provides a row of color swatches for picking a color, led by one color-wheel entry. The
 * constructor parses each hex string of colorStrings into colors in order, so position 0 shows the
 * wheel and any position p of 1 or more shows colors.get(p - 1). Every item view gets an
 * ItemClickListener that reports the tapped position, stores it in selectedIndex and rebinds all
 * rows. As a result, only the row at selectedIndex shows its select marker.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watermark.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView.Adapter;

@SuppressLint("InflateParams")

public class ColorAdapter extends Adapter {
    /**
     * Last clicked item view, set by ItemClickListener. The marker is drawn from selectedIndex
     * alone, not from this view.
     */
    public View selectedView;
    public List<Integer> colors = new ArrayList<>();
    /**
     * 30 entries, which gives 31 items once the wheel is added. Color.parseColor throws
     * IllegalArgumentException on a malformed entry, which would fail the constructor.
     */
    public String[] colorStrings = {
            "#000000", "#88F7E2", "#44D492", "#F5EB67",
            "#FFA15C", "#FA233E", "#F263CC", "#049DBF",
            "#05F2DB", "#05C7F2", "#FF0076", "#FFCC0D",
            "#FF7326", "#FF194D", "#BF2669", "#702A8C",
            "#E67E25", "#E74C3B", "#23B99A", "#F5EFE0",
            "#DE264C", "#00B8A3", "#FF9607", "#263248",
            "#63A69F", "#F2E1AC", "#F2594B", "#CD2C24", "#FF5050", "#FF9840"
    };

    /**
     * Set in onAttachedToRecyclerView. ItemClickListener needs it to map a clicked view back to a
     * position.
     */
    public RecyclerView recyclerView;
    /**
     * An adapter position, not an index into colors. 0 means the wheel, which starts out selected
     * because the field defaults to 0, and 3 means colors.get(2).
     */
    public int selectedIndex;
    public IndexChangeListener listener;
     public interface IndexChangeListener
     {
         /**
          * Receives the adapter position, which is RecyclerView.NO_POSITION (-1) when the clicked
          * view is no longer bound.
          */
         void onIndexChanged(int index);
     }

    public ColorAdapter(IndexChangeListener listener,Context context) {

        this.listener = listener;
        int i = 0;
        while (true) {
            String[] hexStrings = this.colorStrings;
            if (i >= hexStrings.length) {
                return;
            }

            this.colors.add(Color.parseColor(hexStrings[i]));
            i++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent the layout root's XML layout params are dropped, and RecyclerView
        // gives the view default ones from its layout manager.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_recyclerview, null);
        ColorViewHolder colorViewHolder = new ColorViewHolder(itemView);
        itemView.setOnClickListener(new ItemClickListener(this));
        return colorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        if (position == 0) {
            // first item opens the custom color wheel
            holder.colorView.setBackgroundResource(R.drawable.ic_color_wheel);
        } else {
            int colorIndex = position - 1;
            this.colors.get(colorIndex).intValue();
            Objects.requireNonNull(holder);
            int color = this.colors.get(colorIndex);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setShape(GradientDrawable.OVAL);
            holder.colorView.setBackground(drawable);
        }
        // Every bind sets the marker again, so a recycled view never keeps a stale selection.
        holder.selectView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX = 0;
        public ImageView colorView,selectView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.color_picker_view);
            selectView = view.findViewById(R.id.select_view);
        }
    }




    @Override
    public int getItemCount() {
        // One extra item for the color wheel at position 0.
        return colors.size() + 1;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
