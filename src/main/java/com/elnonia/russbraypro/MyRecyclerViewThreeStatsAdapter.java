/*
 * Shows one row per MatchData entry with a group header, the player name, the playerid field in
 * the stat label, and a photo. The photo is a named bundled drawable, a tinted placeholder or an
 * image file loaded by Picasso. Consecutive entries with the same lastscorestring share one
 * visible header. Clicks are debounced for one second across rows and then passed to the
 * registered listener.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MyRecyclerViewThreeStatsAdapter extends RecyclerView.Adapter<MyRecyclerViewThreeStatsAdapter.ViewHolder> {

    private List<MatchData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Last accepted click time in elapsedRealtime milliseconds, shared by every holder of this
     * adapter.
     */
    private long mLastClickTime = 0;

    // data is passed into the constructor
    MyRecyclerViewThreeStatsAdapter(Context context, List<MatchData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewthreestats_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MatchData matchdata = mData.get(position);

        Log.w("record:", matchdata.playername);
        holder.headerLabel.setText(matchdata.lastscorestring);
        holder.nameLabel.setText(matchdata.playername);
        // The stat label is given the playerid field of the entry, not a computed statistic.
        holder.statLabel.setText(matchdata.playerid);

        // Cancels any pending Picasso load into this recycled ImageView, so an image for an
        // earlier row cannot arrive late and overwrite the drawable set below.
        Picasso.get().cancelRequest(holder.photoImage);
        if (matchdata.photo.equals("russ")) {
            Context context = holder.photoImage.getContext();
            // Resolves the drawable by name in this package; getIdentifier returns 0 when no such
            // resource exists.
            int id = context.getResources().getIdentifier(matchdata.photo, "drawable", context.getPackageName());
            holder.photoImage.setImageResource(id);
            // Sets a fully transparent color filter, which undoes the translucent tint a reused
            // holder may still carry from the placeholder branch.
            holder.photoImage.setColorFilter(0);
        } else
        if (matchdata.photo.equals("blankimage")) {
            Context context = holder.photoImage.getContext();
            int id = context.getResources().getIdentifier("ic_account_circle_black_24dp", "drawable", context.getPackageName());
            holder.photoImage.setImageResource(id);
            holder.photoImage.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            // Here the stored value is used as the file path as it is, with no ".png" added or
            // removed.
            File file = new File(matchdata.photo);
            Picasso.get().load(file).resize(50, 50).into(holder.photoImage);
            holder.photoImage.setColorFilter(0);
        }

        // The header shows only when lastscorestring changes from the previous entry, so entries
        // must be ordered by it. Both branches are needed because recycled holders keep their
        // visibility.
        if (position > 0 && mData.get(position-1).lastscorestring.equals(matchdata.lastscorestring))
            holder.headerView.setVisibility(View.GONE);
        else
            holder.headerView.setVisibility(View.VISIBLE);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView headerLabel;
        TextView nameLabel;
        ImageView photoImage;
        TextView statLabel;
        View headerView;

        ViewHolder(View itemView) {
            super(itemView);
            headerLabel = itemView.findViewById(R.id.header_label);
            nameLabel = itemView.findViewById(R.id.name_label);
            statLabel = itemView.findViewById(R.id.stat_label);
            photoImage = itemView.findViewById(R.id.photoView);
            headerView = itemView.findViewById(R.id.header_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the owner to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
