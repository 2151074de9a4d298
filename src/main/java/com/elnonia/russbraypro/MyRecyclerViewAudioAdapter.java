package com.elnonia.russbraypro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists Players rows by first name. The adapter keeps the caller's list itself, so changes to that
 * list show only after a notify call on this adapter.
 */
public class MyRecyclerViewAudioAdapter extends RecyclerView.Adapter<MyRecyclerViewAudioAdapter.ViewHolder> {

    private List<Players> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    MyRecyclerViewAudioAdapter(Context context, List<Players> players) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = players;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerviewaudio_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Players player = mData.get(position);

        holder.myTextView.setText(player.getFirst());

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.rvPlayername);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending. The listener receives that value as it is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    Players getItem(int id) {

        return mData.get(id);
    }

    /**
     * id is a row position, not a record id. An out-of-range value throws from the list.
     */
    String getSounds(int id) {

        return mData.get(id).getAudio();
    }

    String getName(int id) {

        return mData.get(id).getFirst();
    }
    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the listener to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
