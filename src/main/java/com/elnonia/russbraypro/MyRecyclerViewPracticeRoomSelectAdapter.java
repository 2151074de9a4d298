/*
 * Turns a list of Players into selectable practice rows. Each row shows the Players' first value
 * as its name and the surname as its description. The first value also chooses a drawable, looked
 * up by resource name, that fills both image views. A tap goes through ViewHolder.onClick, which
 * applies a one-second debounce shared by all rows, and then reaches the listener given to
 * setClickListener along with the adapter position. getTournamentid turns that position back into
 * the row's first value.
 */
package com.elnonia.russbraypro;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// this class helps format the data to be displayed in the RecyclerView
public class MyRecyclerViewPracticeRoomSelectAdapter extends RecyclerView.Adapter<MyRecyclerViewPracticeRoomSelectAdapter.ViewHolder> {
    /**
     * Shared by every ViewHolder, so a tap on any row within 1000 ms of the last accepted tap on
     * any row is dropped. It starts at 0, so the first tap passes once elapsedRealtime, counted
     * from boot, is past 1000 ms.
     */
    private long mLastClickTime = 0;
    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Filled in by onAttachedToRecyclerView. onBindViewHolder declares its own local context from
     * the row's view and does not read this field.
     */
    Context context;

    // data is passed into the constructor
    MyRecyclerViewPracticeRoomSelectAdapter(Context context, List<Players> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewselectparctice_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Players names = mData.get(position);
        holder.descLabel.setText(names.getSurname());
        holder.nameLabel.setText(names.getFirst());
        // Visibility is set on every bind because a recycled holder would otherwise keep whatever
        // a previous row set.
        holder.newLabel.setVisibility(View.GONE);
        holder.newLabel1.setVisibility(View.GONE);
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        // The match is exact and case-sensitive. A first value that equals none of the seven
        // titles leaves both images showing the drawable from the holder's last bind.
        if (names.getFirst().equals("PLAY COMPUTER")) {
            Context context = holder.image1.getContext();
            // getIdentifier finds the drawable by name at runtime and returns 0 when no resource
            // of that name and type exists.
            int id = context.getResources().getIdentifier("x01cricket", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("AROUND THE CLOCK SINGLES")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("clocksingles", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("AROUND THE CLOCK DOUBLES")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("clockdoubles", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("14 TREBLES")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("fourteentrebles", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("33 BULLS")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("thirtythreebulls", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("SCORING 99")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("ninetyninedarts", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        } else if (names.getFirst().equals("BOB'S 27")) {
            Context context = holder.image1.getContext();
            int id = context.getResources().getIdentifier("bobs27", "drawable", context.getPackageName());
            holder.image1.setImageResource(id);
            holder.image2.setImageResource(id);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // keeps the context of the RecyclerView this adapter is attached to
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /**
     * Maps a position, usually the one passed to onItemClick, to that row's first value. The
     * position must lie in 0..size-1, or List.get throws.
     */
    String getTournamentid(int id) {
        return mData.get(id).getFirst();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameLabel;
        TextView descLabel;
        TextView newLabel;
        TextView newLabel1;
        ImageView image1;
        ImageView image2;

        ViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.name_label);
            descLabel = itemView.findViewById(R.id.name_label2);
            newLabel = itemView.findViewById(R.id.new_label);
            newLabel1 = itemView.findViewById(R.id.new_label2);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // For example, if a tap was accepted at 5000 ms, a tap at 5600 gives 600 < 1000 and is
            // ignored without updating the time. A tap at 6100 gives 1100 and is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
            // pending, and that value is passed to the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(MyRecyclerViewPracticeRoomSelectAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);


    }
}
